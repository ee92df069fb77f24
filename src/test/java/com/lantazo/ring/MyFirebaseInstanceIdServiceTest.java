/*
 * Runs MyFirebaseInstanceIdService under Robolectric against BackendTestCase's fake backend and
 * checks when the device token is uploaded. A token refresh sends the token while the user is
 * logged in. While logged out nothing goes out and the sent flag is cleared. sendDeviceToken sends
 * nothing for an empty token.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest extends BackendTestCase {

    private void refreshToken() {
        // create and then startCommand with the instance-id event action deliver one refresh to
        // the service, with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIdService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
    }

    @Test
    public void aRefreshedTokenIsSentWhenLoggedIn() throws Exception {
        refreshToken();
        // The "dt" sent must equal the token that FirebaseInstanceId reports, so the service
        // uploads the current token as it is.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent(DeviceTokenApi.ACTION_DEVICE_TOKEN).getString("dt"));
    }

    @Test
    public void aRefreshedTokenIsNotSentWhenLoggedOutAndCountsAsUnsent() throws Exception {
        PreferenceStore.putBoolean("pref_is_loggedin", false);
        // The flag starts as true, so the last assertion can pass only if the refresh sets it to
        // false.
        PreferenceStore.putBoolean("pref_dvc_tkn_snt_stts", true);
        refreshToken();
        // settle lets queued background work run before the test checks that no request went out.
        settle();
        assertTrue(backend.received().isEmpty());
        assertFalse(PreferenceStore.getBoolean("pref_dvc_tkn_snt_stts", true));
    }

    @Test
    public void anEmptyTokenIsNotSent() throws Exception {
        DeviceTokenApi.sendDeviceToken("");
        settle();
        assertTrue(backend.received().isEmpty());
    }
}
