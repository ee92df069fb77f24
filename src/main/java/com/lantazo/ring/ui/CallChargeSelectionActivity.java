/*
 * startCallChargeSelectionActivity puts the charge type and the preselected id into the intent.
 * onCreate builds a single text view in code that shows the type, or 0 when the extra is missing.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where the user picks the call charge for friends (type 1) or non-friends (type 2), with the
 * stored choice preselected.
 */
public class CallChargeSelectionActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "call_charge_type";
    public static final String EXTRA_SELECTED_ID = "call_charge_id";

    public static void startCallChargeSelectionActivity(Activity activity, int type, int selectedId) {
        // putExtra returns the intent, so both extras chain onto the new intent in one expression.
        activity.startActivity(new Intent(activity, CallChargeSelectionActivity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_SELECTED_ID, selectedId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Call charge " + getIntent().getIntExtra(EXTRA_TYPE, 0));
        setContentView(text);
    }
}
