/*
 * Adapts the ByteDance native-ad SDK to the plugin's SXInterfaceADS contract and shows one native
 * ad inside a full-screen dialog. Callers go through Init, then Create, then LoadAds, then
 * ShowAds. Create sizes the image slot and builds the dialog on the UI thread, and LoadAds gets
 * its answer through onNativeAdLoad or onError on this same object. The load callback and the
 * UI-thread show step share mTTNativeAd and isLoaded. Showing clears the flag, so each loaded ad
 * appears once and needs a fresh LoadAds. Load results, failures and dialog dismissal are reported
 * to the plugin listener under mAdsName.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.feedview.NativeInterstitialView;

import java.util.List;

import org.json.JSONObject;

public class NativeInterstitial implements SXInterfaceADS, TTAdNative.NativeAdListener, DialogInterface.OnDismissListener {
    private JSONObject mOtherParm;
    private TTAdNative mTTAdNative;
    private TTNativeAd mTTNativeAd;
    private AdSlot mAdSlot;

    private Activity activity;
    private NativeInterstitialView mAdDialog;

    private String mAdsName;
    private String mAdsUnitID;
    private boolean isLoaded;
    private boolean mIsCreated;

    private float mWidth;
    private float mHeight;

    private SXADSListener mListener;

    /**
     * Builds the dialog on the UI thread. The listener is captured first because inside the
     * Runnable `this` would mean the Runnable, not this ad object.
     */
    private void create() {
        final DialogInterface.OnDismissListener listener = this;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdDialog = new NativeInterstitialView(activity, R.style.native_insert_dialog);
                mAdDialog.setCancelable(false);
                mAdDialog.setContentView(R.layout.tt_native_insert);
                // Uses the slot size computed in Create, truncated to whole pixels.
                mAdDialog.Init(activity, (int)mWidth, (int)mHeight);
                mAdDialog.setOnDismissListener(listener);
            }
        });
    }

    /**
     * Drops the old ad before the request, so AdsIsReady stays false until the SDK answers through
     * onNativeAdLoad or onError.
     */
    private void loadAd() {
        //Reset This.
        clear();
        mTTAdNative.loadNativeAd(mAdSlot, this);
    }

    private void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTNativeAd == null)
                    return;
                // Clearing the flag before showing means a second ShowAds without a new LoadAds
                // only logs.
                if (isLoaded) {
                    isLoaded = false;
                    showAd();
                } else {
                    Log.d("SXTouTiao","mTTNativeAd was not ready to be shown.");
                }
            }
        });
    }

    /**
     * Returns to the state before Create on the UI thread: the ad is dropped, the dialog is
     * dismissed but kept, and the slot is nulled so LoadAds does nothing until Create runs again.
     */
    private void destory() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clear();
                if (mAdDialog != null)
                    mAdDialog.dismiss();
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    private void clear() {
        mTTNativeAd = null;
        isLoaded = false;
    }

    /**
     * Depends on mAdDialog having been built by the Runnable posted in Create. It binds the ad's
     * content to the dialog layout, registers the views for clicks, then shows the dialog.
     */
    private void showAd() {
        //Load Layout.
        mAdDialog.InitNativeAd(mTTNativeAd);
        mAdDialog.RegisterViewForInteraction();
        mAdDialog.show();
    }

    /***SXInterfaceADS***/
    @Override
    public void Create() {
        isLoaded = false;
        // With an empty unit ID nothing is built: IsCreated stays false, and LoadAds returns early
        // because mAdSlot is null.
        if (mAdsUnitID.isEmpty())
            return;
        mIsCreated = true;
        mWidth = SXPluginAdsUtils.ScreenWidthPixel();
        mHeight = SXPluginAdsUtils.ScreenHeightPixel();
        // The short side sets the long side at 3:2. A landscape 1920x1080 screen gives width
        // 1080/2*3 = 1620, and a portrait 1080x1920 screen gives height 1620. Float math keeps
        // halves, so an odd side of 1081 gives 1621.5, which is truncated to 1621 later.
        if (SXPluginAdsUtils.Orientation() == Configuration.ORIENTATION_LANDSCAPE) {
            mWidth = mHeight / 2 * 3;
        } else {
            mHeight = mWidth / 2 * 3;
        }
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)mWidth, (int)mHeight)
                .setNativeAdType(2)
                .build();
        create();
    }
    @Override
    public void Init(String ads_name, String adsUnitID) {
        mAdsName = ads_name;
        mAdsUnitID = adsUnitID;
        activity = SXPluginSDK.GetActivity();
        mListener = SXPluginSDK.GetADSListener();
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
        //Are Not show on this event .We Can Not do any Function .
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
     * Banner sizing and positioning calls are accepted and ignored by this dialog-based ad.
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
        return isLoaded;
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    /*TTAdNative.NativeAdListener*/
    @Override
    public void onError(int code, String message) {
        if (mListener != null) {
            mListener.onAdFailedToLoad(mAdsName, message);
        }
    }
    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // An empty or null result counts as a load failure and is reported with a fixed message
        // instead of an SDK one.
        if (ads == null || ads.size() == 0) {
            if (mListener != null) {
                mListener.onAdFailedToLoad(mAdsName, "TTNativeAd List is Null");
            }
            return;
        }
        //Here We Just Select One.
        mTTNativeAd = ads.get(0);
        isLoaded = true;
        if (mListener != null) {
            mListener.onAdLoaded(mAdsName);
        }
    }

    /**
     * Runs when the dialog is dismissed, which includes the dismiss done by destory while the ad
     * is showing. So onAdClosed can also be heard on teardown.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null) {
            mListener.onAdClosed(mAdsName);
        }
    }
}
