// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int mWidth;
    private final int mHeight;
    private final String mImageUrl;

    TTImage(int width, int height, String imageUrl) {
        mWidth = width;
        mHeight = height;
        mImageUrl = imageUrl;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0 && mImageUrl != null && !mImageUrl.isEmpty();
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
