/*
 * A click listener that shares the invite_text string as plain text.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantazo.ring.R;

/**
 * Invites friends: shares the app's invitation text through the apps that can send it.
 */
class InviteClickListener implements View.OnClickListener {
    private final Activity activity;

    InviteClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_text));
        // Wrapping the intent in a chooser titled with yes_invite makes the system list every app
        // that accepts plain-text sends on each click, instead of using a remembered default.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.yes_invite)));
    }
}
