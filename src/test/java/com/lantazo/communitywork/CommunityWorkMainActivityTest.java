/*
 * Starts the community work home screen with an extra_main_job_type extra and checks the requests
 * it sends, the rows its RecyclerView builds from scripted answers, and where each tap leads. open
 * builds every activity through a controller kept in opened, and closeScreens destroys them all
 * after each test so no screen stays registered with the shared dispatcher. Rows arrive
 * asynchronously, so rowShowing polls the list until some row shows a given text; most tests wait
 * that way before reading or tapping a row. Answers are queued before open, or before
 * sendServerRequest when a test reloads.
 */
package com.lantazo.communitywork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lantazo.communitywork.model.Membership;
import com.lantazo.communitywork.model.WorkProfile;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.OpenImgFromURLActivity;
import com.lantazo.ringagent.PendingOrderListByAgentActivity;
import com.lantazo.utils.SessionUtils;
import com.lantazo.testing.ScreenTestSupport;

import core.network.dispatch.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The community work home: it shows the worker's profile from the server's answers and sends the
 * worker on to the information form, the work list, the plans and the pending order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityWorkMainActivityTest extends ScreenTestSupport {

    /**
     * Builds the dtls object most tests share: member id 77, type 2 and refer code RF42. The
     * agreement and KYC flags go in as 1 or 0, not booleans, and later tests expect 77 and 2 to
     * come back in outgoing requests.
     */
    static JSONObject membership(boolean agreed, boolean kyc) throws Exception {
        return new JSONObject().put("nm", "Gold member").put("rfrncCd", "RF42").put("mmbrId", 77)
                .put("mmbrTyp", 2).put("isCondiAgrd", agreed ? 1 : 0).put("kycSubmtd", kyc ? 1 : 0);
    }

    /**
     * Keeps every controller so the after-method can destroy it; an activity created without open
     * is not destroyed.
     */
    private final List<ActivityController<CommunityWorkMainActivity>> opened = new ArrayList<>();

    /**
     * The job type is passed as an intent extra and echoed as comWoTyp in the start-up requests;
     * for example, open(1) gives comWoTyp 1.
     */
    Activity open(int mainJobType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityWorkMainActivity.class);
        intent.putExtra("extra_main_job_type", mainJobType);
        // setup drives the activity through create, start and resume, so its start-up requests are
        // already sent when open returns.
        opened.add(Robolectric.buildActivity(CommunityWorkMainActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Destroying the screens takes them off the dispatcher, which outlives a test. */
    @After
    public void closeScreens() {
        for (ActivityController<CommunityWorkMainActivity> controller : opened) {
            controller.destroy();
        }
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_community_work_list);
    }

    /** Waits until some row of the list shows the text, and gives that row. */
    static android.view.View rowShowing(Activity activity, String text) throws InterruptedException {
        RecyclerView recycler = list(activity);
        // A one-slot array lets the lambda hand the matching row back, because a lambda can only
        // capture effectively final locals.
        final android.view.View[] found = new android.view.View[1];
        idleUntil(() -> {
            row(recycler, 0);
            // Only attached children are scanned, so a row outside the laid-out area is never
            // matched.
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (shows(recycler.getChildAt(i), text)) {
                    found[0] = recycler.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void showsTheWorkProfileAndOpensTheUserInformationForm() throws Exception {
        // The answer is an agreed membership without KYC, which is what sends the work row to the
        // information form rather than the work list.
        backend.answer(601, new JSONObject().put("dtls", membership(true, false)));
        backend.answer(602, new JSONObject().put("shwWrkRw", true).put("wrkTtl", "Do work").put("wrkDsc", "Earn by tasks")
                .put("cmntyWltLst", new JSONArray().put(new JSONObject().put("balance", 250).put("currency", "BDT"))));
        Activity activity = open(1);
        assertEquals(1, sent(601).getInt("comWoTyp"));
        assertEquals(1, sent(602).getInt("comWoTyp"));
        // The wallet request 3050 is expected to have been sent even though no answer is queued
        // for it.
        sent(3050);
        assertEquals(activity.getString(R.string.probashi_ay_txt), text(activity.findViewById(android.R.id.content), R.id.actionbar_title));

        android.view.View profile = rowShowing(activity, "Gold member");
        // The wallet balance 250 and its currency BDT are shown joined as "250 BDT".
        idleUntil(() -> shows(list(activity), "250 BDT"));
        assertEquals(activity.getString(R.string.comwo_refer_code, "RF42"), text(profile, R.id.comwo_refer_code));

        rowShowing(activity, "Do work").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComWoUserInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_main_job_type", -1));
        // The profile reaches the form as a Serializable extra that carries the refer code RF42
        // from the answer.
        WorkProfile sentProfile = (WorkProfile) next.getSerializableExtra("community_worker_profile");
        assertEquals("RF42", sentProfile.getReferCode());
    }

    @Test
    public void theWorkListOpensOnlyAfterTheAgreementAndTheKycDetails() throws Exception {
        // Here both agreement and KYC are set; compared with the first test, that single
        // difference sends the work row to the work list.
        backend.answer(601, new JSONObject().put("dtls", membership(true, true)));
        backend.answer(602, new JSONObject().put("shwWrkRw", true).put("wrkTtl", "Do work"));
        Activity activity = open(0);
        rowShowing(activity, "Gold member");
        rowShowing(activity, "Do work").performClick();
        assertEquals(ComWoWorkListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheAgreementTheDialogAsksAndAgreeingSendsItAndGoesOn() throws Exception {
        backend.answer(601, new JSONObject().put("dtls", membership(false, false)));
        backend.answer(602, new JSONObject().put("shwWrkRw", true).put("wrkTtl", "Do work"));
        Activity activity = open(0);
        rowShowing(activity, "Gold member");
        rowShowing(activity, "Do work").performClick();
        // Without agreement the tap starts no activity and raises an AlertDialog instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the request and the navigation queued by the positive button
        // run before they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The agreement request carries type 0 and member id 77 from the profile. Afterwards the
        // form opens, since KYC is still unset.
        JSONObject agreement = sent(622);
        assertEquals(0, agreement.getInt("type"));
        assertEquals(77, agreement.getLong("mmbrId"));
        assertEquals(ComWoUserInformationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPendingOrderShowsItsMessageAndOpensTheAgentsOrders() throws Exception {
        // A dtls holding typDsc and pndngInfo takes the pending branch, even though the same
        // object also holds membership fields.
        backend.answer(601, new JSONObject().put("dtls", membership(true, true).put("typDsc", "Waiting for the agent")
                .put("pndngInfo", new JSONObject().put("agntNm", "Agent Karim").put("ordId", "A-9"))));
        Activity activity = open(0);
        android.view.View profile = rowShowing(activity, "Waiting for the agent");
        // The pending branch sets no membership.
        assertEquals(activity.getString(R.string.comwo_no_membership), text(profile, R.id.comwo_membership_name));

        profile.findViewById(R.id.comwo_pending_order).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PendingOrderListByAgentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAgentsFinishedOrderDropsThePendingCardAndReloads() throws Exception {
        // This first answer has only the pending data, with no membership fields at all.
        backend.answer(601, new JSONObject().put("dtls", new JSONObject().put("typDsc", "Waiting")
                .put("pndngInfo", new JSONObject().put("agntNm", "Agent Karim"))));
        Activity activity = open(0);
        rowShowing(activity, "Waiting");
        // The next answer is queued before the notification so that the reload it triggers
        // receives the plain membership.
        backend.answer(601, new JSONObject().put("dtls", membership(true, true)));

        // A dispatcher notification under 4160 with null data is enough to reload the screen. 601
        // goes out a second time, and the new answer leaves the pending card hidden.
        ActionDispatcher.getInstance().notifyDataReceiveListener(4160, null);
        android.view.View profile = rowShowing(activity, "Gold member");
        assertEquals(2, count(601));
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.comwo_pending_order).getVisibility());
    }

    @Test
    public void onlyAnActiveMembershipAsksAboutAdsAndASuspendedOneSaysSo() throws Exception {
        // A suspended answer shows the suspended text and sends no 604. settle lets queued work
        // finish, so the zero count is not just an early reading.
        backend.answer(601, new JSONObject().put("isSuspended", true).put("dtls", membership(true, true)));
        Activity activity = open(0);
        rowShowing(activity, activity.getString(R.string.comwo_membership_suspended));
        settle();
        assertEquals(0, count(604));

        backend.answer(601, new JSONObject().put("dtls", membership(true, true)));
        ((CommunityWorkMainActivity) activity).sendServerRequest();
        // With an active membership, 604 is sent asynchronously and carries the member id and type
        // taken from dtls.
        idleUntil(() -> count(604) == 1);
        JSONObject adCheck = sent(604);
        assertEquals(77, adCheck.getLong("mmbrId"));
        assertEquals(2, adCheck.getInt("mmbrTyp"));
    }

    @Test
    public void withoutWorkTheWorkRowShowsTheServersReason() throws Exception {
        backend.answer(601, new JSONObject().put("dtls", membership(true, true)));
        backend.answer(602, new JSONObject().put("shwWrkRw", true).put("wrkTtl", "Do work").put("wrkDsc", "Earn by tasks"));
        // A failed 604 answer puts its mg text, not msg, into the work row, while the row title
        // still comes from wrkTtl in 602.
        backend.answer(604, new JSONObject().put("sucs", false).put("mg", "No work today"));
        Activity activity = open(0);
        android.view.View work = rowShowing(activity, "No work today");
        assertEquals("Do work", text(work, R.id.comwo_row_title));
    }

    @Test
    public void theFaqButtonShowsOnlyWhenTheServerSaysSoAndOpensTheFaqPage() throws Exception {
        backend.answer(601, new JSONObject().put("showFaq", true).put("faqButtonText", "How it works")
                .put("faqDtlUrl", "faq/work.png").put("dtls", membership(true, true)));
        Activity activity = open(0);
        android.view.View profile = rowShowing(activity, "How it works");
        assertEquals(android.view.View.VISIBLE, profile.findViewById(R.id.comwo_faq_btn).getVisibility());
        profile.findViewById(R.id.comwo_faq_btn).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenImgFromURLActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ path from the answer is relative; the image server base URL is prefixed to it
        // before it is passed on.
        assertEquals(SessionUtils.getImageServerBaseUrl() + "faq/work.png", faq.getStringExtra(OpenImgFromURLActivity.EXTRA_URL));

        // A second answer with showFaq false, fetched by sendServerRequest, hides the button on
        // the same first row.
        backend.answer(601, new JSONObject().put("showFaq", false).put("dtls", membership(true, true)));
        ((CommunityWorkMainActivity) activity).sendServerRequest();
        idleUntil(() -> row(list(activity), 0).findViewById(R.id.comwo_faq_btn).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void aFailedProfileAnswerAsksForThePlansAndATapOpensThePlan() throws Exception {
        // A failed profile answer makes the screen ask for plans under 600, with the same comWoTyp
        // as the other requests.
        backend.answer(601, new JSONObject().put("sucs", false));
        backend.answer(600, new JSONObject().put("mmbrTypList", new JSONArray()
                .put(new JSONObject().put("typ", 3).put("nm", "Silver plan").put("mbrFe", 500))));
        Activity activity = open(0);
        assertEquals(0, sent(600).getInt("comWoTyp"));

        rowShowing(activity, "Silver plan").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityMemberDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped plan arrives as a Membership of type 3. The activated flag is read with a
        // default of true, so the assertion also fails if the extra is missing.
        assertEquals(3, ((Membership) next.getSerializableExtra(CommunityMemberDetailsActivity.EXTRA_MEMBERSHIP)).getMemberShipType());
        assertFalse(next.getBooleanExtra(CommunityMemberDetailsActivity.EXTRA_HAS_ACTIVATED_MEMBERSHIP, true));
    }

    @Test
    public void theGoldWalletsCashIsItsBalanceCutToWholeCoins() throws Exception {
        // A coin total of 12.75 appears in full on the row, while the cash balance shows 12: the
        // fraction is cut off, not rounded up to 13.
        backend.answer(3050, new JSONObject().put("info", new JSONObject().put("totalCoin", 12.75)));
        Activity activity = open(0);
        android.view.View wallet = rowShowing(activity, "12.75");
        assertEquals("12", text(wallet, R.id.comwo_cash_balance));

        wallet.findViewById(R.id.comwo_gold_container).performClick();
        assertEquals(OnlyGoldCoinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWalletAnswerWithoutItsInfoShowsNoWallet() throws Exception {
        backend.answer(601, new JSONObject().put("dtls", membership(true, true)));
        Activity activity = open(0);
        // 3050 is sent but no answer with info is queued for it, and even after the list settles
        // no gold container is found.
        sent(3050);
        rowShowing(activity, "Gold member");
        settle();
        assertNull(list(activity).findViewById(R.id.comwo_gold_container));
    }

    @Test
    public void offlineItSendsNothingAndSaysSo() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat itself as offline. It shows the
        // check_network toast and sends no request at all.
        shadowOf(manager).setActiveNetworkInfo(null);
        open(0);
        settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received().isEmpty());
    }
}
