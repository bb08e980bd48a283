/*
 * Shows a banner ad along the bottom of the activity's content view. createBannerAd builds,
 * configures and attaches a new BannerView on the UI thread, then starts loading it, and the load
 * outcome is only logged. destroy detaches and frees the most recently created view.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import java.util.Objects;

public class BannerAdManager {
    private static final String TAG = "BannerAdManager";

    private Activity activity;
    private BannerView bannerView;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    public void createBannerAd(String posId) {
        // Posting to the UI thread lets this be called from any thread, since the view must be
        // created and added there; any exception inside is logged, not thrown.
        activity.runOnUiThread(() -> {
            try {
                bannerView = new BannerView(activity);
                // When posId is exactly "xxx", the fixed id literal is used instead; any other
                // value is passed through, and Objects.equals keeps a null posId from throwing.
                String adId = Objects.equals(posId, "xxx") ? "testw6vs28auh3" : posId;
                bannerView.setAdId(adId);
                bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "✅ 广告加载成功");
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.e(TAG, "❌ 广告加载失败，错误码: " + errorCode);
                    }
                };
                bannerView.setAdListener(adListener);

                // 设置广告位置参数
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.bottomMargin = 0;
                // Full width, wrap-content height and bottom gravity place the banner along the
                // bottom edge. It draws over the game view because it is the last child added to
                // the content FrameLayout.
                layoutParams.gravity = Gravity.BOTTOM;
                bannerView.setLayoutParams(layoutParams);

                // 将广告视图添加到Activity的根视图中
                FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                rootView.addView(bannerView);

                // 加载广告
                AdParam adParam = new AdParam.Builder().build();
                bannerView.loadAd(adParam);

                Log.d(TAG, "广告视图已添加到界面");
            } catch (Exception e) {
                Log.e(TAG, "创建广告失败", e);
            }
        });
    }

    public void destroy() {
        if (bannerView != null) {
            // The parent is cast to FrameLayout because createBannerAd only ever adds the view to
            // the content FrameLayout.
            if (bannerView.getParent() != null) {
                ((FrameLayout) bannerView.getParent()).removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
    }
}
