/*
 * Runs the sign-up confirmation screen against the scripted backend. The screen takes a SignUpData
 * extra and sends the name, password, number, dialing code and ring id as request 126. A
 * successful reply shows a dialog whose button opens the congratulation screen and finishes this
 * one. Without a ring id in the data, the screen first sends 131 and signs up with the id that
 * comes back. A refusal shows the server's message, and a weak password is stopped before any
 * request.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PasswordCheckerView;
import com.lantazo.utils.SignUpData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpConfirmActivityTest extends BackendTestCase {

    /**
     * Builds the screen with a full SignUpData, ring id included, types both fields and presses
     * done, so callers must queue their answer for 126 before calling it.
     */
    private SignUpConfirmActivity open(String name, String password) {
        SignUpData data = new SignUpData();
        data.dialingCode = "+880";
        data.mobileNumber = "1711000000";
        data.ringId = "2110000001";
        Intent intent = new Intent().putExtra("signUpData", data);
        SignUpConfirmActivity activity = Robolectric.buildActivity(SignUpConfirmActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.r_signup_name_ET)).setText(name);
        ((PasswordCheckerView) activity.findViewById(R.id.r_signup_password_PCV)).getEditText().setText(password);
        activity.findViewById(R.id.r_signup_done_BTN).performClick();
        return activity;
    }

    @Test
    public void theEnteredDetailsAreSentAndARightAnswerOpensTheCongratulation() throws Exception {
        // A successful reply here carries only uId and nm, with no sucs field.
        backend.answer(126, new JSONObject().put("uId", "2110000001").put("nm", "John Smith"));
        SignUpConfirmActivity activity = open("John Smith", "secret12");
        JSONObject request = sent(126);
        assertEquals("John Smith", request.getString("nm"));
        assertEquals("secret12", request.getString("usrPw"));
        assertEquals("1711000000", request.getString("mbl"));
        assertEquals("+880", request.getString("mblDc"));
        assertEquals("2110000001", request.getString("uId"));

        // All three checks must hold: a latest dialog exists, it is showing, and it is the one
        // with the create ring button.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.signup_conf_create_ring_BTN) != null);
        Dialog congrats = ShadowDialog.getLatestDialog();
        congrats.findViewById(R.id.signup_conf_create_ring_BTN).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewUserCongratulateActivity.class.getName(), next.getComponent().getClassName());
        // The name typed on screen travels on as userName, and the confirmation screen finishes
        // itself.
        assertEquals("John Smith", next.getStringExtra("userName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutARingIdTheConfirmationFetchesANewOneAndSignsUpWithIt() throws Exception {
        // No ringId is set, so setup alone sends 131; nothing is queued for it, and the id
        // expected below is what the backend gives without a scripted answer.
        SignUpData data = new SignUpData();
        data.dialingCode = "+880";
        data.mobileNumber = "1711000000";
        SignUpConfirmActivity activity = Robolectric.buildActivity(SignUpConfirmActivity.class,
                new Intent().putExtra("signUpData", data)).setup().get();
        sent(131);
        // Done is pressed only once the fetched id is stored in ringId, so that 126 carries it.
        idleUntil(() -> "2110000101".equals(activity.ringId));
        ((EditText) activity.findViewById(R.id.r_signup_name_ET)).setText("John Smith");
        ((PasswordCheckerView) activity.findViewById(R.id.r_signup_password_PCV)).getEditText().setText("secret12");
        activity.findViewById(R.id.r_signup_done_BTN).performClick();
        assertEquals("2110000101", sent(126).getString("uId"));
    }

    @Test
    public void aNameWithoutARingIdOpensAndSignsUpWithAFetchedOne() throws Exception {
        SignUpData data = new SignUpData();
        data.dialingCode = "+880";
        data.mobileNumber = "1711000000";
        // With a name already in the data, only the password is typed before done, and the fetched
        // id is still used.
        data.name = "John Smith";
        SignUpConfirmActivity activity = Robolectric.buildActivity(SignUpConfirmActivity.class,
                new Intent().putExtra("signUpData", data)).setup().get();
        sent(131);
        idleUntil(() -> "2110000101".equals(activity.ringId));
        ((PasswordCheckerView) activity.findViewById(R.id.r_signup_password_PCV)).getEditText().setText("secret12");
        activity.findViewById(R.id.r_signup_done_BTN).performClick();
        assertEquals("2110000101", sent(126).getString("uId"));
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        // The reply has sucs false and a msg; the alert must show that message word for word, and
        // no screen may be opened.
        backend.answer(126, new JSONObject().put("sucs", false).put("msg", "Number already registered"));
        SignUpConfirmActivity activity = open("John Smith", "secret12");
        sent(126);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Number already registered", shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWeakPasswordIsRefusedWithoutARequest() throws Exception {
        // abc is turned down by the screen's own password check, which shows the
        // signup_enter_password text.
        SignUpConfirmActivity activity = open("John Smith", "abc");
        settle();
        assertEquals(activity.getString(R.string.signup_enter_password),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Scans every packet the backend received, proving 126 was never sent rather than just
        // left unanswered.
        assertTrue(backend.received().stream().noneMatch(p -> p.optInt("actn") == 126));
    }
}
