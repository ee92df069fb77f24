package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The screen of one privacy setting (call, chat, gift, friend list or follower list access),
 * picked by the setting's number. It answers its caller when it closes.
 */
public class PrivacySettingsActivity extends AppCompatActivity {
    public static final String EXTRA_SETTING = "privacy_setting";

    public static void launch(Activity activity, int setting, int requestCode) {
        activity.startActivityForResult(intent(activity, setting), requestCode);
    }

    public static void startActivityForResultC(Fragment fragment, int setting, int requestCode) {
        fragment.startActivityForResult(intent(fragment.requireContext(), setting), requestCode);
    }

    private static Intent intent(android.content.Context context, int setting) {
        return new Intent(context, PrivacySettingsActivity.class).putExtra(EXTRA_SETTING, setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Privacy setting " + getIntent().getIntExtra(EXTRA_SETTING, 0));
        setContentView(title);
        setResult(RESULT_OK);
    }
}
