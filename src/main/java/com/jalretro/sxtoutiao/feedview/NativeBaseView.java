/*
 * Builds on-screen views for native ads, using the same steps as the feed views but with a smaller
 * set of widgets. A subclass constructor inflates its layout and sets convertView and mAQuery.
 * InitNativeAd stores the ad and runs updateView, which overrides extend by looking up widgets and
 * then calling bindData. RegisterViewForInteraction needs the ad and the button, so it follows
 * InitNativeAd.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

public class NativeBaseView extends FrameLayout {

    /**
     * Read without null checks by updateView overrides, bindData and RegisterViewForInteraction;
     * it is set only by InitNativeAd.
     */
    protected TTNativeAd mTTNativeAd;
    protected AQuery mAQuery;
    protected ImageView mImage;
    protected TextView mDescription;
    protected Button mCreativeButton;
    /**
     * Assigned by the subclass constructor; updateView fails if it is still null when InitNativeAd
     * is called.
     */
    protected View convertView;

    public NativeBaseView(Context context) {
        super(context);
    }

    public void InitNativeAd(TTNativeAd  adData){
        // Stored before updateView, because overrides bind from it immediately.
        mTTNativeAd = adData;
        updateView();
    }

    public void RegisterViewForInteraction(){
        List<View> clickViews = new ArrayList<>();
        // The whole view takes clicks, and the creative button alone is registered as the creative
        // target.
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mCreativeButton);
        mTTNativeAd.registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "Banner is registerViewForInteraction");
            }
        });
    }

    /**
     * Looks up the image, description and creative button shared by all native layouts; the rect
     * subclass also looks up a title.
     */
    protected void updateView(){
        mImage = convertView.findViewById(R.id.iv_native_image);
        mDescription = convertView.findViewById(R.id.tv_native_desc);
        mCreativeButton = convertView.findViewById(R.id.bv_native_creative);

    }

    protected void bindData() {
        mDescription.setText(mTTNativeAd.getDescription());
        // Only the first image is used; a missing list, an empty list or an invalid entry leaves
        // the image view unchanged.
        if (mTTNativeAd.getImageList() != null && !mTTNativeAd.getImageList().isEmpty()) {
            TTImage image = mTTNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                mAQuery.id(mImage).image(image.getImageUrl());
            }
        }

        // 按广告交互类型设置按钮
        switch (mTTNativeAd.getInteractionType()) {
            // Button labels follow the same type mapping as the feed views: 4, 5, and 2 or 3 each
            // get their own label, and any other type hides the button.
            case 4:
                mCreativeButton.setVisibility(VISIBLE);
                mCreativeButton.setText("开始下载");
                break;
            case 5:
                mCreativeButton.setVisibility(VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                mCreativeButton.setVisibility(VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(GONE);
                break;
        }
    }
}
