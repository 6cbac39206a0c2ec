package com.jalretro.sxpluginsdk;

/**
 * An analytics SDK that SXAnalysisWrapper creates by class name.
 */
public interface SXInterfaceAnalysis {
    /**
     * appId is the "AppID" of the channel's entry, else of "default".
     */
    void Init(String appId);
}
