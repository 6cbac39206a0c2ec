/*
 * Creates every extra SDK listed in a JSON config under the current channel name, or under
 * "default" when the channel has no entry. Each entry's ClassName is instantiated by reflection
 * and initialised with the whole entry object, then stored under the name it reports. Entries
 * whose class cannot be created are skipped.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SXOtherSDKWrapper {
    /**
     * Keyed by GetSDKName(); two SDKs reporting the same name leave only the last one.
     */
    private Map<String, SXInterfaceOtherSDK> m_SDKMap;

    public SXOtherSDKWrapper() {
        m_SDKMap = new HashMap<String, SXInterfaceOtherSDK>();
    }

    public void Init(String params) {
        String channelName = SXPluginSDK.GetChannelName();
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JSONArray adlist = null;
        // A missing or JSON-null channel key falls back to "default"; with neither, nothing is
        // created.
        if (jsonData.isNull(channelName)) {
            if (jsonData.isNull("default"))
                return;

            adlist = jsonData.optJSONArray("default");
        } else {
            adlist = jsonData.optJSONArray(channelName);
        }

        int nLen = adlist.length();
        for(int i=0;i<nLen;++i) {
            final JSONObject jsonSDKs = adlist.optJSONObject(i);
            SXInterfaceOtherSDK sdk = GetSXInterfaceOtherSDK(jsonSDKs.optString("ClassName"));
            if (sdk == null)
                continue;
            // The full entry object is passed, so each SDK class reads its own fields from it; the
            // name is read only after Init.
            sdk.Init(jsonSDKs);
            m_SDKMap.put(sdk.GetSDKName(), sdk);
        }
    }

    private SXInterfaceOtherSDK GetSXInterfaceOtherSDK(String className) {
        SXInterfaceOtherSDK handle = null;
        try {
            handle = (SXInterfaceOtherSDK)Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            Log.e("SXPluginSDK", "Don't Have ["+className+"] Class(SXInterfaceOtherSDK)");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return handle;
    }
}
