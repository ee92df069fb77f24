/*
 * Both public methods pick a message string and pass it to show, which builds one dialog through
 * DialogUtils with a cancel button and an OK button. The cancel handler finishes the activity that
 * asked for the dialog. The OK handler is null, so that button does nothing of its own here.
 */
package com.lantazo.wallet.helper;

import android.app.Activity;
import android.view.View;

import com.lantazo.ring.R;
import com.lantazo.utils.DialogUtils;

/**
 * The dialogs that ask for the mobile number's OTP check before the wallet can be used. The app
 * holds no verification screen, so cancelling closes the screen that asked (as a cancelled
 * verification would) and the other button only closes the dialog.
 */
public class OtpDialogHelper {

    /** A code was sent to mobileNumber (or the saved number when null) and must be entered. */
    public static void showOtpDialog(Activity activity, String mobileNumber, int requestCode, boolean cancelable) {
        show(activity, activity.getString(R.string.otp_enter_code_msg), cancelable);
    }

    /** A mobile number must be given and verified. */
    public static void showOtpRequiredDialog(Activity activity, String mobileNumber, int requestCode, boolean cancelable) {
        show(activity, activity.getString(R.string.otp_required_msg), cancelable);
    }

    /**
     * activity is final because the anonymous click listener below captures it.
     */
    private static void show(final Activity activity, String message, boolean cancelable) {
        // cancelable is passed on to DialogUtils, so the caller decides whether the dialog can be
        // dismissed without using its buttons.
        DialogUtils.showDialog(activity, activity.getString(R.string.otp_verification_title), message,
                activity.getString(R.string.cancel), activity.getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing the activity, not only the dialog, takes the user away from
                        // the screen that needed verification.
                        activity.finish();
                    }
                }, null, cancelable);
    }
}
