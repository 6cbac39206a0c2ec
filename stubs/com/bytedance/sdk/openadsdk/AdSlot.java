// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String mCodeId;
    private final int mImageWidth;
    private final int mImageHeight;
    private final int mAdCount;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mImageWidth = builder.mImageWidth;
        mImageHeight = builder.mImageHeight;
        mAdCount = builder.mAdCount;
    }

    String getCodeId() {
        return mCodeId;
    }

    int getImageWidth() {
        return mImageWidth;
    }

    int getImageHeight() {
        return mImageHeight;
    }

    int getAdCount() {
        return mAdCount;
    }

    public static class Builder {
        private String mCodeId;
        private int mImageWidth;
        private int mImageHeight;
        private int mAdCount = 1;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mImageWidth = width;
            mImageHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            mAdCount = count;
            return this;
        }

        // Deep links, native types, orientation and user ids change nothing in the stand-in.
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
