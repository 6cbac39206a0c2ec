/*
 * Wraps one TT full-screen video ad behind the common SXInterfaceADS calls and forwards its load,
 * open and close events to the plugin listener under mAdsName. Init fetches the activity, listener
 * and loader. Create builds the slot, taking the orientation from the screen or from the other
 * params. LoadAds then drops any previous ad and requests a new one on the UI thread. The load
 * callback keeps the ad, attaches its interaction listener and sets isLoaded, which ShowAds and
 * AdsIsReady read. Size, position and hide calls are accepted but do nothing.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class FullScreenVideo implements SXInterfaceADS{

    private Activity activity;
    private String mAdsUnitID;
    private String mAdsName;
    private SXADSListener adListener;
    private TTAdNative mTTAdNative;
    /**
     * Replaced on each successful load and nulled by clear, so show does nothing until a load
     * succeeds.
     */
    private TTFullScreenVideoAd mTTFullVideoAd;
    /**
     * Backs AdsIsReady. It is cleared when a load runnable starts, by Create and by destroy, and
     * set only in the load callback.
     */
    private boolean isLoaded;
    private AdSlot mAdSlot;
    private boolean mIsCreated;
    private JSONObject mOtherParm;



    private void loadAd()
    {
        // clear runs on the calling thread before the load is posted, so the previous ad's
        // listener is detached before the new request.
        clear();
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Readiness is reset only inside the runnable, so AdsIsReady can still report the
                // previous load's true until this runs.
                isLoaded = false;
                mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener()
                {
                    @Override
                    public void onError(int code, String message)
                    {
                        Log.i("SXTouTiao", "FullScreenVideo onError");
                        // A failure leaves the ad null and isLoaded false, so AdsIsReady reports
                        // false until a later load succeeds.
                        if(adListener != null)
                        {
                            adListener.onAdFailedToLoad(mAdsName, "code: " + code + "  message: " + message);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd)
                    {
                        mTTFullVideoAd = ttFullScreenVideoAd;
                        // Only show and close are forwarded, as open and close events; bar clicks,
                        // completion and skips are just logged.
                        mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
                        {
                            @Override
                            public void onAdShow()
                            {

                                Log.i("SXTouTiao", "FullScreenVideo onAdShow");
                                if(adListener != null)
                                {
                                    adListener.onAdOpened(mAdsName);
                                }
                            }

                            @Override
                            public void onAdVideoBarClick()
                            {
                                Log.i("SXTouTiao", "FullScreenVideo onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose()
                            {
                                Log.i("SXTouTiao", "FullScreenVideo onAdClose");
                                if(adListener != null)
                                {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }

                            @Override
                            public void onVideoComplete()
                            {
                                Log.i("SXTouTiao", "FullScreenVideo onVideoComplete");
                            }

                            @Override
                            public void onSkippedVideo()
                            {
                                Log.i("SXTouTiao", "FullScreenVideo onSkippedVideo");
                            }
                        });

                        // Readiness is set after the listener is attached, so onAdLoaded is
                        // reported for an ad that already forwards its events.
                        isLoaded = true;
                        if(adListener != null)
                        {
                            adListener.onAdLoaded(mAdsName);
                        }
                        Log.i("SXTouTiao", "FullScreenVideo onFullScreenVideoAdLoad");
                    }

                    @Override
                    public void onFullScreenVideoCached()
                    {
                        // Caching is only logged and does not change readiness.
                        Log.i("SXTouTiao", "FullScreenVideo onFullScreenVideoCached");
                    }
                });
            }
        });
    }

    private void show()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A null ad means nothing has loaded since the last clear, so the call is ignored
                // without a log.
                if (mTTFullVideoAd == null)
                {
                    return;
                }

                // isLoaded is not reset here. AdsIsReady stays true after a show until the next
                // load, Create or Destory resets it, unlike Interstitial.
                if (isLoaded)
                {
                    mTTFullVideoAd.showFullScreenVideoAd(activity);
                }else
                {
                    Log.i("SXTouTiao", "FullScreenVideo was not ready to be shown.");
                }
            }
        });
    }


    private void destory()
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                clear();
                isLoaded = false;
                mAdSlot = null;
                mIsCreated = false;

            }
        });
    }

    private void clear()
    {
        // Detaching the listener stops a replaced ad from sending open and close events under this
        // name; readiness is left untouched here.
        if(mTTFullVideoAd != null)
        {
            mTTFullVideoAd.setFullScreenVideoAdInteractionListener(null);
        }
        mTTFullVideoAd =null;
    }


    @Override
    public void ShowAds()
    {
        show();
    }

    @Override
    public void Destory()
    {
        destory();
    }
    
    /**
     * Empty for this format; the end of the video is reported through onAdClose instead.
     */
    @Override
    public void HideAds()
    {

    }
    //-----------------------SXInterfaceADS--------------------------
    @Override
    public void Init(String name, String unitID) {

        mAdsName = name;
        mAdsUnitID = unitID;

        activity = SXPluginSDK.GetActivity();
        adListener = SXPluginSDK.GetADSListener();


        mTTAdNative = TTAdsSDK.SP().createAdNative();

    }

    @Override
    public void SetBannerSize(int w, int h) {

    }

    @Override
    public void SetBannerSize(int size) {

    }

    @Override
    public void SetBannerPos(int x, int y) {

    }

    @Override
    public void SetBannerPos(int pos) {

    }

    @Override
    public void ForceUpdatePosition(int x, int y)
    {

    }

    @Override
    public void LoadAds() {

        // A null slot means Create has not succeeded or destroy has run, so no load is started.
        if(mAdSlot == null)
        {
            return;
        }
        loadAd();

    }

    @Override
    public boolean AdsIsReady()
    {
        return isLoaded;
    }

    @Override
    public boolean IsCreated()
    {
        return mIsCreated;
    }
    @Override
    public void Create()
    {
        // Cleared before the unit-ID check, so even a Create that returns early reports not ready.
        isLoaded = false;

        if(mAdsUnitID.isEmpty())
        {
            return;
        }
        mIsCreated = true;

        // ad orientation: 1 vertical, 2 horizontal
        int dir = SXPluginAdsUtils.Orientation() != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
        // A non-null TTAdConstant entry overrides the screen-based choice, so SetOtherParam must
        // come before Create. optInt yields 0 when the value is not a number.
        if(mOtherParm!= null && mOtherParm.isNull("TTAdConstant") == false)
        {
            dir = mOtherParm.optInt("TTAdConstant");

        }

        // The accepted image size is fixed at 1080 by 1920 for either orientation.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(dir)
                .build();

    }

    @Override
    public void SetOtherParam(JSONObject json)
    {
        mOtherParm = json;
    }

    @Override
    public SXInterfaceSDK GetSDKInterface()
    {
        return null;
    }
}
