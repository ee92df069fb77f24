/*
 * Checks the wallet home screen against a scripted backend. Each test queues JSON replies by
 * command code with backend.answer, opens the activity through a Robolectric controller and waits
 * for the reply to reach the views. It then taps buttons and checks the started intent, the latest
 * dialog message or the latest toast. The controller field is shared by open() and the @After
 * teardown, so a test that opens the screen twice has to destroy the first controller itself.
 */
package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletHomeActivityTest extends BackendTestCase {

    /**
     * The controller of the screen opened last; open() overwrites it, and closeScreen tears down
     * only the controller it holds at the end.
     */
    private ActivityController<WalletHomeActivity> controller;

    /**
     * Runs the screen through pause, stop and destroy after each test; the null check covers a
     * test that fails before any screen is built.
     */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a 1026 reply. The conversion threshold is always 500 and the cash block is always a
     * balance of 40 against a limit of 50 in EUR, so the tests vary only coins, gift coins, the
     * cash-out limit and cashOutState (1 is treated as a pending cash-out below).
     */
    private static JSONObject walletInfo(long coins, long gift, long limit, int cashOutState) throws Exception {
        return new JSONObject()
                .put("cnCnvThrsld", 500)
                .put("myCoin", new JSONObject().put("coinBlnc", coins).put("giftCoinBlnc", gift)
                        .put("cashOutLimit", limit).put("cashOutState", cashOutState))
                .put("myCash", new JSONObject().put("cashBlnc", 40).put("lmt", 50).put("currency", "EUR"));
    }

    /**
     * setup() creates, starts and resumes the activity. The 1026 request it sent is then fetched.
     * The wait stops once the cash panel is visible, which the tests take as the sign that the
     * wallet reply has been applied.
     */
    private WalletHomeActivity open() throws Exception {
        controller = Robolectric.buildActivity(WalletHomeActivity.class).setup();
        final WalletHomeActivity activity = controller.get();
        sent(1026);
        idleUntil(() -> activity.findViewById(R.id.my_cash_LL).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(WalletHomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when no alert dialog has been shown yet, so a test that expects a dialog fails on
     * the comparison rather than with a NullPointerException.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void opensAsksForTheBalancesAndShowsThem() throws Exception {
        // After loading, the request carries the test session id and an offer request (1045)
        // follows. The coin count is shown as a plain number, and the cash line joins cashBlnc and
        // currency: 40 and "EUR" give "40 EUR".
        backend.answer(1026, walletInfo(120000, 300, 100000, 0));
        WalletHomeActivity activity = open();

        assertEquals(SESSION_ID, sent(1026).getString("sId"));
        sent(1045);
        assertEquals("120000", text(activity, R.id.my_coin_tv));
        assertEquals("300", text(activity, R.id.gift_coin_tv));
        assertEquals("40 EUR", text(activity, R.id.my_cash_amnt_TV));
        assertTrue(activity.findViewById(R.id.btn_buy_coin).isClickable());
    }

    /**
     * With 120000 coins against a limit of 100000, state 0 and 800 gift coins above the 500
     * threshold, every money button passes its check. Each button starts its activity, and the
     * values handed on are the ones the reply carried.
     */
    @Test
    public void itsButtonsOpenWhatTheCodeOpens() throws Exception {
        backend.answer(1026, walletInfo(120000, 800, 100000, 0));
        WalletHomeActivity activity = open();

        activity.findViewById(R.id.ring_cashout_btn).performClick();
        Intent cashOut = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletCashOutActivity.class.getName(), cashOut.getComponent().getClassName());
        assertEquals(100000L, cashOut.getLongExtra("CASH_OUT_LIMIT", 0));

        activity.findViewById(R.id.btn_buy_coin).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletPaymentGatewayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(120000L, buy.getLongExtra(WalletPaymentGatewayActivity.EXTRA_COIN_BALANCE, 0));

        activity.findViewById(R.id.coin_convert_btn).performClick();
        Intent convert = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletCoinConversionActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals(800L, convert.getLongExtra("GIFT_COIN_BALANCE", 0));

        // No 1041 reply is queued, so no referrer is known and the row opens the referrer search
        // instead.
        activity.findViewById(R.id.my_referrer_info_rl).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReferrerSearchActivity.class.getName(), search.getComponent().getClassName());

        activity.findViewById(R.id.walletMoreOptionIV).performClick();
        Intent version = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.lantazo.ring.ui.RingidVersionActivity.class.getName(), version.getComponent().getClassName());
        assertEquals(4, version.getIntExtra("fromabout", 0));
    }

    @Test
    public void moneyButtonsDoNothingBeforeTheWalletHasLoaded() throws Exception {
        // A reply with sucs false leaves the wallet unloaded. The wait is on the toast, because
        // the cash panel never appears in this case.
        backend.answer(1026, new JSONObject().put("sucs", false));
        controller = Robolectric.buildActivity(WalletHomeActivity.class).setup();
        WalletHomeActivity activity = controller.get();
        sent(1026);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.wallet_info_failed), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ring_cashout_btn).performClick();
        activity.findViewById(R.id.btn_buy_coin).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The buy button stays unclickable, and neither tap starts an activity.
        assertTrue(!activity.findViewById(R.id.btn_buy_coin).isClickable());
    }

    @Test
    public void cashOutNeedsNoPendingCashOutAndTheLimit() throws Exception {
        // 99999 coins falls one short of the 100000 limit. The dialog that appears names the limit
        // rather than the balance.
        backend.answer(1026, walletInfo(99999, 300, 100000, 0));
        WalletHomeActivity activity = open();
        activity.findViewById(R.id.ring_cashout_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.withdraw_amount_text, 100000L), latestDialogMessage());

    }

    @Test
    public void aPendingCashOutBlocksCashOutWhateverTheBalance() throws Exception {
        // State 1 blocks the cash-out even though 200000 coins is twice the limit. The pending
        // message wins over the limit check.
        backend.answer(1026, walletInfo(200000, 300, 100000, 1));
        WalletHomeActivity activity = open();
        activity.findViewById(R.id.ring_cashout_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.cashout_pending), latestDialogMessage());
    }

    @Test
    public void giftCoinsConvertOnlyFromTheThreshold() throws Exception {
        // With 0 gift coins the no-balance message appears. With 300 gift coins, which is under
        // the 500 threshold, the amount message names the threshold instead.
        backend.answer(1026, walletInfo(1000, 0, 100000, 0));
        WalletHomeActivity activity = open();
        activity.findViewById(R.id.coin_convert_btn).performClick();
        assertEquals(activity.getString(R.string.coin_convert_no_balance), latestDialogMessage());
        // The first screen is destroyed here because the next open() replaces the controller, and
        // the @After teardown would otherwise only reach the second screen.
        controller.pause().stop().destroy();

        backend.answer(1026, walletInfo(1000, 300, 100000, 0));
        activity = open();
        activity.findViewById(R.id.coin_convert_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.coin_convert_amount_text, 500L), latestDialogMessage());
    }

    @Test
    public void rechargeNeedsTheCashLimitAndOffersAnInvitation() throws Exception {
        // Cash 40 is below the recharge limit 50, so a dialog that quotes the limit as "50 EUR"
        // appears instead of a new screen.
        backend.answer(1026, walletInfo(1000, 300, 100000, 0));
        WalletHomeActivity activity = open();
        activity.findViewById(R.id.mob_recharge_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("50 EUR"));

        // The positive button leads to a share chooser. settle() lets the queued work run before
        // the intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
    }

    @Test
    public void offersAreSortedIntoTheirSectionsAndReferralsCounted() throws Exception {
        backend.answer(1026, walletInfo(1000, 300, 100000, 0));
        // Offer type 1 goes to the earn-free-coins section. The type-3 offer fits no section, and
        // the star-lounge section stays hidden.
        backend.answer(1045, new JSONObject().put("offerList", new JSONArray()
                .put(new JSONObject().put("ofrTyp", 1).put("ofrNm", "Daily check-in").put("coinAmount", 5))
                .put(new JSONObject().put("ofrTyp", 3).put("ofrNm", "Unknown kind"))));
        backend.answer(1041, new JSONObject().put("rfrFlg", true).put("rfrlCnt", 2)
                .put("rfrrInfo", new JSONObject().put("rfrrId", 9).put("rfrrNm", "Ana")));
        final WalletHomeActivity activity = open();
        // The referral reply (1041) is handled after the wallet has loaded, so the test waits for
        // its count "2" to show.
        idleUntil(() -> "2".equals(text(activity, R.id.my_referral_list_count)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.earn_free_coins_LL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.star_lounge_LL).getVisibility());
        assertEquals(activity.getString(R.string.my_referrer), text(activity, R.id.my_referrer_add_TV));

        activity.findViewById(R.id.my_referrer_info_rl).performClick();
        Intent referrer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletReferrerActivity.class.getName(), referrer.getComponent().getClassName());
        assertEquals("Ana", referrer.getStringExtra("MY_REFERRER_NAME"));

        activity.findViewById(R.id.my_referral_list_rl).performClick();
        assertEquals(MyReferralListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noReferralsGivesAMessageInsteadOfTheList() throws Exception {
        // No 1041 reply is queued, so the referral count stays empty. Tapping the list gives a
        // toast instead of opening it.
        backend.answer(1026, walletInfo(1000, 300, 100000, 0));
        WalletHomeActivity activity = open();
        activity.findViewById(R.id.my_referral_list_rl).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_referral_found), ShadowToast.getTextOfLatestToast());
    }
}
