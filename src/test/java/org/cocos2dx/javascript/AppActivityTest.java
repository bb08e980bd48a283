/*
 * Covers the consent gate in AppActivity. On first launch the policy dialog appears, with agree
 * disabled until the checkbox is ticked. Agreeing stores the agreed version and starts both
 * bridges. A second launch starts them again without a new dialog. Disagreeing asks for
 * confirmation to exit, and going back opens a fresh dialog. The last test checks OaidBridge with
 * no context and then after consent, where the async path hands the id to the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import b1.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void firstStartAsksForConsentAndAgreeStartsTheBridges() {
        AppActivity activity = Harness.launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(a_2.k)).getText().toString());
        URLSpan[] links = ((Spanned) ((TextView) dialog.findViewById(a_2.l)).getText()).getSpans(0, 1000, URLSpan.class);
        assertEquals("https://h5.example/privacy/index-cn.html?appId=appid-placeholder", links[0].getURL());
        assertEquals("拒绝", ((TextView) dialog.findViewById(a_2.f)).getText().toString());
        // Agree (id e) stays disabled until the checkbox (id g) is ticked; id f is the refuse
        // button.
        assertFalse(dialog.findViewById(a_2.e).isEnabled());

        dialog.findViewById(a_2.g).performClick();
        assertTrue(dialog.findViewById(a_2.e).isEnabled());
        dialog.findViewById(a_2.e).performClick();

        assertFalse(dialog.isShowing());
        // Agreeing stores the policy version under privacy_prefs, and the second launch below
        // shows no dialog.
        assertEquals("1.0.0", activity.getSharedPreferences("privacy_prefs", Context.MODE_PRIVATE).getString("agreed_version", null));
        assertTrue(Harness.logs("AdBridge").contains("AdBridge initialized with instance"));
        assertTrue(Harness.logs("OaidBridge").contains("OaidBridge initialized"));

        // The relaunch reuses the earlier dialog as the latest one, yet OaidBridge initialises
        // again, which gives its second log line.
        Harness.launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, Harness.logs("OaidBridge").size());
    }

    @Test
    public void disagreeAsksToExitAndRereadOpensAFreshDialog() {
        Harness.launch();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        policy.findViewById(a_2.g).performClick();
        // Refusing closes the policy dialog and opens a confirmation whose positive button exits.
        policy.findViewById(a_2.f).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(policy.isShowing());
        assertEquals("退出", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button goes back: after idling, a new policy dialog shows with the checkbox
        // cleared and agree disabled.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Harness.idle();

        AlertDialog fresh = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(fresh.isShowing());
        assertFalse(((CheckBox) fresh.findViewById(a_2.g)).isChecked());
        assertFalse(fresh.findViewById(a_2.e).isEnabled());
    }

    @Test
    public void oaidReachesTheScriptOnTheGlThread() throws Exception {
        // Clearing the static context by reflection shows that getOaidSync returns null before any
        // initialisation.
        Field context = OaidBridge.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
        assertNull(OaidBridge.getOaidSync());

        Harness.agreed();
        String oaid = OaidBridge.getOaidSync();
        assertNotNull(oaid);
        // Limit-ad-tracking is off, so the callback's second argument is false.
        assertFalse(OaidBridge.isLimitAdTracking());
        OaidBridge.getOaidAsync("cb");
        String expected = "window.oaidCallback('" + oaid + "',false)";
        List<String> scripts = Harness.scripts();
        // The async answer arrives later, so this polls up to 50 times at 100 ms, about five
        // seconds in all.
        for (int i = 0; i < 50 && !scripts.contains(expected); i++) {
            Thread.sleep(100);
            scripts = Harness.scripts();
        }
        assertTrue(scripts.toString(), scripts.contains(expected));
        // The id is the same across calls.
        assertEquals(oaid, OaidBridge.getOaidSync());
    }
}
