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

    public interface NativeAdListener {
        void onError(int code, String message);
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface InteractionAdListener {
        void onError(int code, String message);
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        String error = checkSlot(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        List<TTNativeAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); ++i) {
            ads.add(new TTNativeAd(slot, mServed++));
        }
        listener.onNativeAdLoad(ads);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        String error = checkSlot(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        List<TTFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); ++i) {
            ads.add(new TTFeedAd(mContext, slot, mServed++));
        }
        listener.onFeedAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = checkSlot(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        String error = checkSlot(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        listener.onInteractionAdLoad(new TTInteractionAd());
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String error = checkSlot(slot);
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
        listener.onRewardVideoCached();
    }

    private String checkSlot(AdSlot slot) {
        if (!TTAdSdk.isStarted())
            return "ad sdk is not started";
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty())
            return "slot has no code id";
        return null;
    }
}
