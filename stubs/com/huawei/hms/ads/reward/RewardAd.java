package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for Huawei's rewarded ad (the ad service is not rebuilt): a load answers on the main
 * thread, loaded for a non-empty ad id; showing reports opened, rewarded, closed. A destroyed ad
 * reports nothing more.
 */
public class RewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;
    private boolean destroyed;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = !TextUtils.isEmpty(adId);
            if (loaded) {
                listener.onRewardedLoaded();
            } else {
                listener.onRewardAdFailedToLoad(AdParam.INVALID_REQUEST);
            }
        });
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        main.post(() -> {
            if (destroyed) {
                return;
            }
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
