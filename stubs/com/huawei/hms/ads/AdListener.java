package com.huawei.hms.ads;

/**
 * Stand-in for Huawei's ad service (not rebuilt): the ad events a listener may override.
 */
public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailed(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdClicked() {}

    public void onAdImpression() {}
}
