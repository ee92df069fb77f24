/*
 * Starting the sign-in service with a stored ring id and password must send a sign-in request
 * (action 20). A successful reply fills the session, both user managers and the verification
 * preferences, and is followed by action 330 carrying the new session id. A refused reply, or a
 * missing ring id, leaves the app signed out.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lantazo.account.session.SessionManager;
import com.lantazo.ring.App;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.MobileVerificationUtils;
import com.lantazo.wallet.OtpStatusProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.request.GroupManager;

@RunWith(RobolectricTestRunner.class)
public class AuthRegisterServiceTest extends BackendTestCase {

    /**
     * JUnit runs the base class's setup first, so this undoes its signed-in session and the
     * service has to sign in with the stored ring id and password.
     */
    @Before
    public void signedOutWithStoredCredentials() {
        PreferenceStore.putString("sessionid", "");
        PreferenceStore.putBoolean("pref_is_loggedin", false);
        PreferenceStore.putString("prefRingID", "2110000001");
        PreferenceStore.putString("encrpt_password", "secret");
    }

    private void startAsAndroidDoes() {
        // Creates the service and delivers its first start with flags 0 and start id 1, the path
        // the system takes for a started service.
        Robolectric.buildService(AuthRegisterService.class, new Intent()).create().startCommand(0, 1);
    }

    @Test
    public void signsInWithTheStoredCredentialsAndStoresTheSession() throws Exception {
        // Queued before the start, so the sign-in request gets this reply as soon as it is sent.
        backend.answer(20, new JSONObject().put("sId", "s-77").put("fn", "Ann Lee").put("pId", "p-1")
                .put("utId", 55L).put("oIP", "127.0.0.1").put("oPrt", 1200).put("uId", "2110000001")
                .put("pType", "1").put("mblDc", "+880").put("mbl", "1711000000").put("imnv", 1));
        startAsAndroidDoes();
        JSONObject signIn = sent(20);
        assertEquals("2110000001", signIn.getString("uId"));
        assertEquals("secret", signIn.getString("usrPw"));

        // The reply is handled asynchronously, so the test waits for the session id before
        // checking the rest.
        idleUntil(() -> "s-77".equals(SessionUtils.getSessionId()));
        assertTrue(SessionManager.isLoggedIn(App.getContext()));
        assertEquals(55L, GroupManager.getInstance(App.getContext()).getUserTableId());
        assertEquals(55L, SessionManager.getInstance(App.getContext()).getUserId());
        assertEquals("Ann Lee", SessionManager.getInstance(App.getContext()).getUserInfo().getFullName());
        assertEquals("Ann Lee", GroupManager.getInstance(App.getContext()).getUserProfile().getFullName());
        // the number and ring id the sign-in reports as verified or not
        assertEquals("+8801711000000", PreferenceStore.getString(OtpStatusProvider.KEY_PHONE, ""));
        assertEquals("2110000001", PreferenceStore.getString(OtpStatusProvider.KEY_RING_ID, ""));
        // imnv 1 in the reply comes back as verified 1, and the phone above is mblDc and mbl
        // joined: +880 and 1711000000.
        assertEquals(1, MobileVerificationUtils.isOTPVerified());
        // signed in, the service hands the push token to the server with the new session
        assertEquals("s-77", sent(330).getString("sId"));
    }

    @Test
    public void aRefusedSignInLeavesTheSessionEmpty() throws Exception {
        // A refusal: sucs false and no session id.
        backend.answer(20, new JSONObject().put("sucs", false).put("rc", 5));
        startAsAndroidDoes();
        // Waiting for the request first means the settle that follows covers handling of the
        // reply.
        sent(20);
        settle();
        assertEquals("", SessionUtils.getSessionId());
        assertFalse(SessionManager.isLoggedIn(App.getContext()));
        // The user table id keeps its default of 0.
        assertEquals(0L, GroupManager.getInstance(App.getContext()).getUserTableId());
    }

    @Test
    public void withoutStoredCredentialsNothingIsSent() throws Exception {
        // Only the ring id is removed; the stored password alone does not lead to any request.
        PreferenceStore.removePref("prefRingID");
        startAsAndroidDoes();
        settle();
        // No packet of any action reaches the backend.
        assertTrue(backend.received().isEmpty());
    }
}
