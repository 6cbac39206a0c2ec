package com.jalretro.sxpluginsdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

/**
 * The start of the plug-in: the game's Activity calls Init once, then drives the wrappers it
 * hands out.
 */
public class SXPluginSDK {
    /**
     * All state is static. A second Init replaces the activity, listener, layer and wrappers, and
     * the earlier layer stays attached to its old content view. Every getter returns null before
     * Init.
     */
    private static Activity m_Activity;
    private static SXADSListener m_ADSListener;
    private static FrameLayout m_FrameLayer;
    private static SXADSWrapper m_ADSWrapper;
    private static SXAnalysisWrapper m_AnalysisWrapper;
    private static SXOtherSDKWrapper m_OtherSDKWrapper;

    /**
     * Adds a full-screen layer over the activity's content, for banners and feeds, and creates the
     * wrappers.
     */
    public static void Init(Activity activity, SXADSListener listener) {
        m_Activity = activity;
        m_ADSListener = listener;
        m_FrameLayer = new FrameLayout(activity);
        // addContentView places the layer over the existing content at full size, so the units'
        // gravity and margins are measured against the whole content area.
        activity.addContentView(m_FrameLayer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        m_ADSWrapper = new SXADSWrapper();
        m_AnalysisWrapper = new SXAnalysisWrapper();
        m_OtherSDKWrapper = new SXOtherSDKWrapper();
    }

    public static Activity GetActivity() {
        return m_Activity;
    }

    public static FrameLayout GetFrameLayer() {
        return m_FrameLayer;
    }

    public static SXADSListener GetADSListener() {
        return m_ADSListener;
    }

    public static SXADSWrapper GetADSWrapper() {
        return m_ADSWrapper;
    }

    public static SXAnalysisWrapper GetAnalysisWrapper() {
        return m_AnalysisWrapper;
    }

    public static SXOtherSDKWrapper GetOtherSDKWrapper() {
        return m_OtherSDKWrapper;
    }

    /**
     * Config sizes are multiplied by this, the display density, to give pixels.
     */
    public static float GetScaleFactor() {
        // For example, at density 2.0 a config width of 320 becomes 640 pixels.
        return m_Activity.getResources().getDisplayMetrics().density;
    }

    public static String GetPackageName() {
        return m_Activity.getPackageName();
    }

    /**
     * The application's info with its manifest meta-data.
     */
    public static ApplicationInfo GetAppInfo() {
        try {
            return m_Activity.getPackageManager().getApplicationInfo(GetPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return m_Activity.getApplicationInfo();
        }
    }

    /**
     * The store channel from the manifest meta-data "SXChannelName"; null when there is none, so
     * the configs' "default" entries apply.
     */
    public static String GetChannelName() {
        ApplicationInfo appInfo = GetAppInfo();
        // metaData is null when the manifest declares no meta-data at all.
        if (appInfo.metaData == null)
            return null;
        return appInfo.metaData.getString("SXChannelName");
    }
}
