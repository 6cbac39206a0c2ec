// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad number n has image mode 2 + n % 4 (2 small, 3 large, 4 group of three, 5 video) and the
 * same interaction type (2 and 3 details, 4 download, 5 call).
 */
public class TTNativeAd {
    protected final String mCodeId;
    protected final int mImageMode;
    private final int mIndex;
    private final int mInteractionType;
    private final List<TTImage> mImageList = new ArrayList<>();

    TTNativeAd(AdSlot slot, int index) {
        mCodeId = slot.getCodeId();
        mIndex = index;
        mImageMode = 2 + index % 4;
        mInteractionType = 2 + index % 4;
        int imageCount = mImageMode == 4 ? 3 : 1;
        for (int i = 0; i < imageCount; ++i) {
            mImageList.add(new TTImage(slot.getImageWidth(), slot.getImageHeight(), imageUrl("image" + i,
                    slot.getImageWidth(), slot.getImageHeight())));
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "Ad " + mIndex + " of " + mCodeId;
    }

    public String getDescription() {
        return "Description of ad " + mIndex + " of " + mCodeId;
    }

    public List<TTImage> getImageList() {
        return mImageList;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    /**
     * Clicks on the click views and the creative views reach the listener, and the ad counts as
     * shown.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        final TTNativeAd ad = this;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, ad);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, ad);
                }
            });
        }
        // The real SDK reports a show once the ad's view is on screen; here onAdShow fires inside
        // this call, before any view is displayed.
        listener.onAdShow(ad);
    }

    // Points at this machine only; an image that cannot be fetched stays unloaded.
    protected String imageUrl(String name, int width, int height) {
        return "http://localhost/" + mCodeId + "/" + mIndex + "/" + name + "_" + width + "x" + height + ".png";
    }
}
