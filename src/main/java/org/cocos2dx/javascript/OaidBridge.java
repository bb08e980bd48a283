/*
 * Static bridge that reads the device's advertising id (OAID) and its limit-ad-tracking flag
 * through the ads identifier client and passes them to JS. init must run first to store the
 * application context, and while it is unset each lookup returns a default: false, null, or no
 * callback at all. getOaidAsync runs the lookup on a new thread. notifyJS then moves to the GL
 * thread to evaluate a call to window.oaidCallback with the id and flag.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class OaidBridge {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        Log.d("OaidBridge", "OaidBridge initialized");
    }

    /**
     * Runs the identifier lookup on the calling thread. It gives false when uninitialized, when no
     * info comes back, or when the lookup throws.
     */
    public static boolean isLimitAdTracking() {
        if (mContext == null) return false;

        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            return info != null && info.isLimitAdTrackingEnabled();
        } catch (Exception e) {
            Log.e("OaidBridge", "isLimitAdTracking error: " + e.getMessage());
            return false;
        }
    }

    /**
     * 异步获取OAID
     */
    public static void getOaidAsync(final String callbackId) {
        // Without init this returns without ever calling JS, so the JS side receives no callback
        // in that case.
        if (mContext == null) {
            Log.e("OaidBridge", "Context not initialized");
            return;
        }

        // The lookup runs on a new thread. On an exception, JS still gets the callback, with a null
        // oaid.
        new Thread(() -> {
            String oaid = null;
            boolean isLimitAdEnabled = false;
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                if (info != null) {
                    oaid = info.getId();
                    isLimitAdEnabled = info.isLimitAdTrackingEnabled();
                }
                Log.d("OAID", "OAID获取成功" + oaid + callbackId);
                notifyJS(callbackId, oaid, isLimitAdEnabled);
            } catch (Exception e) {
                Log.e("OAID", "OAID获取失败");
                notifyJS(callbackId, null, false);
            }
        }).start();
    }

    /**
     * 同步获取OAID
     */
    public static String getOaidSync() {
        if (mContext == null) {
            Log.e("OaidBridge", "Context not initialized");
            return null;
        }

        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
            if (info != null) {
                return info.getId();
            }
        } catch (Exception e) {
            Log.e("OaidBridge", "getOaidSync error: " + e.getMessage());
        }
        return null;
    }

    private static void notifyJS(final String callbackId, final String oaid, boolean isLimitAdTracking) {
        // Script evaluation is posted to the GL thread instead of running on the lookup thread,
        // and errors raised there are only logged.
        Cocos2dxHelper.runOnGLThread(() -> {
            try {
                String jsCallback;
                if (callbackId.startsWith("error:")) {
                    String error = callbackId.substring(6);
                }
                Log.d("JavaToJS", String.valueOf(oaid));
                // callbackId is not part of the script, so every result goes to the same global
                // function. The id is quoted into the text: "abc" with tracking limited gives
                // window.oaidCallback('abc',true), and a null id reaches JS as the string 'null'.
                jsCallback = "window.oaidCallback('" + oaid + "'," + isLimitAdTracking + ")";
                Cocos2dxJavascriptJavaBridge.evalString(jsCallback);
            } catch (Exception e) {
                Log.e("OAID", "通知JS失败: " + e.getMessage());
            }
        });
    }
}
