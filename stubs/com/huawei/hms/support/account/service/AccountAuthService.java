package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.StandInTask;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import tasks.Task;

/**
 * Stand-in for Huawei's account service (sign-in is not rebuilt): silent sign-in succeeds only for
 * an account that the user signed in on the sign-in screen; signOut signs it out and
 * cancelAuthorization revokes the grant.
 */
public class AccountAuthService {
    /**
     * The stand-in's own status code for "no account is signed in".
     */
    public static final int SIGN_IN_REQUIRED = 1;
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    private final Context context;

    public AccountAuthService(Context context) {
        this.context = context;
    }

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedInAccount(context);
        return StandInTask.later(account, account == null ? new ApiException(SIGN_IN_REQUIRED) : null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        AccountAuthManager.state(context).edit().remove(AccountAuthManager.KEY_NAME).apply();
        return StandInTask.later(null, null);
    }

    public Task<Void> cancelAuthorization() {
        AccountAuthManager.state(context).edit().remove(AccountAuthManager.KEY_GRANTED).apply();
        return StandInTask.later(null, null);
    }
}
