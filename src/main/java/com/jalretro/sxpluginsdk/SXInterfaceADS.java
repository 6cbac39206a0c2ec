package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * An ad unit that SXADSWrapper builds by class name from the ads config.
 */
public interface SXInterfaceADS {
    void Init(String adsName, String unitID);
    void SetOtherParam(JSONObject json);
    void SetBannerSize(int width, int height);
    void SetBannerSize(int type);
    void SetBannerPos(int x, int y);
    void SetBannerPos(int type);
    void ForceUpdatePosition(int x, int y);
    void Create();
    void LoadAds();
    void ShowAds();
    void HideAds();
    void Destory();
    boolean IsCreated();
    /**
     * After a show, Interstitial and RewardBasedVideo units report false, but FullScreenVideo
     * still reports true.
     */
    boolean AdsIsReady();
    SXInterfaceSDK GetSDKInterface();
}
