/*
 * Opens the community wallet summary. start packs the CashWalletInfo and the main job type into
 * the Intent under the public key constants, and onCreate shows the shared titled_screen layout
 * with the fixed earn-summary string as its title.
 */
package com.lantazo.communitywork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;
import com.lantazo.wallet.model.CashWalletInfo;

/**
 * The summary of the community wallet, opened from the community work home with its wallet.
 */
public class ComWoSummeryActivity extends AppCompatActivity {

    public static final String EXTRA_COMMUNITY_WALLET = "community_wallet";
    public static final String EXTRA_MAIN_JOB_TYPE = "extra_main_job_type";

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
     */
    public static void start(Context context, CashWalletInfo communityWallet, int mainJobType) {
        Intent intent = new Intent(context, ComWoSummeryActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_WALLET, communityWallet);
        intent.putExtra(EXTRA_MAIN_JOB_TYPE, mainJobType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getString(R.string.earn_summary));
    }
}
