/*
 * Tests how SXADSWrapper reads configs and routes calls by unit ID. Real units from the sxtoutiao
 * package put containers in the frame layer. The tests check their count, gravity, pixel size and
 * margins. ModuleAds and BackPressAds, named by class in configs, expose ModuleSDK instances that
 * log each lifecycle call into the shared sdkCalls list. This lets a test see which SDKs each
 * wrapper call reaches and how many times.
 */
package com.jalretro.sxpluginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalretro.PluginTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class SXADSWrapperTest extends PluginTestCase {
    private static final String FEED = "'ClassName':'com.jalretro.sxtoutiao.Feed'";
    /**
     * The $ form is the binary name of the nested class, which a class lookup by name needs.
     */
    private static final String MODULE = "'ClassName':'com.jalretro.sxpluginsdk.SXADSWrapperTest$ModuleAds'";
    private static final String BACK = "'ClassName':'com.jalretro.sxpluginsdk.SXADSWrapperTest$BackPressAds'";

    /**
     * Static, so it outlives a single test instance. The test that reads it clears it first.
     */
    static final List<String> sdkCalls = new ArrayList<>();

    /** Stands in for another plug-in module's ad unit, whose SDK has ID 7 and no permission. */
    public static class ModuleAds implements SXInterfaceADS {
        public void Init(String adsName, String unitID) {}
        public void SetOtherParam(JSONObject json) {}
        public void SetBannerSize(int width, int height) {}
        public void SetBannerSize(int type) {}
        public void SetBannerPos(int x, int y) {}
        public void SetBannerPos(int type) {}
        public void ForceUpdatePosition(int x, int y) {}
        public void Create() {}
        public void LoadAds() {}
        public void ShowAds() {}
        public void HideAds() {}
        public void Destory() {}
        public boolean IsCreated() { return false; }
        public boolean AdsIsReady() { return true; }
        /**
         * Returns a new ModuleSDK on each call, so SDKs can be matched only by GetSDKID, not by
         * object identity.
         */
        public SXInterfaceSDK GetSDKInterface() { return new ModuleSDK(7, false); }
    }

    /** A second module, whose SDK (ID 8) handles the back press. */
    public static class BackPressAds extends ModuleAds {
        /**
         * Same unit, but its SDK has ID 8 and returns true from onBackPressed.
         */
        public SXInterfaceSDK GetSDKInterface() { return new ModuleSDK(8, true); }
    }

    static class ModuleSDK implements SXInterfaceSDK {
        private final int mId;
        private final boolean mHandlesBack;

        ModuleSDK(int id, boolean handlesBack) {
            mId = id;
            mHandlesBack = handlesBack;
        }

        public int GetSDKID() { return mId; }
        public boolean IsPermission() { return false; }
        public void onStart() { sdkCalls.add(mId + " onStart"); }
        public void onStop() { sdkCalls.add(mId + " onStop"); }
        public void onPause() { sdkCalls.add(mId + " onPause"); }
        public void onResume() { sdkCalls.add(mId + " onResume"); }
        public void onDestroy() { sdkCalls.add(mId + " onDestroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { sdkCalls.add(mId + " onActivityResult " + requestCode); }
        /**
         * Logs the first permission, so callers must pass at least one.
         */
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { sdkCalls.add(mId + " onRequestPermissionsResult " + permissions[0]); }
        /**
         * The return value says whether this SDK handled the back press.
         */
        public boolean onBackPressed() { sdkCalls.add(mId + " onBackPressed"); return mHandlesBack; }
    }

    @Test
    public void startAddsLayerOverContentAndConfigBuildsUnits() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Init placed the layer directly under the activity's content view, at full width.
        assertSame(content, layer().getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layer().getLayoutParams().width);

        ads.Init(json("{'default':[{'ClassName':'com.jalretro.sxtoutiao.Banner','ID':'b','ADSID':'1'},"
                + "{" + FEED + ",'ID':'f','ADSID':'2'},{'ClassName':'com.jalretro.sxtoutiao.Interstitial','ID':'i','ADSID':'3'}]}"));
        ads.Create("b");
        ads.Create("f");
        ads.Create("i");
        // Three units give two containers. The test expects the banner and feed each to add one on
        // Create, and the interstitial to add none.
        assertEquals(2, layer().getChildCount());
    }

    @Test
    public void controlByIdReachesOnlyKnownUnits() {
        ads.Init(json("{'default':[{" + FEED + ",'ID':'f','ADSID':'2','ADSSize':{'width':100,'height':50}},"
                + "{" + MODULE + ",'ID':'m'},{'ClassName':'com.jalretro.sxtoutiao.Interstitial','ID':'i','ADSID':'3'}]}"));
        // None of these calls on an unknown ID may add a view or fire an event. The two queries
        // must return false.
        ads.Create("nope");
        ads.CreateCustom("nope", 1, 2, 3, 4);
        ads.LoadAds("nope");
        ads.ShowAds("nope");
        ads.HideAds("nope");
        ads.ForceUpdatePosition("nope", 1, 2);
        ads.Destory("nope");
        assertFalse(ads.AdsIsReady("nope"));
        assertFalse(ads.IsPermission("nope"));
        assertEquals(0, layer().getChildCount());
        assertTrue(events.isEmpty());
        // The interstitial's SDK reports permission; ModuleSDK reports none.
        assertTrue(ads.IsPermission("i"));
        assertFalse(ads.IsPermission("m"));

        // Gives the centre point 200, 300 and the size 100 by 60. The count checked after Create
        // is one, so this call and Create together yield a single container.
        ads.CreateCustom("f", 200, 300, 100, 60);
        ads.Create("f");
        assertEquals(1, layer().getChildCount());
        ads.LoadAds("f");
        ads.ShowAds("f");
        FrameLayout.LayoutParams params = containerParams(0);
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
        // Margins put the unit's centre on the given point, using the height 60 from CreateCustom
        // rather than the config's 50. At density 1 this gives a left margin of 150 and a top
        // margin of 270.
        assertEquals(200 - Math.round(px(100) * 0.5f), params.leftMargin);
        assertEquals(300 - Math.round(px(60) * 0.5f), params.topMargin);

        // Moves the centre; at density 1 the left margin becomes 400 - 50 = 350.
        ads.ForceUpdatePosition("f", 400, 500);
        assertEquals(400 - Math.round(px(100) * 0.5f), containerParams(0).leftMargin);
        ads.Destory("f");
        assertEquals(0, layer().getChildCount());
    }

    @Test
    public void lifecycleReachesEachSdkOncePerId() {
        sdkCalls.clear();
        // Three units but only two SDK IDs. Units a and b each return their own ModuleSDK with ID
        // 7, and c returns ID 8.
        ads.Init(json("{'default':[{" + MODULE + ",'ID':'a'},{" + MODULE + ",'ID':'b'},{" + BACK + ",'ID':'c'}]}"));
        ads.onStart();
        ads.onStop();
        ads.onPause();
        ads.onResume();
        ads.onDestroy();
        ads.onActivityResult(5, 0, null);
        ads.onRequestPermissionsResult(6, new String[] {"p"}, new int[] {0});
        // True because the SDK with ID 8 handles the press.
        assertTrue(ads.onBackPressed());

        List<String> expected = new ArrayList<>();
        for (int id : new int[] {7, 8}) {
            for (String call : new String[] {"onStart", "onStop", "onPause", "onResume", "onDestroy",
                    "onActivityResult 5", "onRequestPermissionsResult p", "onBackPressed"})
                expected.add(id + " " + call);
        }
        // Both lists are sorted, so call order is not checked. Because expected lists each call
        // once per ID, a second delivery to ID 7 would fail the test.
        Collections.sort(sdkCalls);
        Collections.sort(expected);
        assertEquals(expected, sdkCalls);
    }

    @Test
    public void configRules() {
        // The channel's entry wins over "default".
        ads.Init(json("{'official':[{" + FEED + ",'ID':'chan','ADSID':'1'}],'default':[{" + FEED + ",'ID':'def','ADSID':'2'}]}"));
        ads.Create("def");
        // The test expects the "official" list to apply here, so "def" is unknown and adds
        // nothing.
        assertEquals(0, layer().getChildCount());
        ads.Create("chan");
        assertEquals(1, layer().getChildCount());

        // Without the channel's entry, "default" applies; an unknown class is skipped.
        ads.Init(json("{'other':[{" + FEED + ",'ID':'o','ADSID':'3'}],'default':[{'ClassName':'com.nowhere.Ads','ID':'x'},"
                + "{" + FEED + ",'ID':'sized','ADSID':'4','ADSSize':{'width':100,'height':50},'ADSSizeType':1,"
                + "'ADSPos':{'x':300,'y':200},'ADSPosType':1},{" + FEED + ",'ID':'typed','ADSID':'5','ADSSizeType':1}]}"));
        ads.Create("o");
        ads.Create("x");
        // The count stays at chan's one container. A new Init does not remove containers created
        // under the earlier config.
        assertEquals(1, layer().getChildCount());

        // ADSSize wins over ADSSizeType, ADSPos over ADSPosType; a size type alone gives Feed's fixed size.
        ads.Create("sized");
        ads.Create("typed");
        ads.LoadAds("sized");
        ads.ShowAds("sized");
        // Index 1 is "sized", since index 0 is chan's container. Its size comes from ADSSize, and
        // its gravity and margin come from ADSPos rather than from code 1.
        assertEquals(Arrays.asList(px(100), px(50)), Arrays.asList(containerParams(1).width, containerParams(1).height));
        assertEquals(Gravity.LEFT | Gravity.TOP, containerParams(1).gravity);
        assertEquals(300 - Math.round(px(100) * 0.5f), containerParams(1).leftMargin);
        // Index 2 is "typed": Feed's fixed size for type 1 is 439 by 366 before scaling.
        assertEquals(Arrays.asList(px(439), px(366)), Arrays.asList(containerParams(2).width, containerParams(2).height));

        // Malformed JSON changes nothing.
        ads.Init("{'default':[");
        ads.Create("sized");
        // No second container appears for "sized", and none for "chan", whose config the second
        // Init replaced.
        assertEquals(3, layer().getChildCount());
        ads.Create("chan");
        assertEquals(3, layer().getChildCount());
    }

    @Test
    public void emptyUnitIdLeavesUnitUncreated() {
        // Both units have an empty ADSID.
        ads.Init(json("{'default':[{" + FEED + ",'ID':'f','ADSID':''},{'ClassName':'com.jalretro.sxtoutiao.Interstitial','ID':'i','ADSID':''}]}"));
        for (String key : new String[] {"f", "i"}) {
            ads.Create(key);
            ads.LoadAds(key);
            ads.ShowAds(key);
        }
        // Lets any posted work land before the assertions.
        idle();
        assertEquals(0, layer().getChildCount());
        assertFalse(ads.AdsIsReady("i"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void positionCodesGiveGravity() {
        // Indexed by position code, so index 0 is top centre and index 6 is centre.
        int[] gravities = {Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT,
                Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};
        StringBuilder config = new StringBuilder("{'default':[");
        for (int code = 0; code < gravities.length; ++code)
            config.append(code == 0 ? "" : ",").append("{" + FEED + ",'ID':'p" + code + "','ADSID':'9','ADSPosType':" + code + "}");
        ads.Init(json(config + "]}"));
        for (int code = 0; code < gravities.length; ++code) {
            ads.Create("p" + code);
            ads.LoadAds("p" + code);
            ads.ShowAds("p" + code);
            // Containers are added in Create order, so each container's index equals its code.
            assertEquals("code " + code, gravities[code], containerParams(code).gravity);
            assertEquals(0, containerParams(code).leftMargin);
        }
    }
}
