/*
 * Exercises SignUpActivity's phone verification. open fills the dial code and number fields, the
 * send button shows a confirmation dialog, and accepting it sends an action 100 request without
 * "vc". A second action 100 request carries the entered code, and a good reply starts
 * SignUpConfirmActivity with the SignUpData. sentCodePackets filters the fake backend's recorded
 * requests down to that action, and alertMessage reads the newest alert. The other tests check
 * that bad input sends nothing and that each refusal shows the right message.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.SignUpData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends BackendTestCase {

    /**
     * setupActivity takes the activity through create, start and resume before the fields are
     * filled, so the typed text is in place before any click.
     */
    private SignUpActivity open(String dialCode, String phone) {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        ((EditText) activity.findViewById(R.id.a_r_otp_LoginCountryDialCode)).setText(dialCode);
        ((EditText) activity.findViewById(R.id.a_r_otp_phone_ET)).setText(phone);
        return activity;
    }

    private List<JSONObject> sentCodePackets() {
        // optInt gives 0 when "actn" is missing, so such packets are filtered out instead of
        // raising an error.
        return backend.received().stream().filter(p -> p.optInt("actn") == 100).collect(Collectors.toList());
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void signUpSendsTheNumberThenTheCodeAndOpensTheConfirmation() throws Exception {
        SignUpActivity activity = open("+880", "1711000000");
        activity.findViewById(R.id.a_r_otp_SendCode_BTN).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation puts the dial code in parentheses directly before the number, for
        // example "(+880)1711000000".
        assertTrue(shadowOf(confirm).getMessage().toString().contains("(+880)1711000000"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> sentCodePackets().size() == 1);
        JSONObject request = sentCodePackets().get(0);
        assertEquals("+880", request.getString("mblDc"));
        assertEquals("1711000000", request.getString("mbl"));
        // The first request has no "vc" key; only the second one carries the code.
        assertFalse(request.has("vc"));
        // the code was sent: the countdown to a resend runs
        idleUntil(() -> activity.resendTimerText.getVisibility() == View.VISIBLE);

        // The reply holding vc 1234 is queued only after the first request has gone out, which
        // leaves it for the code check.
        backend.answer(100, new JSONObject().put("vc", "1234"));
        ((EditText) activity.findViewById(R.id.a_r_otp_vc_ET)).setText("1234");
        activity.findViewById(R.id.a_r_otp_done_BTN).performClick();
        idleUntil(() -> sentCodePackets().size() == 2);
        assertEquals("1234", sentCodePackets().get(1).getString("vc"));
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpConfirmActivity.class.getName(), next.getComponent().getClassName());
        SignUpData data = (SignUpData) next.getSerializableExtra("signUpData");
        assertEquals("1711000000", data.mobileNumber);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNumberIsRefusedWithoutARequest() throws Exception {
        // Two spaces count as an empty number, so the input is checked after trimming.
        SignUpActivity activity = open("+880", "  ");
        activity.findViewById(R.id.a_r_otp_SendCode_BTN).performClick();
        settle();
        assertEquals(activity.getString(R.string.signin_mobile_not_given_alert), alertMessage());
        assertTrue(sentCodePackets().isEmpty());
    }

    @Test
    public void aCodeShorterThanFourDigitsIsRefusedWithoutARequest() throws Exception {
        // "12" has only two digits; it is refused before any request is made.
        SignUpActivity activity = open("+880", "1711000000");
        ((EditText) activity.findViewById(R.id.a_r_otp_vc_ET)).setText("12");
        activity.findViewById(R.id.a_r_otp_done_BTN).performClick();
        settle();
        assertEquals("Verification Code is required!", alertMessage());
        assertTrue(sentCodePackets().isEmpty());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        backend.answer(100, new JSONObject().put("sucs", false).put("msg", "This number is blocked"));
        SignUpActivity activity = open("+880", "1711000000");
        // The resend button is enabled by hand, so the click reaches its handler without waiting
        // for the countdown.
        activity.findViewById(R.id.a_r_otp_resendCode_BTN).setEnabled(true);
        activity.findViewById(R.id.a_r_otp_resendCode_BTN).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This number is blocked", alertMessage());
    }

    @Test
    public void tooManyRequestsShowTheRequestCodeError() throws Exception {
        // A refusal with "rc" 26 and no message shows the request_code_error string.
        backend.answer(100, new JSONObject().put("sucs", false).put("rc", 26));
        SignUpActivity activity = open("+880", "1711000000");
        activity.findViewById(R.id.a_r_otp_resendCode_BTN).setEnabled(true);
        activity.findViewById(R.id.a_r_otp_resendCode_BTN).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.request_code_error), alertMessage());
    }
}
