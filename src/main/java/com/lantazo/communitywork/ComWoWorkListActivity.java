/*
 * Opens the community work list for a worker. start puts the WorkProfile in the Intent, and
 * onCreate sets a fixed title string resource on the shared titled_screen layout.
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
 * The community work list, opened for a worker who agreed to the conditions and sent the KYC details.
 */
public class ComWoWorkListActivity extends AppCompatActivity {

    /**
     * Has the same text as the profile keys of ActivatedComMemDetailActivity and
     * IncomeStatementActivity, but each screen reads through its own constant.
     */
    public static final String EXTRA_WORKER_PROFILE = "community_worker_profile";

    public static void start(Context context, WorkProfile workProfile) {
        Intent intent = new Intent(context, ComWoWorkListActivity.class);
        intent.putExtra(EXTRA_WORKER_PROFILE, workProfile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getString(R.string.comwo_work_list_title));
    }
}
