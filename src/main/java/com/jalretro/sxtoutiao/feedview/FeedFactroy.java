/*
 * Turns an integer type code into the matching concrete ad view, passing the Activity as the
 * view's Context. Codes without a case give null, so callers must check the result before calling
 * InitFeedAd or InitNativeAd on it.
 */
package com.jalretro.sxtoutiao.feedview;

import android.app.Activity;

public class FeedFactroy {

    // 按图片模式创建信息流广告视图
    public static FeedBaseView CreateFeedView(int type, Activity parent) {
        // Stays null for any code other than 2 to 5; for example, 1 or 6 returns null.
        FeedBaseView baseView = null;
        switch (type) {
            case 3:
                baseView = new FeedLargePicView(parent);
                break;
            case 4:
                baseView = new FeedGroupPicView(parent);
                break;
            case 5:
                baseView = new FeedVideoView(parent);
                break;
            case 2:
                baseView = new FeedSmallPicView(parent);
                break;
            default:
                break;
        }
        return baseView;
    }

    // 按类型创建原生广告视图
    public static NativeBaseView CreateNativeView(int type, Activity parent) {
        NativeBaseView view = null;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
                view = new NativeRectView(parent);
                break;
            case 4:
            case 5:
            case 6:
                view = new NativeBannerView(parent);
                break;
            default:
                break;
        }
        return view;
    }
}
