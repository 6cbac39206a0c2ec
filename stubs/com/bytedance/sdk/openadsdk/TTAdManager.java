// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    // The stand-in needs no permission, so it asks for none.
    public void requestPermissionIfNecessary(Context context) {
    }
}
