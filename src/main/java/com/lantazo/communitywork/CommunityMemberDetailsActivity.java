/*
 * Opens the details of one membership plan. start puts the Membership, whether the worker already
 * has an activated membership, and the main job type into the Intent. onCreate casts the
 * Membership extra back and shows its name as the titled_screen title.
 */
package com.lantazo.communitywork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.communitywork.model.Membership;
import com.lantazo.ring.R;

/**
 * The details of a membership plan that can be bought; titled with the plan's name.
 */
public class CommunityMemberDetailsActivity extends AppCompatActivity {

    public static final String EXTRA_MEMBERSHIP = "membership";
    public static final String EXTRA_HAS_ACTIVATED_MEMBERSHIP = "has_activated_membership";
    public static final String EXTRA_MAIN_JOB_TYPE = "extra_main_job_type";

    public static void start(Context context, Membership membership, boolean hasActivatedMembership, int mainJobType) {
        Intent intent = new Intent(context, CommunityMemberDetailsActivity.class);
        intent.putExtra(EXTRA_MEMBERSHIP, membership);
        // Stored as a boolean extra, so a reader that omits its default gets false when the extra
        // is missing.
        intent.putExtra(EXTRA_HAS_ACTIVATED_MEMBERSHIP, hasActivatedMembership);
        intent.putExtra(EXTRA_MAIN_JOB_TYPE, mainJobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening this screen needs a non-null Membership extra, because the next line casts it
        // and calls getName on it.
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(((Membership) getIntent().getSerializableExtra(EXTRA_MEMBERSHIP)).getName());
    }
}
