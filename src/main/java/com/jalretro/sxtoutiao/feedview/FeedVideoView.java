/*
 * Shows a feed ad whose media is a view supplied by the ad itself. After the shared fields are
 * bound, the ad's view is placed into a container in the inflated video layout.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.androidquery.AQuery;
import com.jalretro.sxtoutiao.R;

public class FeedVideoView extends FeedBaseView {

    private FrameLayout videoView;

    public FeedVideoView(Context context) {
        super(context);
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.tt_feed_largevideo, this);
        mAQuery = new AQuery(convertView);
    }

    @Override
    protected void updateView() {
        super.updateView();

        // May be null if the layout lacks this id, which is why the code below checks it before
        // use.
        videoView = convertView.findViewById(R.id.iv_listitem_video);
        // Text and button are bound before the media view is attached.
        this.bindData();

        if (videoView != null) {
            View adView = mTTFeedAd.getAdView();
            if (adView != null) {
                // An Android view can have only one parent, and adding a view that already has one
                // throws; if it is attached elsewhere, the container is left as it is. Otherwise
                // any earlier content is cleared first, so the container holds only this ad view.
                if (adView.getParent() == null) {
                    videoView.removeAllViews();
                    videoView.addView(adView);
                }
            }
        }
    }
}
