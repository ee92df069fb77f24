/*
 * Hosts a LiveSwipeFragment in a bare FragmentActivity and sets its user-visible hint by hand, as
 * a pager would, to check that the touch holder view follows the hint. The hint is set once before
 * the fragment is added, then toggled off and on after commitNow has created the view.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantazo.live.fragment.LiveSwipeFragment;
import com.lantazo.live.model.LiveStream;
import com.lantazo.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * LiveSwipeFragment in a plain test activity: its touch holder shows while the page is the visible
 * one and hides when it leaves view or pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSwipeFragmentTest {

    @Test
    public void theTouchHolderFollowsThePagesVisibility() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LiveStream stream = new LiveStream();
        stream.setImageUrl("http://127.0.0.1/a.png");
        Fragment fragment = LiveSwipeFragment.newInstance(stream);
        // visible before its view exists: nothing to show yet, and no failure
        fragment.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The holder can only be looked up after commitNow has run the fragment through view
        // creation synchronously.
        View holder = fragment.getView().findViewById(R.id.touch_view_holder);

        // Hiding first makes the later VISIBLE check show a change caused by the hint rather than
        // the layout's starting state.
        fragment.setUserVisibleHint(false);
        assertEquals(View.GONE, holder.getVisibility());
        fragment.setUserVisibleHint(true);
        assertEquals(View.VISIBLE, holder.getVisibility());
    }
}
