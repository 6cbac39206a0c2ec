/*
 * Tests the toutiao ad units through the ads wrapper, against the network SDK as the test build
 * provides it. Loaded ads carry titles such as "Ad 0 of 77", made from the ad's index and the
 * unit's ADSID. Each test configures one or two units, drives them by ID, and checks the listener
 * lines in events. It also checks the views under the frame layer or in the dialog a unit opens.
 */
package com.jalretro.sxtoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.jalretro.PluginTestCase;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.feedview.FeedGroupPicView;
import com.jalretro.sxtoutiao.feedview.FeedLargePicView;
import com.jalretro.sxtoutiao.feedview.FeedSmallPicView;
import com.jalretro.sxtoutiao.feedview.FeedVideoView;
import com.jalretro.sxtoutiao.feedview.NativeBannerView;
import com.jalretro.sxtoutiao.feedview.NativeRectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdUnitsTest extends PluginTestCase {
    private void initUnit(String className, String id, String more) {
        // Every unit gets ADSID 77, which appears in ad titles and image URLs. more is pasted into
        // the entry as is, so it must begin with a comma.
        ads.Init(json("{'default':[{'ClassName':'com.jalretro.sxtoutiao." + className + "','ID':'" + id + "','ADSID':'77'" + more + "}]}"));
    }

    @Test
    public void sdkStartsOnceWithManifestAppId() {
        // SP returns the same instance on each call.
        assertSame(TTAdsSDK.SP(), TTAdsSDK.SP());
        final List<TTInteractionAd> loaded = new ArrayList<>();
        TTAdsSDK.SP().createAdNative().loadInteractionAd(new AdSlot.Builder().setCodeId("5").build(),
                new TTAdNative.InteractionAdListener() {
                    public void onError(int code, String message) {}
                    public void onInteractionAdLoad(TTInteractionAd ad) { loaded.add(ad); }
                });
        // The load delivers before loadInteractionAd returns, so the list holds the ad right away.
        assertEquals(1, loaded.size());
        // The manifest's app id reaches _init as the integer that it reads.
        assertEquals(5000001, SXPluginSDK.GetAppInfo().metaData.getInt("TouTiaoADS_APP_ID"));
    }

    @Test
    public void bannerDrawsNativeViewByTTSizeType() throws InterruptedException {
        // With TTSizeType 7, "rect" is drawn as a NativeRectView. "bar" has no OtherParam and is
        // drawn as a NativeBannerView.
        ads.Init(json("{'default':[{'ClassName':'com.jalretro.sxtoutiao.Banner','ID':'rect','ADSID':'1','OtherParam':{'TTSizeType':7},"
                + "'ADSSize':{'width':320,'height':180},'ADSPosType':1},{'ClassName':'com.jalretro.sxtoutiao.Banner','ID':'bar','ADSID':'2'}]}"));
        ads.Create("rect");
        ads.Create("bar");
        ViewGroup rect = (ViewGroup) layer().getChildAt(0);
        ViewGroup bar = (ViewGroup) layer().getChildAt(1);
        // Polls up to 100 times at 50 ms until both containers hold a view, idling so the posted
        // views land.
        for (int i = 0; i < 100 && (rect.getChildCount() == 0 || bar.getChildCount() == 0); ++i) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(Arrays.asList("loaded rect", "loaded bar"), events);
        assertTrue(rect.getChildAt(0) instanceof NativeRectView);
        assertTrue(bar.getChildAt(0) instanceof NativeBannerView);
        assertEquals("Ad 0 of 1", ((TextView) rect.findViewById(R.id.tv_native_title)).getText().toString());
        assertEquals("Description of ad 0 of 2", ((TextView) bar.findViewById(R.id.tv_native_desc)).getText().toString());
        // The view is loaded into the container but stays GONE until ShowAds.
        assertEquals(View.GONE, rect.getVisibility());

        ads.ShowAds("rect");
        assertEquals(View.VISIBLE, rect.getVisibility());
        // ADSPosType 1 is bottom centre, and the width is ADSSize's 320 scaled to pixels.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, containerParams(0).gravity);
        assertEquals(px(320), containerParams(0).width);
        ads.HideAds("rect");
        assertEquals(View.GONE, rect.getVisibility());
        ads.Destory("rect");
        ads.Destory("bar");
        assertEquals(0, layer().getChildCount());
    }

    @Test
    public void bannerCallsBeforeCreateAndAfterDestoryDoNothing() {
        // Built directly rather than from a config. These calls come before Create and must not
        // throw.
        Banner banner = new Banner();
        banner.Init("banner", "1");
        banner.SetBannerSize(0);
        banner.SetBannerPos(0);
        banner.HideAds();
        banner.ForceUpdatePosition(100, 100);
        banner.Create();
        AdSlot slot = new AdSlot.Builder().setCodeId("1").setAdCount(1).build();
        TTAdNative network = TTAdsSDK.SP().createAdNative();
        // Passing the banner as the listener delivers a native ad to it straight away, with no
        // background wait.
        network.loadNativeAd(slot, banner);
        banner.ShowAds();
        assertEquals(View.VISIBLE, layer().getChildAt(0).getVisibility());

        banner.Destory();
        banner.ShowAds();
        banner.HideAds();
        banner.ForceUpdatePosition(100, 100);
        // A load that was on its way when Destory ran lands afterwards.
        network.loadNativeAd(slot, banner);
        banner.ShowAds();
        assertEquals(0, layer().getChildCount());
    }

    @Test
    public void feedShowsOneAdPerShowInItsImageModeView() {
        initUnit("Feed", "feed", ",'ADSSize':{'width':300,'height':250}");
        ads.Create("feed");
        ads.LoadAds("feed");
        // The loaded event arrives before LoadAds returns.
        assertEquals(Arrays.asList("loaded feed"), events);

        ViewGroup container = (ViewGroup) layer().getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; ++i) {
            ads.ShowAds("feed");
            // Each show replaces the container's one view instead of adding another.
            assertEquals(1, container.getChildCount());
            View view = container.getChildAt(0);
            shown.add(view.getClass().getSimpleName() + " " + ((TextView) view.findViewById(R.id.tv_feed_title)).getText()
                    + " " + ((Button) view.findViewById(R.id.btn_listitem_creative)).getText());
        }
        // Three ads a batch, used from the last; the batch's last use loads the next.
        assertEquals(Arrays.asList(FeedGroupPicView.class.getSimpleName() + " Ad 2 of 77 开始下载",
                FeedLargePicView.class.getSimpleName() + " Ad 1 of 77 查看详情",
                FeedSmallPicView.class.getSimpleName() + " Ad 0 of 77 查看详情",
                FeedLargePicView.class.getSimpleName() + " Ad 5 of 77 查看详情",
                FeedSmallPicView.class.getSimpleName() + " Ad 4 of 77 查看详情",
                FeedVideoView.class.getSimpleName() + " Ad 3 of 77 立即拨打"), shown);
        // The batches are used from the last ad: ads 2, 1, 0, then 5, 4, 3. Showing ad 0 and
        // showing ad 3 each load a new batch, so the first load and these two give three loaded
        // events.
        assertEquals(3, events.size());
        ViewGroup video = container.findViewById(R.id.iv_listitem_video);
        // The video feed view holds its player view as its only child.
        assertEquals(1, video.getChildCount());

        ads.HideAds("feed");
        // Unlike the banner, which is set to GONE, HideAds removes the feed view from its
        // container.
        assertEquals(0, container.getChildCount());
        ads.Destory("feed");
        assertEquals(0, layer().getChildCount());
    }

    @Test
    public void feedDestoryedRightAfterCreateFromHostThreadLeavesNoView() throws Exception {
        initUnit("Feed", "feed", "");
        // Create and Destory run back to back off the main thread. Any view Create posted must not
        // outlive the Destory once idle runs the queue.
        onHostThread(() -> {
            ads.Create("feed");
            ads.Destory("feed");
        });
        idle();
        assertEquals(0, layer().getChildCount());
    }

    @Test
    public void reloadFromHostThreadIsNotReadyUntilItsAdArrives() throws Exception {
        for (String className : Arrays.asList("Interstitial", "RewardBasedVideo")) {
            initUnit(className, className, "");
            ads.Create(className);
            ads.LoadAds(className);
            assertTrue(ads.AdsIsReady(className));
            onHostThread(() -> ads.LoadAds(className));
            // A reload from another thread must not report ready until the new ad is delivered on
            // the main looper.
            assertFalse(className, ads.AdsIsReady(className));
            idle();
            assertTrue(ads.AdsIsReady(className));
        }
    }

    private void loadAndShow(String className) {
        initUnit(className, "ad", "");
        ads.Create("ad");
        // Not ready before the first load.
        assertFalse(ads.AdsIsReady("ad"));
        ads.LoadAds("ad");
        assertTrue(ads.AdsIsReady("ad"));
        ads.ShowAds("ad");
        idle();
    }

    @Test
    public void fullScreenVideoPlaysAndStaysReady() {
        loadAndShow("FullScreenVideo");
        assertEquals(Arrays.asList("loaded ad", "opened ad", "closed ad"), events);
        // The full-screen video stays ready after being shown, unlike the interstitial and the
        // reward video.
        assertTrue(ads.AdsIsReady("ad"));
    }

    @Test
    public void interstitialShowsOnce() {
        loadAndShow("Interstitial");
        assertEquals(Arrays.asList("loaded ad", "opened ad", "closed ad"), events);
        assertFalse(ads.AdsIsReady("ad"));
    }

    @Test
    public void rewardBasedVideoReportsOutcome() {
        loadAndShow("RewardBasedVideo");
        // The reward arrives between started and closed, with result "complete" and amount 0.
        assertEquals(Arrays.asList("loaded ad", "started ad", "rewarded ad complete 0", "closed ad"), events);
        assertFalse(ads.AdsIsReady("ad"));
    }

    @Test
    public void nativeInterstitialOpensDialogUntilClosed() {
        loadAndShow("NativeInterstitial");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.native_insert_ad_img);
        // The ad's image is asked for into the dialog's image view.
        assertTrue(((String) image.getTag(com.androidquery.util.Constants.TAG_URL)).startsWith("http://localhost/77/0/image0_"));
        assertNotNull(dialog.findViewById(R.id.native_insert_dislike_text));
        // Showing fires no opened event; only closing the dialog adds "closed ad".
        assertEquals(Arrays.asList("loaded ad"), events);

        dialog.findViewById(R.id.native_insert_close_icon_img).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loaded ad", "closed ad"), events);
    }
}
