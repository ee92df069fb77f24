/*
 * Plays the audio file at the given path while an alert shows the offer text. That text is
 * formatted from the phone number, the country name and the credit amount, in that order. The
 * player lives exactly as long as the dialog.
 */
package com.lantazo.voicecall;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.lantazo.ring.R;

/**
 * The ring-back tone offer after a call: plays the tone and says what it costs to call the
 * number.
 */
public class CallRingBackStore {
    private static final CallRingBackStore instance = new CallRingBackStore();

    public static CallRingBackStore getInstance() {
        return instance;
    }

    public void showCallRingBackDialog(Activity activity, String audioPath, int callCreditAmount, String phoneNumber, String countryName) {
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            // prepare() loads the file on the calling thread before start() plays it.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // no tone to play; the offer is shown anyway
        }
        // The OK button has no listener of its own, so it only dismisses the dialog. Every
        // dismissal releases the player, whether or not the tone ever started.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.call_ring_back_text, phoneNumber, countryName, callCreditAmount))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> player.release())
                .show();
    }
}
