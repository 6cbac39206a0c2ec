package com.jalretro.sxpluginsdk;

import org.json.JSONObject;

/**
 * Any other SDK that SXOtherSDKWrapper creates by class name and keys by GetSDKName().
 */
public interface SXInterfaceOtherSDK {
    /**
     * params is this SDK's own entry from the config list.
     */
    void Init(JSONObject params);
    String GetSDKName();
}
