/*
 * Starts the game activity but starts no bridge until the user accepts the privacy dialog, and
 * closes the activity if they refuse. The app id handed to the dialog comes from the manifest's
 * meta-data under the key shown, or is null when the package lookup fails. Sign-in results come
 * back through onActivityResult and go to the account service that AdBridge holds. onDestroy
 * releases AdBridge before the base class's own teardown.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start: shows the privacy consent first, and only on agreement initialises the bridges that
 * the script side calls.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog decides everything that follows: ads and the OAID bridge are set up only
        // inside onAgreed, so a refusal leaves neither started.
        new PrivacyPolicyManager(this).showPrivacyDialog(new PrivacyPolicyManager.OnPolicyAgreedListener() {
            @Override
            public void onAgreed() {
                AdBridge.getInstance().init(AppActivity.this);
                OaidBridge.init(AppActivity.this);
            }

            @Override
            public void onDisagreed() {
                // Refusal ends the activity rather than running the game without consent.
                finish();
            }
        }, getAppId());
    }

    private String getAppId() {
        try {
            // Only NameNotFoundException is caught; in that case the dialog receives null as the
            // app id.
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.huawei.hms.client.appid");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to read appid from manifest", e);
            return null;
        }
    }

    /**
     * The sign-in screen's result: OK signs in silently again, anything else reports not logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check drops the result whenever AdBridge holds no account service, and results
        // for other request codes are left to the base class.
        HMSAccountService hmsAccountService = AdBridge.getInstance().hmsAccountService;
        if (requestCode == HMSAccountService.REQUEST_CODE_SIGN_IN && hmsAccountService != null) {
            if (resultCode == RESULT_OK) {
                hmsAccountService.silentSignInByHwId();
            } else {
                hmsAccountService.handleNotLoggedIn();
            }
        }
    }

    @Override
    protected void onDestroy() {
        AdBridge.destroy();
        super.onDestroy();
    }
}
