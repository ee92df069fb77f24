/*
 * Checks rules held by shared singletons. LiveSession holds back contributions until the viewer is
 * registered and clears an earlier call when refreshStats runs. LiveConstants.getScreenMode tells
 * a full window from multi-window mode. LiveBroadcastRegistry keeps its screen across unregister
 * and resume. Because the session and the registry are singletons, each test sets the state it
 * reads instead of relying on earlier tests.
 */
package com.lantazo.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lantazo.live.audio.LiveBroadcastRegistry;
import com.lantazo.live.utils.LiveConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the live session, the live constants and the broadcast registry keep.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDataRulesTest {

    @Test
    public void aContributionWaitsForTheViewersRegistration() {
        LiveSession session = LiveSession.getInstance();
        // Setting the flag both ways in turn shows that the result follows it.
        session.setRegistered(false);
        assertFalse(session.shouldSendContribution());
        session.setRegistered(true);
        assertTrue(session.shouldSendContribution());
    }

    @Test
    public void aStartedLiveHasNoCallOfAnEarlierOne() {
        LiveSession session = LiveSession.getInstance();
        session.setOnLiveCall(true);
        session.setCallConnected(true);
        session.setCallPartnerId(5L);
        session.setCallPartnerName("Mita");
        // refreshStats clears every call field set above: both flags false, partner id 0, name
        // null.
        session.refreshStats();
        assertFalse(session.isOnLiveCall());
        assertFalse(session.hasConnectedCall());
        assertEquals(0L, session.getCallPartnerId());
        assertNull(session.getCallPartnerName());
    }

    @Test
    public void giftsAndCallsWaitForTheScreenOnItsOwn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // 0 for a normal window, 1 once the activity reports multi-window mode.
        assertEquals(0, LiveConstants.getScreenMode(activity));
        shadowOf(activity).setInMultiWindowMode(true);
        assertEquals(1, LiveConstants.getScreenMode(activity));
    }

    @Test
    public void theRegistryKnowsWhichLiveScreenTakesTheCallEvents() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LiveBroadcastRegistry registry = LiveBroadcastRegistry.getInstance();
        registry.register(activity, true);
        assertSame(activity, registry.getRegisteredScreen());
        // unregister hides the screen without forgetting it: resume brings back the same activity
        // without a new register call.
        registry.unregister();
        assertNull(registry.getRegisteredScreen());
        registry.resume();
        assertSame(activity, registry.getRegisteredScreen());
    }
}
