/*
 * Shows a feed ad with one large image. The constructor inflates the large-image layout, and
 * updateView binds the shared fields and then loads the ad's first image into the large slot.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalretro.sxtoutiao.R;

public class FeedLargePicView extends FeedBaseView {

    private ImageView mLargeImage;

    public FeedLargePicView(Context context) {
        super(context);
        // Inflating into this view makes convertView the root that all later lookups search.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_largepic, this);
        mAQuery = new AQuery(convertView);
    }

    @Override
    protected void updateView() {
        super.updateView();

        mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
        // Shared text and button binding happens before the image, once super.updateView has
        // looked up the widgets.
        this.bindData();
        // Only index 0 is used; an empty or null list, or an invalid first image, leaves the slot
        // unchanged.
        if (mTTFeedAd.getImageList() != null && !mTTFeedAd.getImageList().isEmpty()) {
            TTImage image = mTTFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                mAQuery.id(mLargeImage).image(image.getImageUrl());
            }
        }
    }
}
