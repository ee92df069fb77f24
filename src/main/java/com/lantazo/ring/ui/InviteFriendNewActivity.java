/*
 * startInviteFriendActivity opens the screen with no extras. onCreate builds a single text view in
 * code that shows the activity's title, which comes from its label or, failing that, the app's
 * label.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The invite-friends screen.
 */
public class InviteFriendNewActivity extends AppCompatActivity {

    public static void startInviteFriendActivity(Activity activity) {
        Intent intent = new Intent(activity, InviteFriendNewActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(getTitle());
        setContentView(titleView);
    }
}
