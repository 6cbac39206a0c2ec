/*
 * Shows a feed ad with one small image. It works like the large-image view but inflates a
 * different layout, then binds the shared fields and loads the ad's first image.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalretro.sxtoutiao.R;

public class FeedSmallPicView extends FeedBaseView {

    private ImageView mSmallImage;

    public FeedSmallPicView(Context context) {
        super(context);
        // The small layout reuses the image id iv_listitem_image, so the lookup below finds this
        // layout's own small slot.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_smallpic, this);
        mAQuery = new AQuery(convertView);
    }

    @Override
    protected void updateView() {
        super.updateView();

        mSmallImage = convertView.findViewById(R.id.iv_listitem_image);
        this.bindData();
        // Only the first image is loaded; a null or empty list skips image loading, and the text
        // fields stay bound.
        if (mTTFeedAd.getImageList() != null && !mTTFeedAd.getImageList().isEmpty()) {
            TTImage image = mTTFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                mAQuery.id(mSmallImage).image(image.getImageUrl());
            }
        }
    }
}
