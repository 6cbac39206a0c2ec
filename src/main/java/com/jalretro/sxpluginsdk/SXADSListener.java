package com.jalretro.sxpluginsdk;

/**
 * The game's receiver for ad events; each call names the ad by its config "ID".
 */
public interface SXADSListener {
    void onAdLoaded(String adsName);
    void onAdFailedToLoad(String adsName, String message);
    void onAdOpened(String adsName);
    void onAdClosed(String adsName);
    void onAdStarted(String adsName);
    /**
     * For a RewardBasedVideo the tests expect this after onAdStarted and before onAdClosed.
     */
    void onAdRewarded(String adsName, String result, int amount);
}
