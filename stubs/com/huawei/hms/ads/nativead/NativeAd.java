package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

/**
 * Stand-in for Huawei's native ad (the ad service is not rebuilt): its title names the slot it was
 * loaded for; it has no media and no ad source, and no art is fetched.
 */
public class NativeAd {
    private final String slotId;
    final AdListener listener;

    NativeAd(String slotId, AdListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public String getTitle() {
        return slotId;
    }

    public Object getMediaContent() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
