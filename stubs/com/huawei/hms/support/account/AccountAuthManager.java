package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.UUID;

/**
 * Stand-in for Huawei's account service (sign-in is not rebuilt). The device's sign-in state is
 * kept in the app's SharedPreferences: no account at first; signInOnScreen stands for the user on
 * the sign-in screen, which signs a named account in and grants the app access.
 */
public class AccountAuthManager {
    public static final String KEY_NAME = "name";
    public static final String KEY_GRANTED = "granted";
    private static final String KEY_OPEN_ID = "open_id";

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService(activity);
    }

    public static void signInOnScreen(Context context, String displayName) {
        state(context).edit()
                .putString(KEY_NAME, displayName)
                .putString(KEY_OPEN_ID, UUID.randomUUID().toString())
                .putBoolean(KEY_GRANTED, true)
                .apply();
    }

    /**
     * The account that is signed in and has granted access, or null.
     */
    public static AuthAccount signedInAccount(Context context) {
        SharedPreferences state = state(context);
        String name = state.getString(KEY_NAME, null);
        if (name == null || !state.getBoolean(KEY_GRANTED, false)) {
            return null;
        }
        return new AuthAccount(name, state.getString(KEY_OPEN_ID, null));
    }

    public static SharedPreferences state(Context context) {
        return context.getSharedPreferences("hms_account", Context.MODE_PRIVATE);
    }
}
