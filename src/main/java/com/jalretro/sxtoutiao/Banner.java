/*
 * Shows a Toutiao native ad as a banner inside a container laid over SXPluginSDK's frame layer.
 * Size setters decide the requested image size, the feed-view type and the on-screen layout, while
 * position setters only record a position and mark it dirty. Create builds the AdSlot and
 * container; on the UI thread the container is attached hidden and a timer requests a new ad every
 * 30 seconds, and each delivered ad is bound into a fresh view from FeedFactroy. ShowAds reveals
 * the container only after an ad has arrived, and Destory tears everything down so that Create can
 * run again.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.feedview.FeedFactroy;
import com.jalretro.sxtoutiao.feedview.NativeBaseView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Banner implements SXInterfaceADS, TTAdNative.NativeAdListener {
    private Activity mUnityPlayerActivity;
    private FrameLayout mBannerParent;

    private String mAdsName;
    private String mAdsUnitID;
    private boolean mIsCreated = false;
    private JSONObject mOtherParm;
    /**
     * Image size requested in the AdSlot; the on-screen size lives in mlayoutParams.
     */
    private int mWidth, mHeight;
    /**
     * Feed-view type handed to FeedFactroy when an ad is bound.
     */
    private int mSizeType;

    private int mPosX;
    private int mPosY;
    /**
     * -1 means mPosX/mPosY give the ad's centre in pixels; any other value is a position code
     * mapped to a gravity by SXPluginAdsUtils.
     */
    private int mPositionCode;
    /**
     * Set by the position setters and cleared by updatePosition, so the layout is reapplied only
     * after a change.
     */
    private boolean mPosDirty;

    private FrameLayout.LayoutParams mlayoutParams;
    private FrameLayout mFrameLayout;

    private Timer mTimer;

    private SXADSListener mListener;
    private TTNativeAd mTTNativeAd;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;
    private AQuery mAQuery;
    /**
     * Becomes true once the first ad has been delivered, and false again after Destory.
     */
    private boolean mIsLoad;

    private NativeBaseView mAdView;

    private void create() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAdView();
            }
        });
    }

    /**
     * Runs on the UI thread; the container starts hidden so that nothing shows before ShowAds is
     * called.
     */
    private void createAdView() {
        mBannerParent.addView(mFrameLayout);
        //设置布局
        mFrameLayout.setLayoutParams(mlayoutParams);
        mFrameLayout.setVisibility(View.GONE);

        //每30秒重新加载一次
        mTimer = new Timer();
        // The first request fires immediately, then one every 30000 ms on the Timer's own thread,
        // until Destory cancels the timer.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("SXTouTiao", "加载原生Banner");
                load();
            }
        }, 0, 30000);

        // Listeners hear onAdLoaded when the container is set up, not when an ad actually arrives.
        if (mListener != null)
            mListener.onAdLoaded(mAdsName);
    }

    private void load() {
        // Results come back through this object's onNativeAdLoad or onError.
        mTTAdNative.loadNativeAd(mAdSlot, this);
    }

    private void show() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows nothing until onNativeAdLoad has delivered at least one ad, nor after
                // Destory.
                if (mIsLoad == false || mFrameLayout == null)
                    return;

                Log.d("SXTouTiao", "Calling show() on Android");
                mFrameLayout.setVisibility(View.VISIBLE);
                updatePosition();
            }
        });
    }
    private void hide() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("SXTouTiao", "Calling hide() on Android");
                if (mFrameLayout != null)
                    mFrameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run on the UI thread, because it changes view layout.
     */
    private void updatePosition() {
        if (mFrameLayout == null || mPosDirty == false )
            return;

        mPosDirty = false;
        if(mPositionCode == -1) {
            //自定义位置以广告中心点为准
            mlayoutParams.leftMargin = mPosX - Math.round(mlayoutParams.width * 0.5f);
            mlayoutParams.topMargin = mPosY - Math.round(mlayoutParams.height * 0.5f);
            mlayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
        }else {
            // Preset positions drop any earlier custom margins so that gravity alone places the
            // banner.
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            mlayoutParams.gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }
        mFrameLayout.setLayoutParams(mlayoutParams);
    }

    private void forceUpdatePostion() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePosition();
            }
        });
    }

    /**
     * Resetting mIsCreated lets the wrapper call Create again; mlayoutParams and the size fields
     * are kept for reuse.
     */
    private void destory() {
        mUnityPlayerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFrameLayout != null) {
                    mFrameLayout.removeAllViews();
                    //移除广告view
                    if (mFrameLayout.getParent() != null) {
                        mBannerParent.removeView(mFrameLayout);
                    }
                }
                //销毁广告
                if (mTimer != null)
                    mTimer.cancel();

                mTimer = null;
                mTTNativeAd = null;
                mFrameLayout = null;
                mAdView = null;
                mAdSlot = null;
                mIsLoad = false;
                mIsCreated = false;
            }
        });
    }

    /**
     * Sizes are scaled by SXPluginSDK's factor and truncated; for example, 640 at a factor of 1.5
     * gives 960 pixels.
     */
    private void changeSize(int width, int height) {
        int nWidth = (int) (width * SXPluginSDK.GetScaleFactor());
        int nHeight = (int) (height * SXPluginSDK.GetScaleFactor());
        mlayoutParams = new FrameLayout.LayoutParams(nWidth, nHeight);
    }

    /**
     * Maps types 0–7 to image sizes, for example type 4 to 600x90; other values leave mWidth and
     * mHeight unchanged.
     */
    private void getTTSizeType(int type) {
        switch (type) {
            case 0:
                mWidth = 600;
                mHeight = 300;
                break;
            case 1:
                mWidth = 600;
                mHeight = 400;
                break;
            case 2:
                mWidth = 600;
                mHeight = 500;
                break;
            case 3:
                mWidth = 600;
                mHeight = 260;
                break;
            case 4:
                mWidth = 600;
                mHeight = 90;
                break;
            case 5:
                mWidth = 600;
                mHeight = 150;
                break;
            case 6:
                mWidth = 640;
                mHeight = 100;
                break;
            case 7:

                mWidth = 690;
                mHeight = 388;
                break;
        }
    }
    @Override
    public void Create() {
        // An empty unit ID creates nothing and leaves IsCreated false.
        if (mAdsUnitID.isEmpty())
            return;

        // Flagged before the UI-thread work runs, so a second Create in the meantime is rejected
        // by the wrapper.
        mIsCreated = true;
        //创建广告请求参数AdSlot
        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(false)
                .setImageAcceptedSize(mWidth, mHeight)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

        // The container is built here but attached to mBannerParent later, on the UI thread, in
        // createAdView.
        mFrameLayout = new FrameLayout(mUnityPlayerActivity);
        create();
    }

    @Override
    public void Init(String adsName, String unitID) {
        mAdsName = adsName;
        mAdsUnitID = unitID;
        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();

        //创建TTAdNative对象
        mTTAdNative = TTAdsSDK.SP().createAdNative();
    }

    @Override
    public void SetOtherParam(JSONObject json) {
        mOtherParm = json;
    }

    /**
     * The given width and height set only the on-screen size; the image size comes from
     * OtherParam's TTSizeType, else 640x100 with type 6. Example: TTSizeType 3 with (300,50)
     * requests 600x260 and uses feed type 3. An unmapped TTSizeType such as 9 keeps type 9 but
     * requests 640x100.
     */
    @Override
    public void SetBannerSize(int width, int height) {
        mWidth = -1;
        mHeight = -1;
        mSizeType = -1;
        if (mOtherParm != null && !mOtherParm.isNull("TTSizeType")) {
            mSizeType = mOtherParm.optInt("TTSizeType");
            getTTSizeType(mSizeType);
        }
        if (mWidth == -1)
            mWidth = 640;
        if (mHeight == -1)
            mHeight = 100;
        if (mSizeType == -1)
            mSizeType = 6;

        changeSize(width, height);

    }

    @Override
    public void SetBannerSize(int type) {
        mWidth = 640;
        mHeight = 100;
        mSizeType = 6;
        changeSize(mWidth, mHeight);
    }

    @Override
    public void SetBannerPos(int x, int y) {
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
    }

    @Override
    public void SetBannerPos(int type) {
        mPositionCode = type;
        mPosDirty = true;
    }

    @Override
    public void ForceUpdatePosition(int x, int y) {
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
        forceUpdatePostion();
    }

    @Override
    public void LoadAds() {}

    @Override
    public void ShowAds() {
        show();
    }
    @Override
    public void HideAds() {
        hide();
    }

    @Override
    public void Destory() {
        destory();
    }

    @Override
    public boolean IsCreated() {
        return mIsCreated;
    }

    @Override
    public boolean AdsIsReady() {
        return true;
    }

    @Override
    public SXInterfaceSDK GetSDKInterface() {
        // With no SDK object, the wrapper registers no lifecycle forwarding for this ad and
        // IsPermission reports true.
        return null;
    }

    private void bindData() {
        // A load that lands after Destory has no container to draw in.
        if (mFrameLayout == null)
            return;
        // Each delivered ad replaces the previous view; if the factory returns null for mSizeType,
        // the container stays empty.
        mFrameLayout.removeAllViews();
        mAdView = FeedFactroy.CreateNativeView(mSizeType, mUnityPlayerActivity);
        if (mAdView != null) {
            mAdView.InitNativeAd(mTTNativeAd);
            mFrameLayout.addView(mAdView);
            mAdView.RegisterViewForInteraction();
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors are only logged; the timer makes the next attempt within 30 seconds.
        Log.d("SXTouTiao", "Calling onError() on Android " + message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        // Only the first ad is used, matching the AdSlot's count of 1. mIsLoad is set on the
        // callback thread right away, while binding is posted to the UI thread.
        if (ads != null && !ads.isEmpty()){
            mTTNativeAd = ads.get(0);
            mUnityPlayerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindData();
                }
            });
            mIsLoad = true;
        }
    }
}
