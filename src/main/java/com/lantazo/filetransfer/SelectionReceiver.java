/*
 * A receiver bound to the gallery picker activity; each broadcast triggers one onSelect call on
 * it.
 */
package com.lantazo.filetransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the shared selection changed and brings the picker's select button and count up to
 * date.
 */
public class SelectionReceiver extends BroadcastReceiver {
    private final CustomPhotoGalleryActivity activity;

    public SelectionReceiver(CustomPhotoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Always passes true, whatever the selection's size.
        activity.onSelect(true);
    }
}
