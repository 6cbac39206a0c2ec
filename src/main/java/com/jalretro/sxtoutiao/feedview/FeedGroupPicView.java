/*
 * Shows a feed ad with three side-by-side images. The constructor inflates the three-image layout.
 * updateView then binds the shared fields and loads the first three images of the ad into three
 * fixed slots.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalretro.sxtoutiao.R;

public class FeedGroupPicView extends FeedBaseView {

    /**
     * Filled from the ad's image list in index order 0, 1, 2.
     */
    private ImageView mGroupImage1;
    private ImageView mGroupImage2;
    private ImageView mGroupImage3;

    public FeedGroupPicView(Context context) {
        super(context);
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // convertView is this view.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_grouppic, this);
        mAQuery = new AQuery(convertView);
    }

    @Override
    protected void updateView() {
        super.updateView();

        mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1);
        mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2);
        mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3);

        // The text fields and button must be bound before the images, and bindData relies on the
        // lookups done just above in super.updateView.
        this.bindData();

        // All three images are loaded only when the list has at least three entries; for example,
        // a list of two leaves all three slots at the layout's default. Entries beyond the third
        // are ignored.
        if (mTTFeedAd.getImageList() != null && mTTFeedAd.getImageList().size() >= 3) {
            TTImage image1 = mTTFeedAd.getImageList().get(0);
            TTImage image2 = mTTFeedAd.getImageList().get(1);
            TTImage image3 = mTTFeedAd.getImageList().get(2);
            // Each slot is checked on its own, so one null or invalid image does not stop the
            // other two from loading.
            if (image1 != null && image1.isValid()) {
                mAQuery.id(mGroupImage1).image(image1.getImageUrl());
            }
            if (image2 != null && image2.isValid()) {
                mAQuery.id(mGroupImage2).image(image2.getImageUrl());
            }
            if (image3 != null && image3.isValid()) {
                mAQuery.id(mGroupImage3).image(image3.getImageUrl());
            }

        }
    }
}
