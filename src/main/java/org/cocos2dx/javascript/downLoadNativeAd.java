package org.cocos2dx.javascript;

import android.app.Activity;

import b1.a_2;
import b1.b_2;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * A native ad as NativeAdManager shows it, in its own layout with a download button: the ad's
 * call to action, which the ad SDK handles.
 */
public class downLoadNativeAd extends NativeAdManager {

    public downLoadNativeAd(Activity activity) {
        super(activity);
    }

    public void createDownloadButton(String adId) {
        createNativeAd(adId);
    }

    @Override
    protected int getLayout() {
        return b_2.c;
    }

    @Override
    protected void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {
        // Registered before super, which hands the ad to the NativeView last.
        nativeView.setCallToActionView(nativeView.findViewById(a_2.d));
        super.initNativeAdView(nativeAd, nativeView);
    }
}
