/*
 * Shows a native ad with the banner layout. It adds nothing to the base lookups and binding beyond
 * choosing which layout to inflate.
 */
package com.jalretro.sxtoutiao.feedview;

import android.content.Context;
import android.view.LayoutInflater;

import com.androidquery.AQuery;
import com.jalretro.sxtoutiao.R;

public class NativeBannerView extends NativeBaseView {

    public NativeBannerView(Context context) {
        super(context);
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.tt_native_banner, this);
        mAQuery = new AQuery(convertView);
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The base lookups must come first, since bindData writes into the widgets they find.
        this.bindData();
    }

}
