/*
 * Wraps one interstitial ad for one Activity. init builds the ad on the UI thread, sets the slot
 * id, attaches a listener and starts a load. The placeholder "xxx" is swapped for a fixed test
 * slot. When loading succeeds the listener calls show at once, so a successful init ends with the
 * ad on screen with no further call. show also posts to the UI thread, and if the ad is not loaded
 * yet it starts another load instead. The interstitialAd field is shared by every method and stays
 * null until init's posted runnable runs.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import java.util.Objects;

public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    private Activity activity;
    private InterstitialAd interstitialAd;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call replaces any earlier InterstitialAd with a new instance. All setup is posted to
     * the UI thread, so the field may still be unset when init returns.
     */
    public void init(String slotId) {
        // 在UI线程中执行
        activity.runOnUiThread(() -> {
            interstitialAd = new InterstitialAd(activity);
            String adId;

            // 占位值 "xxx" 使用测试广告位ID
            if (Objects.equals(slotId, "xxx")) {
                adId = "testb4znbuh3n2";
            } else {
                adId = slotId;
            }


            interstitialAd.setAdId(adId);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Log.d(TAG, "插屏广告关闭");
                }

                @Override
                public void onAdFailed(int errorCode) {
                    Log.e(TAG, "❌ 插屏广告加载失败，错误码: " + errorCode + " - " + getErrorMessage(errorCode));
                    Toast.makeText(activity, "插屏广告加载失败: " + errorCode, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "✅ 插屏广告加载成功");
                    Toast.makeText(activity, "插屏广告加载成功", Toast.LENGTH_SHORT).show();
                    // 立即尝试展示
                    show();
                }

                @Override
                public void onAdOpened() {
                    Log.d(TAG, "插屏广告打开");
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "插屏广告被点击");
                }

                @Override
                public void onAdImpression() {
                    Log.d(TAG, "插屏广告展示");
                }
            });

            // 加载广告
            load();
        });
    }

    /**
     * Both callers reach this on the UI thread. It does nothing before init has created the ad,
     * and it skips the request while one is already loading, so repeated show calls on an ad that
     * isn't ready don't stack up requests.
     */
    private void load() {
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.loadAd(adParam);
            Log.d(TAG, "开始加载插屏广告");
        }
    }

    public void show() {
        activity.runOnUiThread(() -> {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                Log.d(TAG, "显示插屏广告");
            } else {
                Log.e(TAG, "插屏广告未就绪，无法显示");
                Toast.makeText(activity, "广告未准备好", Toast.LENGTH_SHORT).show();
                // 重新加载
                load();
            }
        });
    }

    /**
     * Only drops the reference. After this, show takes its not-ready branch and load does nothing
     * until init runs again.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * Maps failure codes 0 to 7 to the readable text used in the failure log, and any other code
     * to the default text. For example, code 2 gives the network-error message and code 9 gives
     * the unknown-error message.
     */
    private String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 0: return "内部错误";
            case 1: return "广告请求无效";
            case 2: return "网络错误";
            case 3: return "广告加载失败";
            case 4: return "广告填充失败";
            case 5: return "广告正在展示";
            case 6: return "广告请求频率过高";
            case 7: return "广告未完成加载";
            default: return "未知错误";
        }
    }
}
