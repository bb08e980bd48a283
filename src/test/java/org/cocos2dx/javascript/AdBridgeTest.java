/*
 * Checks the ad bridges after consent. Banners are added along the bottom of the content view.
 * Interstitials load, then open and close. Native and download native ads are laid over the
 * content. Reward ad events are passed to a named script callback. After the activity is
 * destroyed, no further ad views are added. Results are read from the content view's children,
 * toasts, log tags and the script side.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import b1.a_2;

import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {

    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static ViewGroup lastChild(ViewGroup parent) {
        // The newest overlay is the last child added to the content view.
        return (ViewGroup) parent.getChildAt(parent.getChildCount() - 1);
    }

    @Test
    public void bannerLoadsAlongTheBottom() {
        AppActivity activity = Harness.agreed().get();
        AdBridge.showBannerAd("xxx");
        // The id xxx is replaced by the test slot id asserted below, while any other id is kept as
        // given.
        AdBridge.showBannerAd("slot-b");
        Harness.idle();

        ViewGroup content = content(activity);
        // The two banners are the last two children, in call order.
        BannerView test = (BannerView) content.getChildAt(content.getChildCount() - 2);
        BannerView other = (BannerView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("testw6vs28auh3", test.getAdId());
        assertEquals("slot-b", other.getAdId());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) other.getLayoutParams()).gravity);
        // One load-success log is written per banner.
        assertEquals(2, Harness.logs("BannerAdManager").stream().filter("✅ 广告加载成功"::equals).count());
    }

    @Test
    public void interstitialLoadsThenShows() {
        Harness.agreed();
        AdBridge.showInterstitial("xxx");
        Harness.idle();
        assertEquals("插屏广告加载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Harness.logs("InterstitialAdManager").containsAll(Arrays.asList("显示插屏广告", "插屏广告打开", "插屏广告关闭")));

        // An empty ad id fails the load with code 1, which the toast shows.
        AdBridge.showInterstitial("");
        Harness.idle();
        assertEquals("插屏广告加载失败: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdShowsOverTheContent() {
        AppActivity activity = Harness.agreed().get();
        AdBridge.showNativeAd("xxx");
        Harness.idle();

        // The overlay holds the NativeView as its first child.
        NativeView ad = (NativeView) lastChild(content(activity)).getChildAt(0);
        // The view with id c shows the ad's slot id, here the test id that xxx maps to.
        assertEquals("testy63txaom86", ((TextView) ad.findViewById(a_2.c)).getText().toString());
    }

    @Test
    public void downloadNativeAdShowsItsButton() {
        AppActivity activity = Harness.agreed().get();
        AdBridge.showDownNativeAd("slot-d");
        Harness.idle();

        NativeView ad = (NativeView) lastChild(content(activity)).getChildAt(0);
        assertEquals("slot-d", ((TextView) ad.findViewById(a_2.c)).getText().toString());
        // The view with id d is the call-to-action that downLoadNativeAd registers, and a click on
        // it reaches the click log.
        ad.findViewById(a_2.d).performClick();
        assertTrue(Harness.logs("NativeAdManager").contains("广告被点击"));
    }

    @Test
    public void rewardAdEventsReachTheScript() throws Exception {
        Harness.agreed();
        AdBridge.showRewardAd("cb", "slot-r");
        Harness.idle();
        // Each event becomes a call to the named script function, in the order opened, rewarded,
        // closed.
        assertEquals(Arrays.asList("cb('onAdOpened')", "cb('onRewarded')", "cb('onAdClosed')"), Harness.scripts());

        AdBridge.showRewardAd("cb", "");
        Harness.idle();
        // An empty id yields a single failure call, which is the fourth script entry.
        assertEquals("cb('onAdFailed')", Harness.scripts().get(3));
    }

    @Test
    public void destroyStopsTheAdsAndTheBannerLeaves() {
        ActivityController<AppActivity> controller = Harness.agreed();
        AppActivity activity = controller.get();
        ViewGroup content = content(activity);

        // A manager used directly, outside AdBridge, so that the effect of destroy on its view can
        // be measured.
        BannerAdManager banner = new BannerAdManager(activity);
        banner.createBannerAd("slot-b");
        Harness.idle();
        int children = content.getChildCount();
        banner.destroy();
        // destroy removes exactly one child, the banner, from the content view.
        assertEquals(children - 1, content.getChildCount());

        // Destroying the activity runs AdBridge.destroy, after which these show calls add no
        // views.
        controller.destroy();
        AdBridge.showBannerAd("slot-b");
        AdBridge.showNativeAd("slot-n");
        Harness.idle();
        assertEquals(children - 1, content.getChildCount());
    }
}
