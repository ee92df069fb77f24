/*
 * Base for tests that need a signed-in user on home. Before each test, signedInUser() stores an
 * account, primes the sign-in answer and other start-up answers, and then follows home's jump to
 * the password-less sign-in screen until that screen starts home again. open() and create() record
 * every controller they build. closeScreens() destroys them all after the test, so that no screen
 * keeps receiving backend pushes meant for a later test.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lantazo.ring.PasswordLessSignInActivity;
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
 * A signed-in user, as the home screen needs one, and answers that keep dialogs off the home.
 */
public abstract class HomeTestSupport extends ScreenTestSupport {
    /**
     * Every controller built here, including the sign-in screen's, is kept so that closeScreens()
     * can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen; it is closed after the test, so that it stops listening. */
    protected <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        opened.add(controller);
        // setup() runs create, start, postCreate, resume and visible, giving a fully shown screen.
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
            // pause, stop and destroy follow the lifecycle order Android itself uses when closing
            // an activity.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The account a device that has signed up holds, signed in as the user is: home sends it to
     * the sign-in, whose answer (the user 5001, Test User) leads back to home.
     */
    @Before
    public void signedInUser() throws Exception {
        signIn(signInAnswer());
    }

    /** Signs the stored account in through home, the stand-in answering the sign-in (20) with the answer. */
    protected void signIn(JSONObject answer) throws Exception {
        storeAccount();
        // The cache is static and reset so that feed content from an earlier test is not reused.
        PacketIdGenerator.cachedFeeds = null;
        // Answers to 15 and 46 are primed before home is created so that the requests home sends
        // during start-up get them.
        backend.answer(15, new JSONObject().put("sucs", false));
        backend.answer(46, new JSONObject().put("lst", new org.json.JSONArray()));
        backend.answer(20, answer);
        // Home is only created: with a stored account and no session it starts the sign-in screen
        // during onCreate.
        HomeActivity home = create(HomeActivity.class);
        Intent signIn = shadowOf(home).getNextStartedActivity();
        // The sign-in screen is built from the very intent home started, so it sees whatever
        // extras home gave it.
        ActivityController<PasswordLessSignInActivity> controller = Robolectric.buildActivity(PasswordLessSignInActivity.class, signIn);
        opened.add(controller);
        PasswordLessSignInActivity screen = controller.setup().get();
        // The sign-in answer is handled asynchronously; the screen starts home only after that.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // This consumes the started intent and confirms that sign-in leads back to home.
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** What sign-up (and an earlier sign-in) stored: the ring id, the password, to sign in at start. */
    protected static void storeAccount() {
        // autologin makes home send the user on to sign-in instead of back to the splash.
        PreferenceStore.putBoolean("autologin", true);
        PreferenceStore.putString("prefRingID", "2110005001");
        PreferenceStore.putString("encrpt_password", "enc-5001");
    }

    protected static JSONObject signInAnswer() throws Exception {
        // The session id is SESSION_ID so that it agrees with the session the base class expects;
        // utId 5001 and uId match the stored ring id.
        return new JSONObject().put("sId", SESSION_ID).put("fn", "Test User").put("pId", "p-5001").put("utId", 5001L)
                .put("uId", "2110005001").put("oIP", "127.0.0.1").put("oPrt", 1200);
    }
}
