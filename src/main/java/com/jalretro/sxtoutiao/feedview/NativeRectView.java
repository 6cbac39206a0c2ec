/*
 * Shows a native ad with the rect layout, which adds a title text to the shared native widgets.
 * The title is looked up after the base lookups and set after the shared binding.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.jalretro.sxtoutiao.R;

public class NativeRectView extends NativeBaseView {

    private TextView mTitle;

    public NativeRectView(Context context) {
        super(context);
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.tt_native_rect, this);
        mAQuery = new AQuery(convertView);
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The title exists only in the rect layout, so it is looked up here rather than in the
        // base class.
        mTitle = convertView.findViewById(R.id.tv_native_title);
        this.bindData();

        // Set after bindData, using the same ad that InitNativeAd stored.
        mTitle.setText(mTTNativeAd.getTitle());
    }
}
