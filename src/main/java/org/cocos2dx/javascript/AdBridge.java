/*
 * Routes native calls to the ad managers and the account service through a lazily created
 * singleton. init(activity) must run first: it stores the activity and builds each manager, and
 * until then every static entry point does nothing. Each show method logs, moves onto the UI
 * thread and passes the ad id to its manager. logIn and logOut post to the main looper and call
 * the account service, and destroy drops the managers and the activity.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdBridge {
    private static final String TAG = "AdBridge";

    private BannerAdManager bannerAdManager;
    private InterstitialAdManager interstitialAdManager;
    private RewardAdManager rewardAdManager;
    private NativeAdManager nativeAdManager;
    private downLoadNativeAd downLoadNativeAd;
    private AppActivity activity;
    HMSAccountService hmsAccountService;

    // 单例模式
    private static AdBridge instance;

    /**
     * Created on first use; every field stays null until init is called on the instance.
     */
    public static AdBridge getInstance() {
        if (instance == null) {
            instance = new AdBridge();
        }
        return instance;
    }

    public static void showBannerAd(String adId) {
        Log.d(TAG, "🎮 Cocos调用: BannerAd");
        // Without an activity there is no UI thread to post to, so the request is dropped
        // silently. The manager is checked again inside the runnable because destroy may clear it
        // before the runnable runs.
        if (getInstance().activity != null) {
            getInstance().activity.runOnUiThread(() -> {
                if (getInstance().bannerAdManager != null) {
                    getInstance().bannerAdManager.createBannerAd(adId);
                }
            });
        }
    }

    public static void showInterstitial(String adId) {
        Log.d(TAG, "🎮 Cocos调用: Interstitial");
        if (getInstance().activity != null) {
            getInstance().activity.runOnUiThread(() -> {
                if (getInstance().interstitialAdManager != null) {
                    getInstance().interstitialAdManager.init(adId);
                }
            });
        }
    }

    public static void showNativeAd(String adId) {
        Log.d(TAG, "🎮 Cocos调用: NativeAd");
        if (getInstance().activity != null) {
            getInstance().activity.runOnUiThread(() -> {
                if (getInstance().nativeAdManager != null) {
                    getInstance().nativeAdManager.createNativeAd(adId);
                }
            });
        }
    }
    public static void showDownNativeAd(String adId) {
        Log.d(TAG, "🎮 Cocos调用: NativeAd");
        if (getInstance().activity != null) {
            getInstance().activity.runOnUiThread(() -> {
                if (getInstance().downLoadNativeAd != null) {
                    getInstance().downLoadNativeAd.createDownloadButton(adId);
                }
            });
        }
    }

    /**
     * rewardedVideoJson is only logged here and is passed unchanged, together with adId, to the
     * reward manager.
     */
    public static void showRewardAd(String rewardedVideoJson, String adId) {
        Log.d(TAG, "🎮 Cocos调用: RewardAd with callback: " + rewardedVideoJson);
        if (getInstance().activity != null) {
            getInstance().activity.runOnUiThread(() -> {
                if (getInstance().rewardAdManager != null) {
                    getInstance().rewardAdManager.create(rewardedVideoJson,adId);
                }
            });
        }
    }

    public static void logIn(){
        // logIn and logOut post through a main-looper Handler rather than the activity. They keep
        // working after destroy, which leaves hmsAccountService set.
        if (getInstance().hmsAccountService != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                try {
                    // Only exceptions thrown synchronously by GameServiceInit are caught here;
                    // results that arrive later through its task listeners never come back to this
                    // block.
                    getInstance().hmsAccountService.GameServiceInit();
                    Log.d("NativeHelper", "Login called successfully");
                } catch (Exception e) {
                    Log.e("NativeHelper", "Login error: " + e.getMessage());
                }
            });
        }
    }

    public static void logOut(String gameuuid){
        if (getInstance().hmsAccountService != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                try {
                    getInstance().hmsAccountService.signOut();
                    Log.d("NativeHelper", "注销账号");
                } catch (Exception e) {
                    Log.e("NativeHelper", "注销错误 "+e.getMessage());
                }
            });
        }
    }

    // 释放广告管理器和 Activity 引用
    public static void destroy() {
        // Only the references are cleared; none of the managers' own destroy methods is called
        // here.
        AdBridge adBridge = getInstance();
        adBridge.bannerAdManager = null;
        adBridge.interstitialAdManager = null;
        adBridge.rewardAdManager = null;
        adBridge.nativeAdManager = null;
        adBridge.downLoadNativeAd = null;
        adBridge.activity = null;
    }

    // 私有构造函数
    private AdBridge() {
        // AppActivity在 init 方法中设置
    }

    /**
     * Every manager receives the same activity, and calling init again replaces all of them with
     * fresh instances.
     */
    public void init(AppActivity activity) {
        this.activity = activity;
        this.bannerAdManager = new BannerAdManager(activity);
        this.interstitialAdManager = new InterstitialAdManager(activity);
        this.rewardAdManager = new RewardAdManager(activity);
        this.nativeAdManager = new NativeAdManager(activity);
        this.downLoadNativeAd = new downLoadNativeAd(activity);
        this.hmsAccountService = new HMSAccountService(activity);
        Log.d(TAG, "AdBridge initialized with instance");
    }
}
