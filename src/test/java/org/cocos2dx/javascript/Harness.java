package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import b1.a_2;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Does the host's part for the tests: starts AppActivity, runs the main looper, reads the script side. */
final class Harness {
    static ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        idle();
        return controller;
    }

    /** Starts the app and agrees to the consent dialog as the user does. */
    static ActivityController<AppActivity> agreed() {
        ActivityController<AppActivity> controller = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(a_2.g).performClick();
        dialog.findViewById(a_2.e).performClick();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the script side has been handed, once the GL thread has run what was posted to it. */
    static List<String> scripts() throws InterruptedException {
        CountDownLatch flushed = new CountDownLatch(1);
        Cocos2dxHelper.runOnGLThread(flushed::countDown);
        flushed.await(5, TimeUnit.SECONDS);
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private Harness() {}
}
