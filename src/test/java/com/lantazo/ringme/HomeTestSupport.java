package com.lantazo.ringme;

import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.testing.ScreenTestSupport;
import com.lantazo.utils.PreferenceStore;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in user who is past the welcome screens, as the home screen needs them, and answers
 * that keep dialogs off the home.
 */
public abstract class HomeTestSupport extends ScreenTestSupport {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen; it is closed after the test, so that it stops listening. */
    protected <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Creates the screen only (it may leave at once); it is closed after the test. */
    protected <T extends Activity> T create(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        opened.add(controller);
        return controller.create().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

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
