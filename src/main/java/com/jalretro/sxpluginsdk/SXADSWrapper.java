/*
 * Builds ad objects from a JSON config and forwards calls to them by ad ID. Init reads the array
 * stored under the current channel name, or under "default", creates each entry's ClassName by
 * reflection, configures it and stores it under its "ID". The per-key methods look up m_AdsMap and
 * do nothing, or return false, when the key is unknown, so Init must run before any of them has an
 * effect. The activity lifecycle methods forward to m_SDKMap, which holds at most one SDK object
 * per SDK ID, so ads that share an SDK get each event once.
 */
package com.jalretro.sxpluginsdk;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SXADSWrapper {
    /**
     * Keyed by each config entry's "ID"; a later entry with the same ID replaces the earlier one.
     */
    private Map<String, SXInterfaceADS> m_AdsMap;
    /**
     * Keyed by GetSDKID(); several ads returning SDK objects with the same ID leave only the last
     * one here.
     */
    private Map<Integer, SXInterfaceSDK> m_SDKMap;

    public SXADSWrapper() {
        m_AdsMap = new HashMap<String, SXInterfaceADS>();
        m_SDKMap = new HashMap<Integer, SXInterfaceSDK>();
    }

    public void Init(String params) {
        String channelName = SXPluginSDK.GetChannelName();
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JSONArray adlist = null;
        // A channel-specific entry wins; isNull is true both for a missing key and for a JSON
        // null, and then "default" is used; with neither, nothing is configured.
        if (jsonData.isNull(channelName)) {
            if (jsonData.isNull("default"))
                return;

            adlist = jsonData.optJSONArray("default");
        } else {
            adlist = jsonData.optJSONArray(channelName);
        }

        int nLen = adlist.length();
        for(int i=0;i<nLen;++i) {
            final JSONObject jsonAds = adlist.optJSONObject(i);
            // ClassName must name a loadable SXInterfaceADS class with an accessible no-argument
            // constructor; otherwise GetSXInterfaceADS returns null and the entry is skipped.
            SXInterfaceADS ads = GetSXInterfaceADS(jsonAds.optString("ClassName"));
            if (ads == null)
                continue;

            final SXInterfaceSDK sdk = ads.GetSDKInterface();
            if (sdk != null) {
                m_SDKMap.put(sdk.GetSDKID(), sdk);
            }

            final String adId = jsonAds.optString("ID");
            final String unitID = jsonAds.optString("ADSID");
            // OtherParam is applied before SetBannerSize because an implementation such as Banner
            // reads it inside SetBannerSize to pick its image size.
            if (!jsonAds.isNull("OtherParam")) {
                final JSONObject otherParam = jsonAds.optJSONObject("OtherParam");
                ads.SetOtherParam(otherParam);
            }
            ads.Init(adId, unitID);
            // Size precedence is an explicit "ADSSize" {width,height}, then "ADSSizeType", else
            // type 0; for example {"ADSSizeType":4} becomes SetBannerSize(4).
            if (!jsonAds.isNull("ADSSize")) {
                JSONObject jsonSize = jsonAds.optJSONObject("ADSSize");
                ads.SetBannerSize(jsonSize.optInt("width"), jsonSize.optInt("height"));
            } else if (!jsonAds.isNull("ADSSizeType")) {
                ads.SetBannerSize(jsonAds.optInt("ADSSizeType"));
            } else {
                ads.SetBannerSize(0);
            }

            // Position uses the same precedence: "ADSPos" {x,y}, then "ADSPosType", else position
            // type 0.
            if (!jsonAds.isNull("ADSPos")) {
                JSONObject jsonPos = jsonAds.optJSONObject("ADSPos");
                ads.SetBannerPos(jsonPos.optInt("x"), jsonPos.optInt("y"));
            } else if (!jsonAds.isNull("ADSPosType")) {
                ads.SetBannerPos(jsonAds.optInt("ADSPosType"));
            } else {
                ads.SetBannerPos(0);
            }

            // The ad is reachable by key only after it has been fully configured above.
            m_AdsMap.put(adId, ads);
        }
    }

    /**
     * Already-created ads are skipped, so a repeated Create does not build a second instance.
     */
    public void Create(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if (ads == null || ads.IsCreated())
            return;

        ads.Create();
    }

    /**
     * Position and size are set before Create so the new ad is laid out with them; if the ad
     * already exists, the call is ignored entirely.
     */
    public void CreateCustom(final String key, int x, int y, int w, int h) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if (ads == null || ads.IsCreated())
            return;

        ads.SetBannerPos(x, y);
        ads.SetBannerSize(w, h);
        ads.Create();
    }

    public void LoadAds(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return;

        ads.LoadAds();
    }
    public void ShowAds(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return;

        ads.ShowAds();
    }
    public void HideAds(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return;

        ads.HideAds();
    }

    public void ForceUpdatePosition(final String key, int x, int y) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return;

        ads.ForceUpdatePosition(x, y);
    }
    public boolean AdsIsReady(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return false;

        return ads.AdsIsReady();
    }

    /**
     * An unknown key gives false, an ad with no SDK object gives true, and otherwise the SDK's own
     * answer is returned.
     */
    public boolean IsPermission(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return false;

        SXInterfaceSDK sdk = ads.GetSDKInterface();
        if (sdk == null)
            return true;
        return sdk.IsPermission();
    }

    public void Destory(final String key) {
        SXInterfaceADS ads = m_AdsMap.get(key);
        if(ads == null)
            return;

        ads.Destory();
    }

    /**
     * Reflection failures are logged or printed and turn into a null return, which Init treats as
     * "skip this entry".
     */
    private SXInterfaceADS GetSXInterfaceADS(String className) {
        SXInterfaceADS handle = null;
        try {
            handle = (SXInterfaceADS)Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have ["+className+"] Class(SXInterfaceADS)");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return handle;
    }

    /**
     * Each lifecycle method below forwards the event to every registered SDK object, in HashMap
     * order, which is unspecified.
     */
    public void onStart() {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onStart();
        }
    }

    public void onStop() {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onStop();
        }
    }

    public void onPause() {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onPause();
        }
    }

    public void onResume() {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onResume();
        }
    }

    public void onDestroy() {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            entry.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The event is delivered to every SDK even after one has handled it; the result is true if any
     * of them returned true.
     */
    public boolean onBackPressed() {
        boolean value = false;
        Iterator<Map.Entry<Integer, SXInterfaceSDK>> iterator = m_SDKMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, SXInterfaceSDK> entry = iterator.next();
            if(entry.getValue().onBackPressed()){
                value = true;
            }
        }

        return value;
    }
}
