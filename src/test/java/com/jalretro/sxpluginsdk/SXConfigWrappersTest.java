package com.jalretro.sxpluginsdk;

import static org.junit.Assert.assertEquals;

import com.jalretro.PluginTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class SXConfigWrappersTest extends PluginTestCase {
    /**
     * Static and shared by both tests, so each test clears it before use.
     */
    static final List<String> created = new ArrayList<>();

    /** Stands in for an analytics module named in the game's config. */
    public static class ModuleAnalysis implements SXInterfaceAnalysis {
        public void Init(String appId) { created.add("analysis " + appId); }
    }

    /** Stands in for another SDK module named in the game's config. */
    public static class ModuleOtherSDK implements SXInterfaceOtherSDK {
        private String mName;
        public void Init(JSONObject params) { mName = params.optString("Name"); created.add("other " + mName); }
        public String GetSDKName() { return mName; }
    }

    @Test
    public void analysisCreatesChannelClassWithAppId() {
        created.clear();
        String analysis = "{'ClassName':'com.jalretro.sxpluginsdk.SXConfigWrappersTest$ModuleAnalysis','AppID':";
        SXPluginSDK.GetAnalysisWrapper().Init(json("{'official':" + analysis + "'chan'},'default':" + analysis + "'def'}}"));
        // This config has no "official" entry, so the wrapper falls back to "default". The
        // expected list shows the first Init used "official".
        SXPluginSDK.GetAnalysisWrapper().Init(json("{'other':" + analysis + "'other'},'default':" + analysis + "'def'}}"));
        assertEquals(Arrays.asList("analysis chan", "analysis def"), created);
    }

    @Test
    public void otherSDKsAreEachInitWithTheirEntry() {
        created.clear();
        String other = "{'ClassName':'com.jalretro.sxpluginsdk.SXConfigWrappersTest$ModuleOtherSDK','Name':";
        // The unknown class in the middle is skipped, and the entries on either side are still
        // initialised in list order.
        SXPluginSDK.GetOtherSDKWrapper().Init(json("{'default':[" + other + "'a'},{'ClassName':'com.nowhere.SDK'}," + other + "'b'}]}"));
        assertEquals(Arrays.asList("other a", "other b"), created);
    }
}
