/*
 * Opens the refer screen. startFromRegistration passes the registration type and refer type as int
 * extras under literal keys, and onCreate reads them into fields. onCreate then sets the action
 * bar title and makes the back icon close the screen. It extends LocalizedActivity rather than
 * AppCompatActivity.
 */
package com.lantazo.communitywork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lantazo.ring.R;
import com.lantazo.utils.localization.LocalizedActivity;

/**
 * The community work refer screen, opened after a membership payment or from the registration
 * flow.
 */
public class CommunityReferActivity extends LocalizedActivity {

    private int registrationType;
    private int referType;

    public static void startFromRegistration(Activity activity, int registrationType, int referType) {
        Intent intent = new Intent(activity, CommunityReferActivity.class);
        // The keys are literals rather than constants, so anything reading or writing these extras
        // must use exactly these strings.
        intent.putExtra("extra_registration_type", registrationType);
        intent.putExtra("extra_refer_type", referType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_refer);
        // Each type falls back to 0 when its extra is missing.
        registrationType = getIntent().getIntExtra("extra_registration_type", 0);
        referType = getIntent().getIntExtra("extra_refer_type", 0);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.community_refer_title);
        // The back icon only finishes this activity, returning to whatever started it.
        findViewById(R.id.actionbar_back_selectionIV).setOnClickListener(v -> finish());
    }
}
