package com.lantazo.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.live.model.LiveSession;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import core.network.dispatch.ActionDispatcher;

/**
 * Starts the backend stand-in on a free port, points the app at it and stores a signed-in session.
 */
public abstract class BackendTestCase {
    protected static final String SESSION_ID = "session-1";
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        forgetListenersOfEarlierTests();
        // the live session outlives a test too: like a fresh app, no live is viewed or published yet
        LiveSession.getInstance().setLiveViewing(false);
        LiveSession.getInstance().setLiveEngaged(false);
        backend = new BackendStandIn();
        PreferenceStore.putInt("comPort", backend.getPort());
        PreferenceStore.putString("sessionid", SESSION_ID);
        PreferenceStore.putBoolean("pref_is_loggedin", true);
    }

    /**
     * The dispatchers outlive a test: screens an earlier test left open would still hear (and
     * answer) this test's replies.
     */
    private static void forgetListenersOfEarlierTests() throws Exception {
        MessageDispatcher.getInstance().clear();
        Field listeners = ActionDispatcher.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(ActionDispatcher.getInstance())).clear();
    }

    @After
    public void stopBackend() throws IOException {
        backend.close();
    }

    /**
     * The first packet the app sent with this action, waiting for it if needed; the main looper
     * runs meanwhile, since a request may follow the answer to another one.
     */
    protected JSONObject sent(int action) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            JSONObject packet = backend.awaitPacket(action, 20);
            if (packet != null) {
                return packet;
            }
            idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("no packet with action " + action);
            }
        }
    }

    /** How many packets with this action the app has sent. */
    protected int count(int action) {
        return (int) backend.received().stream().filter(p -> p.optInt("actn") == action).count();
    }

    /** Runs the main looper until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while, so that answers on their way arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** What the swipe layout does when its list is pulled down past its refresh distance. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(swipe)).onRefresh();
    }

    /**
     * Runs the main looper. A screen's layout pass holds every message posted after it (answers
     * included) behind its sync barrier until the next frame; while a test pauses the frames
     * (ShadowChoreographer.setPaused), that frame comes only when the clock moves, so a looper
     * left with messages it can't run is given one frame.
     */
    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowChoreographer.isPaused() && !Looper.getMainLooper().getQueue().isIdle()) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }
}
