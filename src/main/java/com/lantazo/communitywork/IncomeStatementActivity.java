/*
 * Opens the worker's income statement. start puts the WorkProfile and the main job type into the
 * Intent, and onCreate shows a fixed title string resource on the shared titled_screen layout.
 */
package com.lantazo.communitywork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.communitywork.model.WorkProfile;
import com.lantazo.ring.R;

/**
 * The worker's income statement, opened from the community work home.
 */
public class IncomeStatementActivity extends AppCompatActivity {

    public static final String EXTRA_WORKER_PROFILE = "community_worker_profile";
    public static final String EXTRA_MAIN_JOB_TYPE = "extra_main_job_type";

    public static void start(Context context, WorkProfile workProfile, int mainJobType) {
        Intent intent = new Intent(context, IncomeStatementActivity.class);
        intent.putExtra(EXTRA_WORKER_PROFILE, workProfile);
        intent.putExtra(EXTRA_MAIN_JOB_TYPE, mainJobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getString(R.string.comwo_income_statement_title));
    }
}
