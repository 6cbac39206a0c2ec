// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private AdInteractionListener mListener;

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Shows the ad and dismisses it at once.
     */
    public void showInteractionAd(Activity activity) {
        if (mListener == null)
            return;
        mListener.onAdShow();
        mListener.onAdDismiss();
    }
}
