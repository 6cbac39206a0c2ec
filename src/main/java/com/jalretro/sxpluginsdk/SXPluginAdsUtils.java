package com.jalretro.sxpluginsdk;

import android.util.DisplayMetrics;
import android.view.Gravity;

/**
 * Screen and layout helpers for the ad units.
 */
public class SXPluginAdsUtils {
    /**
     * Position codes: 0 top centre, 1 bottom centre, 2 top left, 3 top right, 4 bottom left,
     * 5 bottom right, 6 centre. Any other code is placed as 0.
     */
    public static int getLayoutGravityForPositionCode(int positionCode) {
        switch (positionCode) {
            case 1:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.LEFT;
            case 3:
                return Gravity.TOP | Gravity.RIGHT;
            case 4:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 5:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 6:
                return Gravity.CENTER;
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * One of Configuration's ORIENTATION_ constants, for the activity given to SXPluginSDK.Init.
     */
    public static int Orientation() {
        return SXPluginSDK.GetActivity().getResources().getConfiguration().orientation;
    }

    /**
     * Raw pixels, not divided by GetScaleFactor.
     */
    public static int ScreenWidthPixel() {
        return GetDisplayMetrics().widthPixels;
    }

    public static int ScreenHeightPixel() {
        return GetDisplayMetrics().heightPixels;
    }

    /**
     * Before SXPluginSDK.Init, GetActivity() is null, so this throws.
     */
    private static DisplayMetrics GetDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        SXPluginSDK.GetActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
