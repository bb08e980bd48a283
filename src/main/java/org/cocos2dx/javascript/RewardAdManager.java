package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Bridges HMS rewarded ads to JS: create loads and then shows one ad, and each ad event reaches JS
 * as an event name string.
 */
public class RewardAdManager {
    private static final String TAG = "RewardAdManager";
    private static String AD_ID = "testx9dtjwj8hp";
    // 目前页面的激励广告对象
    private RewardAd rewardAd;

    private String jsCallbackFunc;
    private Activity activity;

    public RewardAdManager(Activity activity) {
        this.activity = activity;
    }

    private void load() {
        if (rewardAd == null) {
            rewardAd = new RewardAd(activity, AD_ID);
        }

        final RewardAd loading = rewardAd;
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.e(TAG, "激励广告加载失败: " + errorCode);
                notifyJS("onAdFailed"); // 通知JS加载失败
            }

            @Override
            public void onRewardedLoaded() {
                Log.d(TAG, "激励广告加载成功");
                // Every successful load shows the ad at once, unless a later create has replaced
                // it. There is no way to preload now and show later.
                if (loading == rewardAd) {
                    show(); // 加载成功后立即展示
                }
            }
        };

        AdParam.Builder adParamBuilder = new AdParam.Builder();
        rewardAd.loadAd(adParamBuilder.build(), listener);
    }

    private void notifyJS(final String eventName) {
        // Events go to the JS function named at create, with eventName placed inside single quotes,
        // so it must not contain a quote.
        if (jsCallbackFunc == null || jsCallbackFunc.isEmpty()) {
            Log.e(TAG, "JS回调函数名为空");
            return;
        }

        // evalString runs on the GL thread, where the JS engine lives.
        Cocos2dxHelper.runOnGLThread(() -> {
            try {
                // 调用JS端传入的回调函数
                Cocos2dxJavascriptJavaBridge.evalString(jsCallbackFunc + "('" + eventName + "')");
            } catch (Exception e) {
                Log.e(TAG, "通知JS失败: " + e.getMessage());
            }
        });
    }

    private void show() {
        if (rewardAd != null && rewardAd.isLoaded()) {
            rewardAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    Log.d(TAG, "激励广告关闭");
                    notifyJS("onAdClosed"); // 通知JS广告关闭
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.e(TAG, "激励广告打开失败: " + errorCode);
                    notifyJS("onAdFailedToShow");
                }

                @Override
                public void onRewardAdOpened() {
                    Log.d(TAG, "激励广告打开成功");
                    notifyJS("onAdOpened"); // 通知JS广告打开成功
                }

                // 用户获得奖励时调用的回调函数。
                @Override
                public void onRewarded(Reward reward) {
                    Log.d(TAG, "获得奖励");
                    notifyJS("onRewarded");
                }
            });
        } else {
            Log.e(TAG, "激励广告未加载");
            notifyJS("onAdNotReady"); // 通知JS广告未就绪
        }
    }

    public void create(String jsCallbackFunc, String adId) {
        this.jsCallbackFunc = jsCallbackFunc;
        // "xxx" keeps the current ID. AD_ID is static, so a new ID also applies to every other
        // manager instance.
        if (!Objects.equals(adId, "xxx")) {
            AD_ID = adId;
        }

        activity.runOnUiThread(
                () -> {
                    // Each create destroys the old RewardAd and builds a fresh one, so the null
                    // check in load only matters if load runs without create.
                    if (rewardAd != null) {
                        rewardAd.destroy();
                    }
                    rewardAd = new RewardAd(activity, AD_ID);
                    load();
                });
    }

    public void destroy() {
        // 清理广告资源
        if (rewardAd != null) {
            // A later create builds a new ad.
            rewardAd.destroy();
            rewardAd = null;
        }
    }


}
