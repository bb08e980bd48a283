package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for Huawei's interstitial ad (the ad service is not rebuilt): a load answers on the main
 * thread, loaded for a non-empty ad id; showing reports the ad opened, then closed.
 */
public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam) {
        loading = true;
        main.post(() -> {
            loading = false;
            loaded = !TextUtils.isEmpty(adId);
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailed(AdParam.INVALID_REQUEST);
            }
        });
    }

    public void show() {
        loaded = false;
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
