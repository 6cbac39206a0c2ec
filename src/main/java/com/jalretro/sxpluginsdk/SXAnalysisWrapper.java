/*
 * Picks one analytics implementation from a JSON config keyed by channel name, or "default" when
 * the channel has no entry, creates it by class name and initialises it with the entry's "AppID".
 * m_Analysis stays unset when the params fail to parse or neither key is present, and it is left
 * null when the class cannot be created.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SXAnalysisWrapper {
    private SXInterfaceAnalysis m_Analysis;

    public void Init(String params) {
        String channelName = SXPluginSDK.GetChannelName();
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JSONObject jsonObject = null;
        // The channel entry wins; a missing or JSON-null channel key falls back to "default", and
        // with neither, Init returns without changing m_Analysis.
        if (jsonData.isNull(channelName)) {
            if (jsonData.isNull("default"))
                return;

            jsonObject = jsonData.optJSONObject("default");
        } else {
            jsonObject = jsonData.optJSONObject(channelName);
        }

        // m_Analysis is reassigned on every Init that reaches this line, so a failed lookup
        // replaces a previously working instance with null.
        m_Analysis = GetSXInterfaceAnalysis(jsonObject.optString("ClassName"));
        if (m_Analysis == null)
            return;
        m_Analysis.Init(jsonObject.optString("AppID"));
    }

    private SXInterfaceAnalysis GetSXInterfaceAnalysis(String className) {
        SXInterfaceAnalysis handle = null;
        try {
            handle = (SXInterfaceAnalysis)Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have ["+className+"] Class(SXInterfaceAnalysis)");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return handle;
    }
}
