/*
 * Shows native feed ads from the TT ad SDK inside a container placed on the plugin's shared frame
 * layer, behind the common SXInterfaceADS calls. Init gathers the activity, parent layer, listener
 * and an ad loader. SetBannerSize fills the shared layout params, and Create builds a slot asking
 * for three ads and attaches an empty container. LoadAds fetches a batch into mAdLists, and each
 * ShowAds pops one ad into a factory-built view, reloading once the batch is used up. Position
 * setters only store values and mark them dirty; they are applied on the UI thread when shown or
 * forced.
 */
package com.jalretro.sxtoutiao;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXInterfaceADS;
import com.jalretro.sxpluginsdk.SXInterfaceSDK;
import com.jalretro.sxpluginsdk.SXPluginAdsUtils;
import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxtoutiao.feedview.FeedBaseView;
import com.jalretro.sxtoutiao.feedview.FeedFactroy;

import java.util.List;

import org.json.JSONObject;

public class Feed implements SXInterfaceADS{
    private SXADSListener mListener;
    private String mAdsUnitID;
    private String mAdsName;

    private Activity mUnityPlayerActivity;
    private FrameLayout mFrameLayout;
    private FrameLayout mBannerParent;
    /**
     * One params object is shared by the size and position setters. It starts at 0 by 0 and is
     * created in Init, so SetBannerSize must run after Init and before a show.
     */
    private FrameLayout.LayoutParams mlayoutParams;

    private FeedBaseView mFeedView;

    /**
     * Scaled pixel size, read by Create for the accepted image size, so a size set after Create
     * changes the container but not the slot.
     */
    private int mWidth;
    private int mHeight;

    private int mPosX ;
    private int mPosY;
    /**
     * A value of -1 selects centre placement at mPosX and mPosY; any other value is turned into a
     * gravity by the plugin utils.
     */
    private int mPositionCode;
    /**
     * Every position setter sets this and updatePosition clears it, so a stored position is
     * applied once, on the next show or forced update.
     */
    private boolean mPosDirty;
    private boolean mIsCreated;
    private JSONObject mOtherParm;

    private List<TTFeedAd> mAdLists;
    private TTAdNative mTTAdNative;
    private AdSlot mAdSlot;

    @Override
    public boolean IsCreated()
    {
        return mIsCreated;
    }

    @Override
    public boolean AdsIsReady()
    {
        // Reports ready whether or not an ad is loaded; a show with nothing cached simply stops in
        // createView.
        return true;
    }

    @Override
    public SXInterfaceSDK GetSDKInterface()
    {
        return null;
    }

    private void create()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                mBannerParent.addView(mFrameLayout);
                mFrameLayout.setLayoutParams(mlayoutParams);

            }
        });
    }

    private void load()
    {
        // A non-empty result replaces the cache and reports loaded. A null or empty result clears
        // the cache and reports a failure, so later shows add nothing.
        mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                if(mListener != null)
                {
                    mListener.onAdFailedToLoad(mAdsName, "code: " + code + " message: " + message);
                }
            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {

                if(list != null && !list.isEmpty())
                {
                    mAdLists = list;
                    if(mListener != null)
                    {
                        mListener.onAdLoaded(mAdsName);
                    }
                }else
                {
                    mAdLists = null;
                    if(mListener != null)
                    {
                        mListener.onAdFailedToLoad(mAdsName, "FeedAdLoaded: ad is null!");
                    }
                }
            }
        });

    }


    private void show()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {

                // createView fails when nothing is cached, the unit was destroyed, or the factory
                // had no view for the image mode, and then the container is left as it is.
                if(createView() == false)
                {
                    return;
                }
                mFrameLayout.addView(mFeedView);
                mFeedView.RegisterViewForInteraction();

                // The position is applied only if a setter marked it dirty since the last update;
                // otherwise the container keeps its current params.
                updatePosition();
            }
        });

    }
    private void hide()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(mFrameLayout != null)
                {
                    mFrameLayout.removeAllViews();

                }
                mFeedView = null;
            }
        });

    }
    private void forceUpdatePostion()
    {
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                updatePosition();
            }
        });
    }

    private boolean createView()
    {
        // A null list means nothing is loaded or every cached ad has been used; a null container
        // means the unit was destroyed.
        if(mAdLists == null || mFrameLayout == null)
        {
            return false;
        }
        // Takes the last ad, so with three ads loaded, successive shows use indices 2, 1, then 0.
        TTFeedAd ttad = mAdLists.remove(mAdLists.size() - 1);

        // Clearing first drops the previously shown ad view even if no new view is built.
        mFrameLayout.removeAllViews();
        // The factory picks a layout by image mode and may return null. The ad is still consumed,
        // but false is returned so that the caller adds no view.
        mFeedView = FeedFactroy.CreateFeedView(ttad.getImageMode(), mUnityPlayerActivity);



        // After the last ad is taken the cache is set to null and a new batch requested, so shows
        // made while that load is pending return false.
        if(mAdLists.isEmpty())
        {
            mAdLists = null;
            load();
        }

        if(mFeedView != null)
        {
            mFeedView.InitFeedAd(ttad);
        }

        return mFeedView != null;
    }

    private void updatePosition()
    {

        if(mFrameLayout == null)
        {
            return;
        }
        if(mPosDirty == false)
        {
            return;
        }

        mPosDirty = false;


        //x,y is center

        int gravity;

        // Centre mode turns the centre point into top-left margins: width 400 and height 300 at x
        // 500, y 400 give leftMargin 300 and topMargin 250.
        if(mPositionCode == -1){
            mlayoutParams.leftMargin = mPosX - Math.round(mlayoutParams.width * 0.5f );
            mlayoutParams.topMargin = mPosY - Math.round(mlayoutParams.height * 0.5f );
            gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
        }else {

            // Margins are zeroed so an earlier centre placement does not offset the
            // gravity-aligned container.
            mlayoutParams.leftMargin = 0;
            mlayoutParams.topMargin = 0;
            gravity = SXPluginAdsUtils.getLayoutGravityForPositionCode(mPositionCode);
        }


        mlayoutParams.gravity = gravity;
        mFrameLayout.setLayoutParams(mlayoutParams);

    }

    private void destory()
    {
        // Runs on the UI thread, after the create, show and hide runnables posted before it.
        mUnityPlayerActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(mFrameLayout != null)
                {
                    mFrameLayout.removeAllViews();
                    if(mFrameLayout.getParent() != null)
                    {
                        mBannerParent.removeView(mFrameLayout);
                    }
                }
                // With mAdSlot and mIsCreated cleared, LoadAds does nothing until Create runs
                // again; the loader and listener from Init are kept.
                mFrameLayout = null;
                mFeedView = null;
                mAdLists = null;
                mAdSlot = null;
                mIsCreated = false;
            }
        });
    }

    @Override
    public void Create() {

        // An empty unit ID leaves the unit uncreated, with no slot or container, so LoadAds is
        // skipped and show finds nothing.
        if(mAdsUnitID.isEmpty())
        {
            return;
        }
        mIsCreated = true;

        mAdSlot = new AdSlot.Builder()
                .setCodeId(mAdsUnitID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWidth, mHeight)
                .setAdCount(3)
                .build();

        mFrameLayout = new FrameLayout(mUnityPlayerActivity);
        create();

    }


    @Override
    public void Init(String name, String unitID) {

        mAdsName = name;
        mAdsUnitID = unitID;

        mUnityPlayerActivity = SXPluginSDK.GetActivity();
        mBannerParent = SXPluginSDK.GetFrameLayer();
        mListener = SXPluginSDK.GetADSListener();
        mlayoutParams = new FrameLayout.LayoutParams(0,0);

        mTTAdNative = TTAdsSDK.SP().createAdNative();


    }

    @Override
    public void SetOtherParam(JSONObject json)
    {
        mOtherParm = json;

    }

    @Override
    public void SetBannerSize(int w, int h) {

        // Sizes arrive unscaled and are multiplied by the plugin scale factor; 439 at factor 2.0
        // gives 878 pixels, and the cast truncates fractions.
        mWidth = (int)(w * SXPluginSDK.GetScaleFactor()) ;
        mHeight = (int)(h * SXPluginSDK.GetScaleFactor());

        mlayoutParams.width  = mWidth;
        mlayoutParams.height = mHeight;

    }

    @Override
    public void SetBannerSize(int size) {

        //size code is ignored, a fixed default size is used
        SetBannerSize(439, 366);
    }

    @Override
    public void SetBannerPos(int x, int y) {


        // Takes effect only on the next show, since this just marks the position dirty.
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;


    }



    @Override
    public void SetBannerPos(int pos) {

        mPositionCode = pos;
        mPosDirty = true;

    }

    @Override
    public void ForceUpdatePosition(int x, int y)
    {
        mPositionCode = -1;
        mPosX = x;
        mPosY = y;
        mPosDirty = true;
        // Unlike SetBannerPos, this posts the update at once, moving a container that is already
        // shown.
        forceUpdatePostion();

    }



    @Override
    public void LoadAds() {

        if(mIsCreated)
        {
            load();

        }

    }



    @Override
    public void ShowAds()
    {
        show();
    }

    @Override
    public void HideAds()
    {
        hide();
    }

    @Override
    public void Destory()
    {
        destory();
    }



}
