/*
 * Runs the plug-in end to end the way a game would, with Robolectric as the Android host, and
 * prints listener calls and view trees to standard output instead of asserting. It starts the
 * plug-in on an Activity and hands the ads wrapper one config of six units. It then drives each
 * unit by its config "ID" through create, load, show, hide and destroy. After most steps it
 * flushes the main looper, so view work posted from other threads has landed before anything is
 * printed.
 */
package com.jalretro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXADSWrapper;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part, with Robolectric as the Android host: sets up the plug-in on an Activity and
 * drives all six ad units as a game would, printing what comes back. Not a test; it asserts
 * nothing and runs only when named: mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * The config has only a "default" list, which applies when the channel has no entry of its
     * own. The banner has both a size and position code 1 (bottom centre). The feed is placed at
     * the point 400, 300.
     */
    private static final String ADS_CONFIG = "{\"default\": ["
            + "{\"ClassName\": \"com.jalretro.sxtoutiao.Banner\", \"ID\": \"banner\", \"ADSID\": \"901\","
            + " \"OtherParam\": {\"TTSizeType\": 0}, \"ADSSize\": {\"width\": 320, \"height\": 160}, \"ADSPosType\": 1},"
            + "{\"ClassName\": \"com.jalretro.sxtoutiao.Feed\", \"ID\": \"feed\", \"ADSID\": \"902\","
            + " \"ADSSize\": {\"width\": 300, \"height\": 250}, \"ADSPos\": {\"x\": 400, \"y\": 300}},"
            + "{\"ClassName\": \"com.jalretro.sxtoutiao.FullScreenVideo\", \"ID\": \"fullscreen\", \"ADSID\": \"903\"},"
            + "{\"ClassName\": \"com.jalretro.sxtoutiao.Interstitial\", \"ID\": \"interstitial\", \"ADSID\": \"904\"},"
            + "{\"ClassName\": \"com.jalretro.sxtoutiao.NativeInterstitial\", \"ID\": \"native\", \"ADSID\": \"905\"},"
            + "{\"ClassName\": \"com.jalretro.sxtoutiao.RewardBasedVideo\", \"ID\": \"reward\", \"ADSID\": \"906\"}"
            + "]}";

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SXPluginSDK.Init(activity, new SXADSListener() {
            public void onAdLoaded(String name) { print("onAdLoaded(" + name + ")"); }
            public void onAdFailedToLoad(String name, String message) { print("onAdFailedToLoad(" + name + ", " + message + ")"); }
            public void onAdOpened(String name) { print("onAdOpened(" + name + ")"); }
            public void onAdClosed(String name) { print("onAdClosed(" + name + ")"); }
            public void onAdStarted(String name) { print("onAdStarted(" + name + ")"); }
            public void onAdRewarded(String name, String result, int amount) { print("onAdRewarded(" + name + ", " + result + ", " + amount + ")"); }
        });
        SXADSWrapper ads = SXPluginSDK.GetADSWrapper();
        // Must run before any call by ID; a unit the config does not know ignores those calls.
        ads.Init(ADS_CONFIG);

        print("== Banner");
        ads.Create("banner");
        // Banner loads on its own timer thread and posts the ad view to the UI thread.
        for (int i = 0; i < 50 && ((ViewGroup) SXPluginSDK.GetFrameLayer().getChildAt(0)).getChildCount() == 0; ++i) {
            Thread.sleep(100);
            idle();
        }
        // Kept in a local so its visibility can still be read after later calls.
        View bannerContainer = SXPluginSDK.GetFrameLayer().getChildAt(0);
        ads.ShowAds("banner");
        idle();
        print("banner visible after ShowAds: " + (bannerContainer.getVisibility() == View.VISIBLE));
        printViews(SXPluginSDK.GetFrameLayer(), "");
        ads.HideAds("banner");
        idle();
        print("banner visible after HideAds: " + (bannerContainer.getVisibility() == View.VISIBLE));
        ads.Destory("banner");
        idle();
        // Prints the layer's child count, showing whether Destory removed the banner's container.
        print("frame layer children after Destory: " + SXPluginSDK.GetFrameLayer().getChildCount());

        print("== Feed");
        ads.Create("feed");
        // Create comes first so the unit has its container before ads are loaded into it.
        ads.LoadAds("feed");
        // Three ads a batch: the third show uses the batch up and a new one is loaded.
        for (int i = 0; i < 6; ++i) {
            ads.ShowAds("feed");
            idle();
            // Each print shows the single feed view the container holds after that show.
            printViews(SXPluginSDK.GetFrameLayer(), "");
        }
        ads.HideAds("feed");
        ads.Destory("feed");

        // The three full-screen units share one path, printing readiness before and after a show.
        // The tests expect the full-screen video to stay ready after showing, and the interstitial
        // and reward units not to.
        for (String id : new String[] {"fullscreen", "interstitial", "reward"}) {
            print("== " + id);
            ads.Create(id);
            ads.LoadAds(id);
            idle();
            print("AdsIsReady(" + id + ") = " + ads.AdsIsReady(id));
            ads.ShowAds(id);
            idle();
            print("AdsIsReady(" + id + ") after show = " + ads.AdsIsReady(id));
        }

        print("== NativeInterstitial");
        ads.Create("native");
        ads.LoadAds("native");
        idle();
        print("AdsIsReady(native) = " + ads.AdsIsReady("native"));
        ads.ShowAds("native");
        idle();
        // This unit shows a Dialog, not a view in the frame layer, so it is fetched from
        // Robolectric's record of the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print("dialog showing: " + dialog.isShowing());
        printViews(dialog.getWindow().getDecorView().findViewById(android.R.id.content), "");
        // Clicking the close icon closes the dialog, as a player would.
        dialog.findViewById(com.jalretro.sxtoutiao.R.id.native_insert_close_icon_img).performClick();
        idle();

        print("== Lifecycle");
        // Forwarded to the SDK of each unit that exposes one.
        ads.onPause();
        ads.onResume();
        print("onPause/onResume forwarded; these units expose no SDK of their own");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String line) {
        System.out.println(line);
    }

    /**
     * Prints each view under the given one that is not a plain layout, with its texts.
     */
    private static void printViews(View view, String indent) {
        // The line names the view's class, adds a TextView's text and marks any view that is not
        // VISIBLE.
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView)
            name += " \"" + ((TextView) view).getText() + "\"";
        if (view.getVisibility() != View.VISIBLE)
            name += " (hidden)";
        // Compares exact classes, so a subclass of FrameLayout or LinearLayout still prints. Plain
        // layouts are skipped and their children keep the same indent, e.g. the layer and its
        // container add no depth.
        boolean plain = view.getClass() == FrameLayout.class || view.getClass() == LinearLayout.class;
        if (!plain)
            print(indent + name);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i)
                printViews(group.getChildAt(i), plain ? indent : indent + "  ");
        }
    }
}
