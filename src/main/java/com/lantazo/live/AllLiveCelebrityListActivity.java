/*
 * Hosts a single celebrity list fragment, chosen from the launch extras. start() packs an upcoming
 * flag and a celebrity id into the intent, and onCreate reads them back. It then adds either the
 * upcoming or the past fragment into the frame layout under the activity's TAG. Only the upcoming
 * fragment gets the celebrity id in its arguments; the past fragment gets an empty bundle.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.lantazo.newsfeed.media.MediaManagerProvider;
import com.lantazo.newsfeed.celebrity.PastCelebrityFragment;
import com.lantazo.newsfeed.celebrity.UpcomingCelebrityFragment;
import com.lantazo.newsfeed.media.MediaManager;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.DonateNowHelper;

public class AllLiveCelebrityListActivity extends AppCompatActivity implements View.OnClickListener,MediaManagerProvider {

    private String TAG = AllLiveCelebrityListActivity.class.getSimpleName();
    private Toolbar toolbar;

   private Bundle extras;
   private boolean isUpcoming;
   private long celebrityId;

    private UpcomingCelebrityFragment upcomingFragment;
    private PastCelebrityFragment pastFragment;
    private Bundle fragmentArgs;

    /**
     * Two action ids held by the activity; nothing in this class reads them.
     */
    private int[] actionIds = {2055, 2061};

    public static String UPCOMING_EXTRA_KEY = "is_upcoming";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_live_celebrity_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        extras = getIntent().getExtras();
        // Each key is checked before reading. When a key is absent, isUpcoming stays false and the
        // past list is shown, and celebrityId stays 0.
        if (extras.containsKey(UPCOMING_EXTRA_KEY)) {
            isUpcoming = extras.getBoolean(UPCOMING_EXTRA_KEY, false);
        }
        if (extras.containsKey(DonateNowHelper.EXTRA_ID)) {
            celebrityId = extras.getLong(DonateNowHelper.EXTRA_ID);
        }
        // The bundle is filled only in the upcoming branch, so PastCelebrityFragment receives it
        // empty.
        fragmentArgs = new Bundle();
        if (isUpcoming) {
            fragmentArgs.putLong(DonateNowHelper.EXTRA_ID, celebrityId);
            upcomingFragment = new UpcomingCelebrityFragment();
            upcomingFragment.setArguments(fragmentArgs);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_layout, upcomingFragment, TAG)
                    .commit();
        } else {
            pastFragment = new PastCelebrityFragment();
            pastFragment.setArguments(fragmentArgs);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_layout, pastFragment, TAG)
                    .commit();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the go_back id is handled; clicks from any other view are ignored.
        switch(v.getId()){
            case R.id.go_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from stacking when this activity is already on
     * top. The two extras match the keys that onCreate reads.
     */
    public static void start(Activity activity, boolean isUpcoming, long celebrityId) {
        Intent starterIntent = new Intent(activity, AllLiveCelebrityListActivity.class);
        starterIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starterIntent.putExtra(UPCOMING_EXTRA_KEY, isUpcoming);
        starterIntent.putExtra(DonateNowHelper.EXTRA_ID, celebrityId);
        activity.startActivity(starterIntent);
    }

    @Override
    public MediaManager getMediaManager() {
        // Supplies no MediaManager: every caller of this provider receives null.
        return null;
    }
}
