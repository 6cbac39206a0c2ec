// Stand-in for the ad network's Android SDK, not the real one: only the members that the plug-in
// calls, serving ads built from the slot. A game build uses the real SDK instead.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class TTAdDislike {
    private static final String[] REASONS = {"Not interested", "Seen too often", "Poor quality"};

    private final Activity mActivity;
    private DislikeInteractionCallback mCallback;

    TTAdDislike(Activity activity) {
        mActivity = activity;
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        mCallback = callback;
    }

    /**
     * Lists the reasons; picking one reports it, backing out reports a cancel.
     */
    public void showDislikeDialog() {
        new AlertDialog.Builder(mActivity)
                .setItems(REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallback != null)
                            mCallback.onSelected(which, REASONS[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mCallback != null)
                            mCallback.onCancel();
                    }
                })
                .show();
    }
}
