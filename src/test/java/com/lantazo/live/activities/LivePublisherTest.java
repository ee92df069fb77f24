/*
 * Checks where LivePublisherActivity.startPublisher leads and what a refused start does.
 * startPublisher is called from a plain Activity, and Robolectric's shadow reads back the intent
 * it started, or null when it started none. open() then builds the publisher from that intent.
 * LiveSession, CallUtils' in-call flag and the AppManager's page are singletons that outlive each
 * test and decide where startPublisher goes, so they are reset before every test.
 */
package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lantazo.data.manager.AppManager;
import com.lantazo.live.model.LiveSession;
import com.lantazo.profile.PageProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.pageCreation.SetUpPageProfileActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.voicecall.utils.CallUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The older publishing screen (nothing opens it; home's go-live opens
 * LiveStreamingPublisherActivity): what opening it leads to, and a refused start.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePublisherTest extends BackendTestCase {

    /**
     * Kept so close() can end the publisher's lifecycle; it stays null in tests that never open
     * one.
     */
    private ActivityController<LivePublisherActivity> controller;

    @Before
    public void reset() {
        // Each test starts not live, not in a channel, not in a call, with page 55 named "My
        // page", the only state in which startPublisher opens the publisher here.
        LiveSession.getInstance().setLiveEngaged(false);
        LiveSession.getInstance().setChannelEngaged(false);
        CallUtils.setInCall(false);
        AppManager.getInstance(App.getContext()).getPageInfo().setPage(new PageProfile(55, "My page"));
    }

    @After
    public void close() {
        // Pausing, stopping and destroying the publisher ends its lifecycle before the next test's
        // setup.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the intent startPublisher started from the given activity, or null when it started
     * nothing, which the refusal test relies on.
     */
    private static Intent startFrom(Activity from) {
        LivePublisherActivity.startPublisher(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Goes through startPublisher rather than building the activity bare, so the publisher
     * receives whatever the intent carries.
     */
    private LivePublisherActivity open() {
        Intent intent = startFrom(Robolectric.setupActivity(Activity.class));
        controller = Robolectric.buildActivity(LivePublisherActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRefusedStartDoesNotGoLive() throws Exception {
        // An answer with sucs false refuses the start: the state label must come to read the
        // failure text, and the session must stay not live.
        backend.answer(2001, new JSONObject("{\"sucs\":false}"));
        LivePublisherActivity activity = open();
        activity.findViewById(R.id.live_publisher_start).performClick();
        sent(2001);
        idleUntil(() -> text(activity, R.id.live_publisher_state).equals("Live could not start"));
        assertFalse(LiveSession.getInstance().isLiveEngaged());
    }

    @Test
    public void withoutAPageOrItsNameThePageScreensOpenInstead() {
        Activity from = Robolectric.setupActivity(Activity.class);
        // A page whose name is empty leads to SetUpPageProfileActivity with page 55 as its extra;
        // with no page at all, page creation opens instead.
        AppManager.getInstance(App.getContext()).getPageInfo().setPage(new PageProfile(55, ""));
        Intent setUp = startFrom(from);
        assertEquals(SetUpPageProfileActivity.class.getName(), setUp.getComponent().getClassName());
        assertEquals(55, setUp.getLongExtra(SetUpPageProfileActivity.EXTRA_PAGE_UTID, 0));

        AppManager.getInstance(App.getContext()).getPageInfo().setPage(null);
        assertEquals(WelcomeToPageCreateActivity.class.getName(), startFrom(from).getComponent().getClassName());
    }

    @Test
    public void aCallOrARunningLiveKeepsThePublisherClosed() {
        Activity from = Robolectric.setupActivity(Activity.class);
        CallUtils.setInCall(true);
        // Each refusal is checked with the other condition off, so each toast is known to come
        // from its own rule: a call first, then a running live.
        assertNull(startFrom(from));
        assertEquals("You can't go live during a call", ShadowToast.getTextOfLatestToast());

        CallUtils.setInCall(false);
        LiveSession.getInstance().setLiveEngaged(true);
        assertNull(startFrom(from));
        assertEquals("You are already live", ShadowToast.getTextOfLatestToast());
    }
}
