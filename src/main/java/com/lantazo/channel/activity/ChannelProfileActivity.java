/*
 * Hosts a ChannelProfileFragment for the channel passed in the "extChnlDto" extra, which both
 * start methods set; startPlaying also adds an "isThisChannelPlaying" flag. Back presses are
 * passed on to the fragment.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantazo.channel.fragment.ChannelProfileFragment;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;

public class ChannelProfileActivity extends androidx.appcompat.app.AppCompatActivity {
    private final String logTag = "ChannelProfileActivity";
    private ChannelInfo channelInfo;
    private ChannelProfileFragment profileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_profile);
        channelInfo = (ChannelInfo) getIntent().getSerializableExtra("extChnlDto");
        // After recreation the fragment manager restores the fragment, so the container is checked
        // first. A new fragment is added only when none is found, which avoids a second copy.
        if (savedInstanceState != null)
            profileFragment = (ChannelProfileFragment) getSupportFragmentManager().findFragmentById(R.id.channel_profile_activity_RL);
        if (profileFragment == null) {
            profileFragment = new ChannelProfileFragment();
            Bundle b = new Bundle();
            // The channel is forwarded to the fragment as arguments under the same key.
            b.putSerializable("extChnlDto", channelInfo);
            profileFragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.channel_profile_activity_RL, profileFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (profileFragment != null)
            profileFragment.onBackPressed();
    }

    public static void start(Activity activity, ChannelInfo channelInfo) {
        Intent intent = new Intent(activity, ChannelProfileActivity.class);
        intent.putExtra("extChnlDto", channelInfo);
        activity.startActivity(intent);
    }

    public static void startPlaying(Activity activity, ChannelInfo channelInfo, boolean isRunning) {
        Intent intent = new Intent(activity, ChannelProfileActivity.class);
        intent.putExtra("extChnlDto", channelInfo);
        intent.putExtra("isThisChannelPlaying", isRunning);
        activity.startActivity(intent);
    }
}
