package com.lantazo.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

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
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            JSONObject packet = backend.awaitPacket(action, 20);
            if (packet != null) {
                return packet;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no packet with action " + action);
            }
        }
    }

    /** Runs the main looper until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
