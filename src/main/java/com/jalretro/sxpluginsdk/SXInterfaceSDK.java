package com.jalretro.sxpluginsdk;

import android.content.Intent;

/**
 * An ad network's SDK that ad units expose, so that SXADSWrapper hands it the activity's
 * lifecycle once per GetSDKID().
 */
public interface SXInterfaceSDK {
    int GetSDKID();
    /**
     * Interstitial's SDK returns true and the test SDK returns false; SXADSWrapper.IsPermission
     * passes this through by ad ID.
     */
    boolean IsPermission();
    void onStart();
    void onStop();
    void onPause();
    void onResume();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * True when this SDK handled the press. The wrapper calls every SDK and returns true if any
     * did.
     */
    boolean onBackPressed();
}
