/*
 * Builds the on-screen views for feed ads and binds ad data into them. A subclass constructor
 * inflates its own layout into this FrameLayout and sets convertView and mAQuery. InitFeedAd
 * stores the ad and calls updateView. The subclass's updateView first calls this class's
 * updateView to look up the shared widgets, then calls bindData, then fills its own image or video
 * slot. RegisterViewForInteraction should run only after InitFeedAd, because it uses both the ad
 * and the looked-up button.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalretro.sxtoutiao.R;

import java.util.ArrayList;
import java.util.List;

// 信息流广告基类
public class FeedBaseView extends FrameLayout {

    /**
     * Set only by InitFeedAd; updateView, bindData and RegisterViewForInteraction all read it
     * without a null check.
     */
    protected TTFeedAd mTTFeedAd;

    /**
     * Created by each subclass constructor over convertView; bindData uses it to load the icon by
     * resource id.
     */
    protected AQuery mAQuery;

    protected TextView mTitle;
    protected TextView mSource;
    protected TextView mDescription;
    protected Button mCreativeButton;
    /**
     * Root of the inflated layout, assigned by the subclass constructor; updateView looks up every
     * widget under it, so it must be set before InitFeedAd runs.
     */
    protected View convertView;

    public FeedBaseView(Context context) {
        super(context);
    }

    // 初始化信息流广告
    public void InitFeedAd(TTFeedAd mFeedAd) {
        // The ad must be stored first, because the overriding updateView binds data from it
        // straight away.
        mTTFeedAd = mFeedAd;
        updateView();
    }

    // 注册广告交互
    public void RegisterViewForInteraction() {
        List<View> clickViews = new ArrayList<>();
        // The whole view is a click target, and the creative button is registered separately as
        // the creative target; if the button was not found, the list holds null.
        clickViews.add(this);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mCreativeButton);
        mTTFeedAd.registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.i("SXTouTiao", "FeedAds is registerViewForInteraction");
            }
        });
    }

    /**
     * Only looks up the shared text and button widgets; overrides call this first so that bindData
     * has non-null fields to write into.
     */
    protected void updateView() {
        mTitle = convertView.findViewById(R.id.tv_feed_title);
        mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
    }

    /**
     * Needs updateView's lookups and a non-null mAQuery; the title, description and source are set
     * directly from the ad.
     */
    protected void bindData() {
        mTitle.setText(mTTFeedAd.getTitle());

        mDescription.setText(mTTFeedAd.getDescription());
        String source = mTTFeedAd.getSource();
        // Only null falls back to the default label; an empty source string is shown as empty.
        if (source == null) {
            source = "广告来源";
        }
        mSource.setText(source);

        TTImage icon = mTTFeedAd.getIcon();
        // The icon is fetched through AQuery by layout id rather than through a field; it is
        // skipped when absent or not valid, so the layout's default image stays.
        if (icon != null && icon.isValid()) {
            ImageOptions imageOption = new ImageOptions();
            mAQuery.id(R.id.iv_listitem_icon).image(icon.getImageUrl(), imageOption);
        }

        // 按广告交互类型设置按钮
        switch (mTTFeedAd.getInteractionType()) {
            // Each listed type makes the button visible with its own label, and types 2 and 3
            // share one label; any other value, such as 0 or 7, hides the button with GONE, so it
            // also takes no layout space.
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
