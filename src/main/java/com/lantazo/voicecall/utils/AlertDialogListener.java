/*
 * Callbacks for the five buttons a server alert dialog may show; implementers handle each press.
 */
package com.lantazo.voicecall.utils;

/**
 * Hears the buttons of a server alert dialog: OK, download, cancel, update and later.
 */
public interface AlertDialogListener {
    void onOkClicked();

    void onDownloadClicked();

    void onCancelClicked();

    void onUpdateClicked();

    void onLaterClicked();
}
