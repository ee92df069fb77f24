/*
 * Drives the user-information form under Robolectric and checks what its submit sends, when submit
 * is enabled, the error dialog with its OK button, and how a profile loaded from the server
 * refills the form. The static helpers type and fillRequired set text on the form's EditTexts. A
 * test calls them after the activity is set up, and may then blank one field to watch submit
 * switch off. Server replies are queued with backend.answer before the screen starts, and each
 * outgoing request is read back with sent.
 */
package com.lantazo.communitywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lantazo.communitywork.model.SocialProfile;
import com.lantazo.ring.R;
import com.lantazo.testing.ScreenTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The community work user-information form: it sends the social and work details, keeps submit
 * off while a required field is empty, and shows the server's message in the error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ComWoUserInformationActivityTest extends ScreenTestSupport {

    /**
     * Sets the text directly on the view found by id; the cast fails if that id is not an
     * EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills only the five fields the enabled-submit checks rely on and leaves imo out. The first
     * test therefore shows that imo is not needed to enable submit, yet is still sent when filled.
     */
    static void fillRequired(Activity activity) {
        type(activity, R.id.name_et, "Rahim Uddin");
        type(activity, R.id.nid_et, "1990123456");
        type(activity, R.id.fb_et, "fb.com/rahim");
        type(activity, R.id.fb_frnd_et, "১০০ - ৫০০");
        type(activity, R.id.play_et, "rahim@example.com");
    }

    @Test
    public void sendsTheSocialAndWorkDetails() throws Exception {
        Activity activity = Robolectric.setupActivity(ComWoUserInformationActivity.class);
        // Reading 4549 and 4550 before anything is typed ties these two requests to the screen's
        // start-up rather than to user input.
        sent(4549);
        sent(4550);
        fillRequired(activity);
        type(activity, R.id.imo_et, "01711000000");
        assertTrue(activity.findViewById(R.id.submit_btn).isEnabled());

        activity.findViewById(R.id.submit_btn).performClick();
        // The form's values travel inside the prfl object of the request, under keys that differ
        // from the view ids: for example name_et becomes officialName and fb_frnd_et becomes
        // fbFollowers.
        JSONObject profile = sent(4548).getJSONObject("prfl");
        assertEquals("Rahim Uddin", profile.getString("officialName"));
        assertEquals("1990123456", profile.getString("nid"));
        // The non-ASCII follower range is sent exactly as typed, as text, not converted into a
        // number.
        assertEquals("১০০ - ৫০০", profile.getString("fbFollowers"));
        assertEquals("01711000000", profile.getString("imo"));
    }

    @Test
    public void anEmptyRequiredFieldKeepsSubmitOffAndAFailureShowsTheErrorDialog() throws Exception {
        // The failing reply is queued before the activity exists, so it is in place when submit
        // fires; its msg becomes the dialog text.
        backend.answer(4548, new JSONObject().put("sucs", false).put("msg", "This NID is already used"));
        Activity activity = Robolectric.setupActivity(ComWoUserInformationActivity.class);
        fillRequired(activity);
        // Clearing a single required field after the others are filled is enough to disable
        // submit.
        type(activity, R.id.nid_et, "");
        assertFalse(activity.findViewById(R.id.submit_btn).isEnabled());

        type(activity, R.id.nid_et, "1990123456");
        activity.findViewById(R.id.submit_btn).performClick();
        // The dialog appears asynchronously, so the test idles until it shows instead of checking
        // straight after the click.
        idleUntil(() -> dialogShows("This NID is already used"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), activity.getString(R.string.ok)));
    }

    @Test
    public void theDialogsOkClosesTheFormOnlyAfterSuccess() {
        Activity activity = Robolectric.setupActivity(ComWoUserInformationActivity.class);
        // onClick is called directly with a null view, so the listener must not use the view. The
        // boolean given to ErrorDialogRunnable decides the outcome: false leaves the activity
        // open, true finishes it.
        new DialogOkClickListener(new ErrorDialogRunnable((ComWoUserInformationActivity) activity, "no", false)).onClick(null);
        assertFalse(activity.isFinishing());
        new DialogOkClickListener(new ErrorDialogRunnable((ComWoUserInformationActivity) activity, "saved", true)).onClick(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedProfileFillsTheFormAndIsSentAsAnUpdate() throws Exception {
        // The loaded profile carries id 42. Submit is later pressed with nothing typed, so the
        // loaded values alone must count as a filled form.
        backend.answer(4549, new JSONObject().put("prfl", new JSONObject().put("id", 42)
                .put("officialName", "Karim").put("nid", "555").put("fbProfile", "fb.com/karim")
                .put("fbFollowers", "১,০০০+").put("googlePlayStore", "karim@example.com")));
        Activity activity = Robolectric.setupActivity(ComWoUserInformationActivity.class);
        idleUntil(() -> "Karim".equals(((EditText) activity.findViewById(R.id.name_et)).getText().toString()));

        activity.findViewById(R.id.submit_btn).performClick();
        // Once a profile has been loaded, submit sends 4551 instead of 4548 and keeps the server's
        // id 42 inside prfl.
        JSONObject profile = sent(4551).getJSONObject("prfl");
        assertEquals(42, profile.getInt("id"));
        assertEquals("555", profile.getString("nid"));
    }

    @Test
    public void profileParsingKeepsCountsAsTextAndMissingKeysEmpty() throws Exception {
        // The follower count is a range string and stays text. Keys missing from the JSON, such as
        // imo here, come back as empty strings.
        SocialProfile profile = SocialProfile.parseSocialProfile(new JSONObject()
                .put("fbFollowers", "500 - 1,000").put("id", 3));
        assertEquals("500 - 1,000", profile.getFbFollowers());
        assertEquals(3, profile.getId());
        assertEquals("", profile.getImo());
        // Parsing a null object still returns a profile, whose fields read as empty strings.
        assertEquals("", SocialProfile.parseSocialProfile(null).getNid());
    }
}
