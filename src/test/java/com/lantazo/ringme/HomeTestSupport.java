package com.lantazo.ringme;

import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.testing.ScreenTestSupport;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONObject;
import org.junit.Before;

/**
 * A signed-in user who is past the welcome screens, as the home screen needs them, and answers
 * that keep dialogs off the home.
 */
public abstract class HomeTestSupport extends ScreenTestSupport {

    @Before
    public void signedInUser() throws Exception {
        PreferenceStore.putBoolean("autologin", true);
        PreferenceStore.putBoolean("prefWelcomeViewed", false);
        PreferenceStore.putBoolean("prefCongratsViewed", false);
        PreferenceStore.putLong("prefUtId", 5001L);
        PreferenceStore.putString("prefRingID", "2110005001");
        PreferenceStore.putString("prefFullName", "Test User");
        PacketIdGenerator.cachedFeeds = null;
        backend.answer(15, new JSONObject().put("sucs", false));
        backend.answer(46, new JSONObject().put("lst", new org.json.JSONArray()));
    }
}
