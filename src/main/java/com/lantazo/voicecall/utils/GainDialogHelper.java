/*
 * Shows an alert dialog whose only content is a seek bar bound to the live session's audio gain:
 * the bar starts at the current gain and each move writes the new value straight back, so OK
 * merely closes the dialog.
 */
package com.lantazo.voicecall.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.SeekBar;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.R;

/**
 * The audio gain dialog of live playback: a bar from 0 to MAX_GAIN that sets the session's gain
 * as it moves.
 */
public class GainDialogHelper {
    public static final int MAX_GAIN = 12;

    public static Dialog showGainDialog(Activity activity) {
        SeekBar seekBar = new SeekBar(activity);
        seekBar.setId(R.id.live_viewer_gain_bar);
        seekBar.setMax(MAX_GAIN);
        // The progress is set before the listener is attached, so this first value is not written
        // back to the session; the bar clamps any value outside 0 to MAX_GAIN.
        seekBar.setProgress(LiveSession.getInstance().getAudioGain());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                LiveSession.getInstance().setAudioGain(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.live_viewer_audio_gain).setView(seekBar)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;
    }
}
