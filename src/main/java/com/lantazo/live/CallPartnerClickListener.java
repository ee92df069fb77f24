/*
 * Built for each connected call with the partner's id, name and picture. On a tap it fills the
 * arguments of a new ProfilePicDialog and shows it. The dialog is kept on the viewer screen so
 * that later taps can check whether it is still open.
 */
package com.lantazo.live;

import android.os.Bundle;
import android.view.View;

import com.lantazo.live.dialog.ProfilePicDialog;
import com.lantazo.ring.AppLog;

/**
 * A tap on the connected call partner's picture: shows the partner's profile dialog, once.
 */
class CallPartnerClickListener implements View.OnClickListener {
    private final LiveStreamingViewerActivity activity;
    private final long partnerId;
    private final String partnerName;
    private final String partnerImageUrl;

    CallPartnerClickListener(LiveStreamingViewerActivity activity, long partnerId, String partnerName, String partnerImageUrl) {
        this.activity = activity;
        this.partnerId = partnerId;
        this.partnerName = partnerName;
        this.partnerImageUrl = partnerImageUrl;
    }

    @Override
    public void onClick(View v) {
        // A dialog that is still added is on screen, so a second tap returns here instead of
        // stacking another one.
        if (activity.connectedCallInfoDialog != null && activity.connectedCallInfoDialog.isAdded()) {
            return;
        }
        try {
            activity.connectedCallInfoDialog = new ProfilePicDialog();
            Bundle bundle = new Bundle();
            bundle.putLong("utId", partnerId);
            bundle.putString("userName", partnerName);
            bundle.putString("pro_img", partnerImageUrl);
            // The role id is read from the viewer screen at tap time, not captured in the
            // constructor.
            bundle.putLong("user_role_id", activity.userRoleId);
            activity.connectedCallInfoDialog.setArguments(bundle);
            activity.connectedCallInfoDialog.show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            // Showing a dialog after the activity's state is saved can throw; the error is only
            // logged and the tap has no effect.
            AppLog.error(LiveStreamingViewerActivity.TAG, "" + e.toString());
        }
    }
}
