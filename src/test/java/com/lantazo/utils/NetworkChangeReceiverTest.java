/*
 * Tests the app's reaction to connectivity broadcasts. broadcast sets the shadow
 * ConnectivityManager's active network, sends CONNECTIVITY_ACTION to the app context and settles
 * the looper. Each test first broadcasts one state, then sets ConnectionStateManager's flag to the
 * opposite by hand, so only the second broadcast can explain the flag that is asserted.
 * BackendTestCase supplies the backend and the signed-in session.
 */
package com.lantazo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lantazo.connection.ConnectionStateManager;
import com.lantazo.ring.App;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.testing.BackendTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.request.GroupManager;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest extends BackendTestCase {

    private void broadcast(NetworkInfo active) throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null stands for no active network at all.
        shadowOf(cm).setActiveNetworkInfo(active);
        App.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the main looper delivers the broadcast, and any request it triggers, before the
        // test asserts.
        settle();
    }

    @Test
    public void connectedMarksTheNetworkUpAndSendsTheDeviceToken() throws Exception {
        // Account values stored before the connected broadcast; the test checks only the sId of
        // the packet that goes out.
        PreferenceStore.putLong(GroupManager.KEY_USER_TABLE_ID, 55L);
        PreferenceStore.putString("encrpt_password", "secret");
        broadcast(null);
        // Set by hand after the first broadcast, so assertFalse below can pass only because of the
        // connected broadcast.
        ConnectionStateManager.getInstance().setNetworkUnavailable(true);
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        assertFalse(ConnectionStateManager.getInstance().isNetworkUnavailable());
        // Waits up to ten seconds for the first device-token packet; its sId must be the session
        // startBackend stored.
        assertEquals(SESSION_ID, sent(DeviceTokenApi.ACTION_DEVICE_TOKEN).getString("sId"));
    }

    @Test
    public void disconnectedMarksTheNetworkDown() throws Exception {
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.CONNECTED));
        // The reverse setup: up by hand after a connected broadcast, so only the null broadcast
        // can turn the flag on.
        ConnectionStateManager.getInstance().setNetworkUnavailable(false);
        broadcast(null);
        assertTrue(ConnectionStateManager.getInstance().isNetworkUnavailable());
    }

    @Test
    public void connectedWithoutASessionLeavesTheStateAndSendsNothing() throws Exception {
        // Overrides the flag startBackend set, while the session id stays stored, so this flag
        // alone makes the difference.
        PreferenceStore.putBoolean("pref_is_loggedin", false);
        broadcast(null);
        ConnectionStateManager.getInstance().setNetworkUnavailable(true);
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        assertTrue(ConnectionStateManager.getInstance().isNetworkUnavailable());
        // received() holds every packet the backend got in this test; the settle inside broadcast
        // gave any request time to arrive.
        assertTrue(backend.received().isEmpty());
    }

    @Test
    public void aNetworkReportedConnectingThenConnectedIsMarkedUp() throws Exception {
        broadcast(null);
        ConnectionStateManager.getInstance().setNetworkUnavailable(true);
        // The flag is asserted only after the final CONNECTED broadcast, so the test says nothing
        // about CONNECTING on its own.
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTING));
        broadcast(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
        assertFalse(ConnectionStateManager.getInstance().isNetworkUnavailable());
    }
}
