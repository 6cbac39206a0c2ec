/*
 * Shows a native ad as a dialog with an image, a close icon and a text that opens the ad's dislike
 * dialog. Call order matters: Init looks up the widgets and sets the image size, InitNativeAd
 * binds the ad and loads its first image, then RegisterViewForInteraction reports clicks and
 * impressions. Init needs the dialog's content view to already contain the looked-up ids, and the
 * later steps use the widgets and Activity that Init stores.
 */
package com.jalretro.sxtoutiao.feedview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

public class NativeInterstitialView extends Dialog {
    /**
     * Container passed to the ad SDK for interaction registration, and the root that AQuery
     * searches.
     */
    private ViewGroup mRootView;
    private TTNativeAd mTTNativeAd;

    private ImageView mCloseImageView;
    private ImageView mAdImageView;
    private TextView mDislikeView;
    private AQuery mAQuery;

    /**
     * Needed to build the dislike dialog, so Init must run before InitNativeAd.
     */
    private Activity mActivity;
    private int mWidth;
    private int mHeight;

    public NativeInterstitialView(@NonNull Context context) {
        super(context);
    }

    public NativeInterstitialView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NativeInterstitialView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void Init(Activity activity, int width, int height) {
        mActivity = activity;
        mWidth = width;
        mHeight = height;
        // Dialog.findViewById searches the dialog's window content, so these ids must already be
        // in the content view set on this dialog.
        mRootView = findViewById(R.id.native_insert_ad_root);
        mAdImageView = findViewById(R.id.native_insert_ad_img);
        mCloseImageView = findViewById(R.id.native_insert_close_icon_img);
        mDislikeView = findViewById(R.id.native_insert_dislike_text);
        mAQuery = new AQuery(mRootView);

        // Closing does not depend on the ad, so it is wired here, before any ad is bound.
        bindCloseAction();
        // The ad image is capped at the given width and kept at least a third of it on both sides;
        // for example, width 900 gives a maximum width of 900 and a minimum size of 300 by 300.
        mAdImageView.setMaxWidth(width);
        mAdImageView.setMinimumWidth(width / 3);
        mAdImageView.setMinimumHeight(width / 3);
    }

    public void InitNativeAd(TTNativeAd mTTNativeAd) {
        this.mTTNativeAd = mTTNativeAd;
        // Both steps read the ad just stored; the dislike step also needs mActivity and
        // mDislikeView from Init.
        bindDislikeAction();
        loadAdImage();
    }

    public void RegisterViewForInteraction() {
        List<View> clickViews = new ArrayList<>();
        // The same image view is both the click target and the creative target, while mRootView is
        // registered as the container.
        clickViews.add(mAdImageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mAdImageView);
        mTTNativeAd.registerViewForInteraction(mRootView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "NativeInterstitialView is registerViewForInteraction");
            }
        });
    }

    private void bindCloseAction() {
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the dialog; ad state and the registered listeners are not cleared.
                dismiss();
            }
        });
    }

    private void bindDislikeAction() {
        // Kept final so the anonymous listeners below can capture it.
        final TTAdDislike ttAdDislike = mTTNativeAd.getDislikeDialog(mActivity); //获取dislike对象
        // When the ad gives no dislike object, no callback is set and tapping the dislike text
        // does nothing.
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    // Choosing a dislike option closes the ad dialog, while cancelling keeps it
                    // open.
                    dismiss();
                }
                @Override
                public void onCancel() {
                }
            });
        }
        mDislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null)
                    ttAdDislike.showDislikeDialog();
            }
        });
    }

    private void loadAdImage() {
        // Only the first image is shown; with no usable image, the image view keeps whatever it
        // already showed.
        if (mTTNativeAd.getImageList() != null && !mTTNativeAd.getImageList().isEmpty()) {
            TTImage image = mTTNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                mAQuery.id(mAdImageView).image(image.getImageUrl());
            }
        }
    }
}
