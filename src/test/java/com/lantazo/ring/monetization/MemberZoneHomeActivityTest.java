/*
 * Opens the member zone with action 515 answered and checks which layout the membership state
 * selects. An mmbrSts of 1 shows the status frame with the cancel link. An mmbrSts of 0 shows the
 * membership cards, and picking one swaps in the frame until back is tapped. The cancel case
 * confirms through an alert dialog and checks the follow-up request on action 518 and its toast.
 */
package com.lantazo.ring.monetization;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lantazo.ring.R;
import com.lantazo.ring.jobs.JobsTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member zone asks for the user's membership state and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberZoneHomeActivityTest extends JobsTestSupport {

    @Test
    public void showsTheMembershipTheServerAnswers() throws Exception {
        backend.answer(515, new JSONObject("{\"mmbrSts\":1,\"mmbrTyp\":2,\"ofrTyp\":3,\"statusText\":\"Requested\"}"));
        MemberZoneHomeActivity activity = Robolectric.setupActivity(MemberZoneHomeActivity.class);

        sent(515);
        View frame = activity.findViewById(R.id.main_frame_layout);
        // The frame is filled from the answer, so the test waits until it is visible and shows the
        // statusText.
        idleUntil(() -> frame.getVisibility() == View.VISIBLE && shows(frame, "Requested"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_view_cancel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.initial_membership_selection_layout).getVisibility());
        assertEquals("Member zone", text(activity.getWindow().getDecorView(), R.id.actionbar_title));
    }

    @Test
    public void withNoMembershipTheCardsAreOfferedAndAPickOpensThePayment() throws Exception {
        backend.answer(515, new JSONObject("{\"mmbrSts\":0,\"statusText\":\"Choose\"}"));
        MemberZoneHomeActivity activity = Robolectric.setupActivity(MemberZoneHomeActivity.class);
        View cards = activity.findViewById(R.id.initial_membership_selection_layout);
        idleUntil(() -> cards.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.main_frame_layout).getVisibility());

        // Picking the VIP card hides the cards and shows the frame; the back icon then brings the
        // cards back.
        activity.findViewById(R.id.card_view_vip).performClick();
        settle();
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_frame_layout).getVisibility());

        activity.findViewById(R.id.actionbar_back_selectionIV).performClick();
        settle();
        assertEquals(View.VISIBLE, cards.getVisibility());
    }

    @Test
    public void aFinishedCancelRequestShowsTheServersMessage() throws Exception {
        backend.answer(515, new JSONObject("{\"mmbrSts\":1,\"mmbrTyp\":2,\"ofrTyp\":3}"));
        backend.answer(518, new JSONObject("{\"mg\":\"Request cancelled\"}"));
        MemberZoneHomeActivity activity = Robolectric.setupActivity(MemberZoneHomeActivity.class);
        idleUntil(() -> activity.findViewById(R.id.txt_view_cancel).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.txt_view_cancel).performClick();
        // The confirmation is a framework AlertDialog; this cast fails if another dialog class is
        // used.
        android.app.AlertDialog dialog = (android.app.AlertDialog) latestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        JSONObject cancel = sent(518);
        // The cancel request repeats mmbrTyp 2 and ofrTyp 3 from the membership answer.
        assertEquals(2, cancel.getInt("mmbrTyp"));
        assertEquals(3, cancel.getInt("ofrTyp"));
        // The toast shows the mg text of the 518 answer.
        idleUntil(() -> "Request cancelled".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
