/*
 * DialogUtils.showMessageDialog calls only onPositiveClick, since that dialog has one button.
 */
package com.lantazo.utils;

/**
 * Hears the positive and negative buttons of a DialogUtils message dialog.
 */
public interface DialogClickListener {
    void onPositiveClick();

    void onNegativeClick();
}
