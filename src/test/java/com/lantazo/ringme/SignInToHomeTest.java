/*
 * Follows the app's start as a user meets it, one screen at a time, beginning at SplashScreen.
 * follow() waits for the screen it is given to start the expected next screen and then launches
 * that screen the way Android would. launch() creates the splash. The @Before step primes home's
 * feed answer (88) so that assertHomeShowsItsContent() can wait for its post. The three tests
 * cover a fresh sign-up, a relaunch with a stored account, and a refused sign-in; closeScreens()
 * destroys every screen that was built.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.NewUserCongratulateActivity;
import com.lantazo.ring.PasswordLessSignInActivity;
import com.lantazo.ring.R;
import com.lantazo.ring.SignUpActivity;
import com.lantazo.ring.SignUpConfirmActivity;
import com.lantazo.ring.SplashScreen;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.testing.ScreenTestSupport;
import com.lantazo.utils.PasswordCheckerView;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The start as a user meets it: from SplashScreen through sign-up or the stored account's sign-in to home. */
@RunWith(RobolectricTestRunner.class)
public class SignInToHomeTest extends ScreenTestSupport {
    /**
     * Every controller built here, so that closeScreens() can destroy them all after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void homeAnswers() throws Exception {
        // The static feed cache is reset and the start-up answers primed before any screen starts,
        // because home sends these requests as soon as it opens.
        PacketIdGenerator.cachedFeeds = null;
        backend.answer(15, new JSONObject().put("sucs", false));
        backend.answer(46, new JSONObject().put("lst", new JSONArray()));
        // The feed holds a single post whose text "hello home" is what assertHomeShowsItsContent()
        // looks for.
        backend.answer(88, new JSONObject().put("seq", "1/1").put("newsFeedList", new JSONArray().put(new JSONObject()
                .put("nfId", new java.util.UUID(0L, 1).toString()).put("type", 1).put("tm", 1000L).put("at", 1000L)
                .put("wlOnr", new JSONObject().put("utId", 101).put("pType", 1).put("fn", "Author")).put("sts", "hello home").put("nl", 1).put("ns", 1))));
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    /** Launches what the screen started, as Android would: a screen that leaves in onCreate goes no further. */
    private Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        // Intents are polled until one names a screen; implicit intents, which have no component,
        // are taken off the queue so they do not block the wait.
        idleUntil(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                // a permission request (sign-up's READ_SMS) is a system dialog: the user leaves it
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        Intent next = shadowOf(from).getNextStartedActivity();
        // The intent must name the expected screen; this is how each step of the route is checked.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, next);
        screens.add(controller);
        // A screen that finishes during onCreate is not taken further, just as Android would not
        // go on to start and resume it.
        if (!controller.create().get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    private Activity launch() {
        // The splash is only created because it routes and finishes in onCreate.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class);
        screens.add(controller);
        return controller.create().get();
    }

    /** Home's content: the feed request sent and its post shown. */
    private void assertHomeShowsItsContent(Activity home) throws Exception {
        // The feed request must have been sent before its content can appear.
        sent(88);
        RecyclerView feed = home.findViewById(R.id.bookHomeList);
        idleUntil(() -> {
            // Measuring and laying out inside the wait gives rows that arrive later a chance to be
            // bound and found.
            feed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            feed.layout(0, 0, 1000, 4000);
            return shows(feed, "hello home");
        });
    }

    @Test
    public void aFreshDeviceSignsUpAndReachesHomesContent() throws Exception {
        // With no session and no login flag, the splash sends the device to sign-up.
        PreferenceStore.removePref("sessionid");
        PreferenceStore.removePref("pref_is_loggedin");
        SignUpActivity signUp = (SignUpActivity) follow(launch(), SignUpActivity.class);
        sent(131);
        // The wait ends once the ring id is stored under this key; later sign-up requests send
        // this ring id as uId.
        idleUntil(() -> "2110000101".equals(PreferenceStore.getString("prefftchdrngd_86", "")));

        ((EditText) signUp.findViewById(R.id.a_r_otp_LoginCountryDialCode)).setText("+880");
        ((EditText) signUp.findViewById(R.id.a_r_otp_phone_ET)).setText("1711000000");
        signUp.findViewById(R.id.a_r_otp_SendCode_BTN).performClick();
        // Sending the code asks for confirmation in a dialog; its positive button is what actually
        // sends request 100.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2110000101", sent(100).getString("uId"));
        // The verification code 1234 in this answer matches the code typed next.
        backend.answer(100, new JSONObject().put("vc", "1234"));
        ((EditText) signUp.findViewById(R.id.a_r_otp_vc_ET)).setText("1234");
        signUp.findViewById(R.id.a_r_otp_done_BTN).performClick();

        Activity confirm = follow(signUp, SignUpConfirmActivity.class);
        // The answer to 126 returns encPw "enc-1", which the later sign-in must send as usrPw.
        backend.answer(126, new JSONObject().put("uId", "2110000101").put("nm", "John Smith").put("encPw", "enc-1"));
        // The sign-in answer is the base class's answer, with this new user's ring id and name in
        // place of its own.
        backend.answer(20, HomeTestSupport.signInAnswer().put("uId", "2110000101").put("fn", "John Smith"));
        ((EditText) confirm.findViewById(R.id.r_signup_name_ET)).setText("John Smith");
        ((PasswordCheckerView) confirm.findViewById(R.id.r_signup_password_PCV)).getEditText().setText("secret12");
        confirm.findViewById(R.id.r_signup_done_BTN).performClick();
        assertEquals("2110000101", sent(126).getString("uId"));
        // The create-ring button appears in a dialog only after the answer to 126 is handled, so
        // the test waits for it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.signup_conf_create_ring_BTN) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.signup_conf_create_ring_BTN).performClick();

        Activity congratulation = follow(confirm, NewUserCongratulateActivity.class);
        congratulation.findViewById(R.id.auth_congrats_password_done_btn).performClick();
        // The congratulation screen leads to home, and home, having no session, starts the
        // password-less sign-in.
        Activity signIn = follow(follow(congratulation, HomeActivity.class), PasswordLessSignInActivity.class);
        JSONObject signInRequest = sent(20);
        assertEquals("2110000101", signInRequest.getString("uId"));
        assertEquals("enc-1", signInRequest.getString("usrPw"));
        // The sign-in answer leads back to home, and home then shows the feed post.
        assertHomeShowsItsContent(follow(signIn, HomeActivity.class));
    }

    @Test
    public void aRelaunchWithAStoredAccountSignsInAndReachesHomesContent() throws Exception {
        // The stored account makes the splash go to home, and home go to sign-in.
        HomeTestSupport.storeAccount();
        backend.answer(20, HomeTestSupport.signInAnswer());
        Activity signIn = follow(follow(launch(), HomeActivity.class), PasswordLessSignInActivity.class);
        assertEquals("2110005001", sent(20).getString("uId"));
        assertHomeShowsItsContent(follow(signIn, HomeActivity.class));
    }

    @Test
    public void aRefusedSignInLeadsBackToTheSplashAndSignUp() throws Exception {
        HomeTestSupport.storeAccount();
        // The refusal carries no session, so sign-in sends the user back to the splash.
        backend.answer(20, new JSONObject().put("sucs", false).put("rc", 5));
        Activity signIn = follow(follow(launch(), HomeActivity.class), PasswordLessSignInActivity.class);
        // Without a session, the splash then routes on to sign-up.
        follow(follow(signIn, SplashScreen.class), SignUpActivity.class);
        assertFalse(SessionUtils.isLoggedin());
    }
}
