/*
 * Shows the channels of one category. The title is the category name from the launching intent, a
 * ChannelListFragment is hosted in fragment_holder, and a floating button opens
 * ChannelDiscoverActivity. start() builds the intent with both the name and id extras. The back
 * control and system back both finish with a left-to-right transition.
 */
package com.lantazo.channel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.lantazo.channel.fragment.ChannelListFragment;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.TransitionType;

public class ChannelHomeActivity extends AppCompatActivity implements View.OnClickListener {
	public static String EXTRA_CATEGORY_NAME = "category_name";
	/** The category whose channels the screen lists (ChannelListFragment reads it). */
	public static String EXTRA_CATEGORY_ID = "category_id";

	private ChannelListFragment fragment;
	private FloatingActionButton floatingButton;
	private String categoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_home);
		readCategoryName();
		initViews();
		// The fragment is added only on a fresh create, because after recreation the fragment
		// manager restores the existing one and adding again would stack a second copy; in that
		// case the fragment field stays null.
		if (savedInstanceState == null) {
			fragment = new ChannelListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, fragment).commit();
		}
	}

	private void readCategoryName() {
		categoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
	}

	private void initViews() {
		findViewById(R.id.discover_back).setOnClickListener(this);
		((TextView) findViewById(R.id.live_title_text)).setText("" + categoryName);
		floatingButton = (FloatingActionButton) findViewById(R.id.discover_floating_btn);
		floatingButton.setVisibility(View.VISIBLE);
		floatingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.discover_back:
			ActivityTransitions.finishActivity(this, TransitionType.LEFT_TO_RIGHT);
			break;
		case R.id.discover_floating_btn:
			Intent intent = new Intent(this, ChannelDiscoverActivity.class);
			// FROM_ROOM_SEARCH false tells the discover screen this launch is not from a room
			// search, and SINGLE_TOP reuses an instance already on top of the stack.
			intent.putExtra("FROM_ROOM_SEARCH", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			ActivityTransitions.startActivity(this, intent, 0, TransitionType.RIGHT_TO_LEFT);
			return;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityTransitions.finishActivity(this, TransitionType.LEFT_TO_RIGHT);
	}

	/**
	 * Entry point: passes the category name that becomes the screen title, and its id.
	 */
	public static void start(Activity currentActivity, String categoryName, int categoryId) {
		Intent intent = new Intent(currentActivity, ChannelHomeActivity.class);
		// The id is put as an int, so readers must use getIntExtra with EXTRA_CATEGORY_ID.
		intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
		intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
		ActivityTransitions.startActivity(currentActivity, intent, 0, TransitionType.RIGHT_TO_LEFT);
	}
}
