/*
 * Lazily creates one shared instance, which initializes the ByteDance ad SDK on its first use, and
 * hands out ad loaders bound to the current plugin activity.
 */
package com.jalretro.sxtoutiao;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalretro.sxpluginsdk.SXPluginSDK;

public class TTAdsSDK {
    private static TTAdsSDK _instance;

    public static TTAdsSDK SP() {
        if (_instance == null) {
            _instance = new TTAdsSDK();
            _instance._init();
        }
        return _instance;
    }

    public TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(SXPluginSDK.GetActivity());
    }

    private void _init() {
        // The app ID is read from the manifest meta-data as an integer and turned into text. A
        // missing key reads as 0.
        String app_id = SXPluginSDK.GetAppInfo().metaData.getInt("TouTiaoADS_APP_ID") + "";
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(app_id)
                .appName(SXPluginSDK.GetPackageName())
                .directDownloadNetworkType(4, 3, 5)
                .supportMultiProcess(false)
                .build();
        TTAdSdk.init(SXPluginSDK.GetActivity(), config);
        // Permission requests go through the SDK right after init, using the same activity.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(SXPluginSDK.GetActivity());
    }
}
