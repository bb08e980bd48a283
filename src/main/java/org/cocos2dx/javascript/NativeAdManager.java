/*
 * Loads a native ad for a given slot and, once it arrives, inflates an ad view, fills it with the
 * ad's title, media and source, and adds it to the activity's content area. createNativeAd builds
 * a loader with a loaded listener and an event listener, then starts the request, so all display
 * work happens later in the callback. The constructor's activity supplies the loader's context,
 * the inflater and the window. getLayout and initNativeAdView are protected and overridable, but
 * the ids that initNativeAdView looks up must exist in whatever layout getLayout returns.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import b1.a_2;
import b1.b_2;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.Objects;

public class NativeAdManager {
    private static final String TAG = "NativeAdManager";
    /**
     * Kept for the manager's lifetime because the loaded callback still needs its inflater and
     * window after createNativeAd returns.
     */
    private Activity activity;
    /**
     * Holds the most recently inflated ad view; each successful load overwrites it.
     */
    private NativeView nativeView;

    public NativeAdManager(Activity activity) {
        this.activity = activity;
    }

    public void createNativeAd(String slotId) {
        String adId;

        // 占位值 "xxx" 使用测试广告位ID
        if (Objects.equals(slotId, "xxx")) {
            adId = "testy63txaom86";
        } else {
            adId = slotId;
        }

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, adId);  // 原生广告位的ID

        // The ad is bound before it is attached, so the view already has its content when it joins
        // the hierarchy.
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d(TAG, "原生广告加载成功！");
                // 创建NativeView对象并关联到布局
                nativeView  = (NativeView) activity.getLayoutInflater()
                        .inflate(getLayout(), null);  // 自定义布局文件

                // 填充广告展示的具体内容，包括文本和图片
                initNativeAdView(nativeAd, nativeView);

                // 将广告添加到当前页面
                ViewGroup rootView = activity.getWindow().getDecorView()
                        .findViewById(android.R.id.content);
                // Full width, height sized to the ad view's content.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout wrapLayout = new FrameLayout(activity);
                wrapLayout.setLayoutParams(params);
                wrapLayout.setId(View.generateViewId());
                // Each successful load adds a new wrapper to the content root, so two calls show
                // two ads rather than replacing the first.
                rootView.addView(wrapLayout);
                wrapLayout.addView(nativeView);
            }
        }).setAdListener(new AdListener() {
            // 广告的展示、点击、关闭等事件监听
            @Override
            public void onAdClicked() {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "广告关闭");
            }

            @Override
            public void onAdImpression() {
                Log.d(TAG, "广告展示");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "广告被打开");
            }

            @Override
            public void onAdFailed(int errorCode) {
                // 广告加载失败事件
                Log.e(TAG, "原生广告加载失败！错误码: " + errorCode);
            }
        });

        // Nothing appears until the loaded callback fires; the request uses a default AdParam with
        // no extra settings.
        NativeAdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    protected int getLayout() {
        return b_2.b;
    }

    protected void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {
        // Each asset view is found by id in the inflated layout and registered on the NativeView
        // before its content is set.
        nativeView.setTitleView(nativeView.findViewById(a_2.c));
        ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());

        nativeView.setMediaView(nativeView.findViewById(a_2.a));
        if (nativeAd.getMediaContent() != null) {
            nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        nativeView.setAdSourceView(nativeView.findViewById(a_2.b));
        if (nativeAd.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the source label's space in the layout when the ad has
        // no source.
        nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // Called after every asset view has been registered and filled.
        nativeView.setNativeAd(nativeAd);
    }
}
