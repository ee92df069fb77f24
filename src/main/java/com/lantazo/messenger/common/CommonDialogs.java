/*
 * Each method hands its text to DialogUtils.showMessage and returns the dialog it gets back.
 * showNotice first turns a string resource id into text, while showNoticeText and showAlert pass
 * their text as given.
 */
package com.lantazo.messenger.common;

import android.app.Activity;
import android.app.Dialog;

import com.lantazo.utils.DialogUtils;

/**
 * Short notices and alerts with an OK button that closes them.
 */
public class CommonDialogs {

    public static Dialog showNotice(Activity activity, int messageResId) {
        return DialogUtils.showMessage(activity, activity.getString(messageResId));
    }

    public static Dialog showNoticeText(Activity activity, String message) {
        return DialogUtils.showMessage(activity, message);
    }

    public static Dialog showAlert(Activity activity, String message) {
        return DialogUtils.showMessage(activity, message);
    }
}
