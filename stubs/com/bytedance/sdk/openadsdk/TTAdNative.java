// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each load at once with ads built from the slot. Ads are numbered per instance, so the
 * image mode and interaction type vary across a batch and the next.
 */
public class TTAdNative {
    private final Context mContext;
    private int mServed;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    /**
     * Unlike the real SDK, which fetches ads over the network and calls back later, every listener
     * here runs before the load call returns.
     */
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        if (refused(slot, listener))
            return;
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); ++i) {
            ads.add(new TTNativeAd(slot, mServed++));
        }
        listener.onNativeAdLoad(ads);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (refused(slot, listener))
            return;
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); ++i) {
            ads.add(new TTFeedAd(mContext, slot, mServed++));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (refused(slot, listener))
            return;
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        if (refused(slot, listener))
            return;
        listener.onInteractionAdLoad(new TTInteractionAd());
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (refused(slot, listener))
            return;
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
        listener.onRewardVideoCached();
    }

    /**
     * Reports an error for an SDK that was never started or a slot without a code id.
     */
    private boolean refused(AdSlot slot, ErrorListener listener) {
        if (!TTAdSdk.isStarted()) {
            listener.onError(-1, "ad sdk is not started");
            return true;
        }
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            listener.onError(-2, "slot has no code id");
            return true;
        }
        return false;
    }
}
