/*
 * Drives the account flows reached through AdBridge after consent: log-in with and without a
 * signed-in account, the handling of the sign-in screen's result, offline log-in, log-out, the
 * update check and the player lookup. Outcomes are read from what the script side received, from
 * log tags, and from the activities and dialogs the activity started. signInOnScreen gives the
 * activity a signed-in account named Tester, as the display-name log confirms.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import b1.a_2;

import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void offline(Context context) {
        // Clearing the active network info makes the network check report offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void logInWithASignedInAccount() throws Exception {
        AppActivity activity = Harness.agreed().get();
        AccountAuthManager.signInOnScreen(activity, "Tester");
        // With an account already signed in, log-in reports true to the script and opens no
        // sign-in screen.
        AdBridge.logIn();
        // Idling the main looper lets posted work finish before the checks.
        Harness.idle();

        assertEquals(Collections.singletonList("loginCallback(true)"), Harness.scripts());
        assertTrue(Harness.logs("BuoyClient").contains("float window shown"));
        assertTrue(Harness.logs("Account").contains("Display name: Tester"));
        // No started activity means the sign-in screen was skipped.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logInWithoutAccountGoesThroughTheSignInScreen() throws Exception {
        AppActivity activity = Harness.agreed().get();
        AdBridge.logIn();
        Harness.idle();

        // Without an account, the sign-in screen is started for a result, with the request code
        // that AppActivity checks, in full-screen mode.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HMSAccountService.REQUEST_CODE_SIGN_IN, signIn.requestCode);
        assertTrue(signIn.intent.getBooleanExtra("intent.extra.isfullscreen", false));
        // A cancelled result goes through AppActivity.onActivityResult to handleNotLoggedIn, so
        // the script gets false.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("loginCallback(false)"), Harness.scripts());

        AdBridge.logIn();
        Harness.idle();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The account exists before the OK result arrives, so the silent sign-in that OK triggers
        // succeeds and the second script entry is true.
        AccountAuthManager.signInOnScreen(activity, "Tester");
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        Harness.idle();
        assertEquals("loginCallback(true)", Harness.scripts().get(1));
    }

    @Test
    public void logInOfflineShowsTheNoNetworkDialog() throws Exception {
        AppActivity activity = Harness.agreed().get();
        // Offline log-in stops at the no-network dialog and hands nothing to the script.
        offline(activity);
        AdBridge.logIn();
        Harness.idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络连接不可用，请检查网络设置", ((TextView) dialog.findViewById(a_2.k)).getText().toString());
        assertTrue(Harness.scripts().isEmpty());
    }

    @Test
    public void noNetworkDialogExitsThroughItsCallback() {
        AppActivity activity = Harness.agreed().get();
        // Robolectric reports a network by default; only the helper makes the check fail.
        assertTrue(NetWorkPop.isNetworkAvailable(activity));
        offline(activity);
        assertFalse(NetWorkPop.isNetworkAvailable(activity));

        boolean[] exited = {false};
        NetWorkPop pop = new NetWorkPop(activity);
        pop.showNoNetworkDialog(new NetWorkPop.NetworkCallback() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onExit() {
                exited[0] = true;
            }
        });
        assertTrue(pop.isShowing());
        // In this dialog the button with id e calls onExit and then dismisses the pop.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(a_2.e).performClick();
        assertTrue(exited[0]);
        assertFalse(pop.isShowing());
    }

    @Test
    public void logOutSignsOutAndRevokesTheGrant() {
        AppActivity activity = Harness.agreed().get();
        AccountAuthManager.signInOnScreen(activity, "Tester");
        // Log-out both signs out and revokes the grant, so the next log-in finds no account and
        // opens the sign-in screen.
        AdBridge.logOut("any");
        Harness.idle();
        assertTrue(Harness.logs("Account").containsAll(Arrays.asList("signOut Success", "cancelAuthorization success")));

        AdBridge.logIn();
        Harness.idle();
        assertEquals(HMSAccountService.REQUEST_CODE_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void updateCheckAnswersWithNoUpdate() {
        Harness.agreed();
        // The update check logs that no update exists and never takes the new-update branch.
        AdBridge.getInstance().hmsAccountService.checkUpdate();
        Harness.idle();
        assertTrue(Harness.logs("Account").contains("check update isExit=false"));
        assertFalse(Harness.logs("Account").contains("check update success and there is a new update"));
    }

    @Test
    public void playerOfTheSignedInAccount() {
        AppActivity activity = Harness.agreed().get();
        // One call is made before sign-in and one after; both log the lookup line, so it appears
        // twice.
        AdBridge.getInstance().hmsAccountService.getGamePlayer();
        AccountAuthManager.signInOnScreen(activity, "Tester");
        AdBridge.getInstance().hmsAccountService.getGamePlayer();
        Harness.idle();
        assertEquals(2, Harness.logs("Account").stream().filter("获取用户信息"::equals).count());
    }
}
