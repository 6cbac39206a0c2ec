/*
 * Wraps one TT interaction ad behind the common SXInterfaceADS calls and forwards its load, open
 * and close events to the plugin listener under mAdsName. Init gets the activity, listener and
 * loader. Create builds a slot whose accepted image size is derived from the screen, and LoadAds
 * clears any previous ad and posts a new load to the UI thread. A loaded ad sets isLoaded, and
 * each show consumes that flag, so every display needs a fresh LoadAds. Size, position and hide
 * calls do nothing.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import org.json.JSONObject;

public class Interstitial implements SXInterfaceADS{

    private Activity activity;
    private String mAdsUnitID;
    private String mAdsName;
    private SXADSListener adListener;
    private TTAdNative mTTAdNative;
    private boolean isLoaded;

    private AdSlot mAdSlot;
    private boolean mIsCreated;
    private JSONObject mOtherParm;
    /**
     * Set only by the load callback and nulled by clear.
     */
    private TTInteractionAd interstitial;

    private void loadAd()
    {
        // The old ad's listener is detached and readiness cleared before reloading, so a replaced
        // ad cannot report open or close events under this name.
        clear();
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //load interaction ad
                mTTAdNative.loadInteractionAd(mAdSlot, new TTAdNative.InteractionAdListener()
                {
                    @Override
                    public void onError(int code, String message)
                    {
                        // Readiness was already cleared by loadAd's clear, so a failure leaves the
                        // unit not ready.
                        Log.i("SXTouTiao", "onAdFailed");
                        if(adListener != null)
                        {
                            adListener.onAdFailedToLoad(mAdsName, "code: " + code + "  message: " + message);
                        }
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ad) {
                        interstitial = ad;
                        // Only show and dismiss reach the plugin listener, as open and close;
                        // clicks are ignored.
                        interstitial.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdShow() {
                                Log.i("SXTouTiao", "onAdPresent");

                                if(adListener != null)
                                {
                                    adListener.onAdOpened(mAdsName);
                                }
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.i("SXTouTiao", "onAdDismissed");
                                if(adListener != null)
                                {
                                    adListener.onAdClosed(mAdsName);
                                }
                            }
                        });

                        // Set after the listener is attached, so an ad reported as loaded already
                        // forwards its events.
                        isLoaded = true;
                        if(adListener != null)
                        {
                            adListener.onAdLoaded(mAdsName);
                        }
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
                if (interstitial == null)
                {
                    return;
                }

                if (isLoaded)
                {
                    // The flag is consumed before showing, so AdsIsReady turns false and a second
                    // ShowAds logs instead of showing the same ad again.
                    isLoaded = false;
                    interstitial.showInteractionAd(activity);
                }
                else
                {
                    Log.d("SXTouTiao", "Interstitial was not ready to be shown.");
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

                // Reuses clear and then drops the slot, so LoadAds returns early until Create runs
                // again.
                clear();
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    private void clear()
    {
        if(interstitial != null)
        {
            interstitial.setAdInteractionListener(null);
        }
        interstitial = null;
        // Unlike the full-screen video unit, clear also resets readiness, so starting a load makes
        // AdsIsReady false at once on the calling thread.
        isLoaded = false;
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

        // A null slot means Create returned early for an empty unit ID or destroy has run.
        if(mAdSlot == null){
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
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public void Create()
    {
        // Reset before the unit-ID check so a Create that returns early also reports not ready.
        isLoaded = false;

        if(mAdsUnitID.isEmpty())
        {
            return;
        }
        mIsCreated = true;


        //accepted image size with a 2:3 ratio based on the shorter screen side
        float expressViewWidth = SXPluginAdsUtils.ScreenWidthPixel() ;
        float expressViewHeight = SXPluginAdsUtils.ScreenHeightPixel() ;
        // The size comes from the screen: a landscape screen 1080 high gives width 1620, and a
        // portrait screen 1080 wide gives height 1620. The division is done in floats before the
        // int casts in the builder.
        if(SXPluginAdsUtils.Orientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
            expressViewWidth = expressViewHeight / 2 * 3;
        }else
        {
            expressViewHeight = expressViewWidth / 2 * 3;

        }


        // Unlike the full-screen video slot, no orientation is set; only unit ID, deep links and
        // the computed size.
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight)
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
