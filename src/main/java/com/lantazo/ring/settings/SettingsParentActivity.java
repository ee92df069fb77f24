/*
 * startActivitySpecificTab puts the wanted tab in the intent. onCreate sets the title, makes the
 * back arrow finish the screen, and adds PrivacySettingsFragment to the container.
 */
package com.lantazo.ring.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lantazo.ring.R;
import com.lantazo.utils.localization.LocalizedActivity;

/**
 * The settings screen: the title over the privacy settings (PrivacySettingsFragment), the settings
 * part there is; opened on a given tab (0: the user's own profile and picture).
 */
public class SettingsParentActivity extends LocalizedActivity {

    public static final String EXTRA_TAB = "extra_tab";

    public static void startActivitySpecificTab(Activity activity, int tab) {
        Intent intent = new Intent(activity, SettingsParentActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_parent);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.settings_title);
        // Back closes the whole screen rather than moving within it.
        findViewById(R.id.actionbar_back_selectionIV).setOnClickListener(v -> finish());
        // Adds the fragment only on a first start. After a recreation the fragment manager
        // restores the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.settings_container, new PrivacySettingsFragment()).commit();
        }
    }
}
