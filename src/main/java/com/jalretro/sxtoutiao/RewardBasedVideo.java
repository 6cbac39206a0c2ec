/*
 * Adapts the ByteDance rewarded-video SDK to the plugin's SXInterfaceADS contract. After Init,
 * Create builds the request slot, and LoadAds posts the request on the UI thread. The loaded ad
 * gets an interaction listener that turns playback events into plugin listener calls. Readiness is
 * set only once the video is cached, not when it is first loaded. ShowAds plays the ad only when
 * both the ad and the ready flag are present, and it clears the flag, so each load plays at most
 * once. mRewardVideoAd and mIsReady are shared by the load callbacks and the show and destroy
 * steps.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class RewardBasedVideo implements SXInterfaceADS {
    private JSONObject mOtherParm;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mRewardVideoAd;
    private AdSlot mAdSlot;
    private Activity activity;
    private SXADSListener adListener;

    private String mAdsName;
    private String mAdsUnitID;
    private boolean mIsReady;
    private boolean mIsCreated;

    /**
     * Resets before requesting so AdsIsReady is false for the whole load. The request goes out on
     * the UI thread, and results come back through the anonymous listener below.
     */
    private void loadAd() {
        //Reset Ads
        mRewardVideoAd = null;
        mIsReady = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTAdNative.loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        if (adListener != null) {
                            // The failure text joins the code and the message; for example, code 5
                            // with message "x" becomes "code: 5 message: x".
                            adListener.onAdFailedToLoad(mAdsName, "code: " + code + " message: " + message);
                        }
                    }
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                        // The ad is stored here but is not yet playable. mIsReady waits for
                        // onRewardVideoCached.
                        mRewardVideoAd = rewardVideoAd;
                        mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if (adListener != null) {
                                    adListener.onAdStarted(mAdsName);
                                }
                            }

                            // Clicks on the video bar are not reported to the plugin listener.
                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                if (adListener != null) {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                if (adListener != null) {
                                    // Completion, video error and skip each reach the listener as
                                    // onAdRewarded with amount 0. Only the status word
                                    // ("complete", "error" or "skip") tells them apart.
                                    adListener.onAdRewarded(mAdsName, "complete", 0);
                                }
                            }

                            @Override
                            public void onVideoError() {
                                if (adListener != null) {
                                    adListener.onAdRewarded(mAdsName, "error", 0);
                                }
                            }

                            // The verification result, amount and name are only logged and never
                            // passed to the listener.
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                Log.d("SXTouTiao", "Calling onRewardVerify() rewardVerify: " + rewardVerify);
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (adListener != null) {
                                    adListener.onAdRewarded(mAdsName, "skip", 0);
                                }
                            }
                        });
                    }
                    @Override
                    public void onRewardVideoCached() {
                        /*Ready to play once the video is cached.*/
                        mIsReady = true;
                        if (adListener != null) {
                            adListener.onAdLoaded(mAdsName);
                        }
                    }
                });
            }
        });
    }

    /**
     * Does nothing unless an ad is both loaded and cached. Clearing mIsReady before playing stops
     * a second ShowAds from replaying the same ad without a new LoadAds.
     */
    private void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardVideoAd == null)
                    return;
                if (mIsReady == false)
                    return;
                mIsReady = false;
                mRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * Drops the ad reference and the slot on the UI thread. With mAdSlot null, LoadAds does
     * nothing until Create runs again.
     */
    private void destory() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardVideoAd = null;
                mIsReady = false;
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    /***SXInterfaceADS***/
    @Override
    public void Create() {
        // An empty unit ID leaves the object uncreated and the slot null, so later loads are
        // skipped.
        if (mAdsUnitID.isEmpty())
            return;
        mIsCreated = true;
        // The orientation is read once here. The slot requests a fixed 1080x1920 image size
        // whatever the screen is, and a later rotation is not reflected until Create runs again.
        int orientation = SXPluginAdsUtils.Orientation();
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)
                .setUserID("")
                .setOrientation(orientation)
                .build();
    }
    @Override
    public void Init(String ads_name, String adsUnitID) {
        mAdsName = ads_name;
        mAdsUnitID = adsUnitID;
        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();
        mTTAdNative = TTAdsSDK.SP().createAdNative();
    }
    @Override
    public void SetOtherParam(JSONObject parm) {
        mOtherParm = parm;
    }
    @Override
    public void LoadAds() {
        if (mAdSlot == null)
            return;
        loadAd();
    }
    @Override
    public void ShowAds() {
        show();
    }
    @Override
    public void HideAds() {
        //Are Not show on this event . We Can Not do any Function .
    }
    @Override
    public void Destory() {
        destory();
    }
    @Override
    public SXInterfaceSDK GetSDKInterface() {
        return null;
    }
    /**
     * Banner sizing and positioning calls are accepted and ignored for this full-screen format.
     */
    @Override
    public void SetBannerSize(int w_pixel, int h_pixel) {

    }
    @Override
    public void SetBannerSize(int size) {

    }
    @Override
    public void SetBannerPos(int x_pixel, int y_pixel) {

    }
    @Override
    public void ForceUpdatePosition(int x, int y) {

    }
    @Override
    public void SetBannerPos(int pos_id) {

    }
    @Override
    public boolean AdsIsReady() {
        return mIsReady;
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }
}
