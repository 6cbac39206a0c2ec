// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTFeedAd extends TTNativeAd {
    private final Context mContext;
    private View mAdView;

    TTFeedAd(Context context, AdSlot slot, int index) {
        super(slot, index);
        mContext = context;
    }

    public int getImageMode() {
        return mImageMode;
    }

    public String getSource() {
        return "Unit " + mCodeId;
    }

    public TTImage getIcon() {
        return new TTImage(100, 100, imageUrl("icon", 100, 100));
    }

    /**
     * The video's view, a dark panel, for the video mode; null for the others.
     */
    public View getAdView() {
        if (mImageMode != 5)
            return null;
        if (mAdView == null) {
            mAdView = new View(mContext);
            mAdView.setBackgroundColor(Color.DKGRAY);
        }
        return mAdView;
    }
}
