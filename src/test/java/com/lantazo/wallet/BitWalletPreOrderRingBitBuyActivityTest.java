/*
 * Tests BitWalletPreOrderRingBitBuyActivity, which is given a bundle of 40 bits with a discounted
 * price of 9.5 and a USD rate of 0.25. open has BackendStandIn answer the methods request (3007)
 * with the given method ids, starts the screen with both objects as extras and waits until a
 * method row shows. The tests click a row, fill in or confirm its dialog, then check the packet
 * that goes out (3005 for a pre-order, 3002 for PAYPAL) and the dialog, toast or browser intent
 * that follows. controller lets closeScreen destroy the screen, and lets the PAYPAL tests pause
 * and resume it around the payment page.
 */
package com.lantazo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.wallet.model.BitWalletBundleDTO;
import com.lantazo.wallet.model.BitWalletRateDto;
import com.lantazo.wallet.payment.method.PaymentMethod;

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
public class BitWalletPreOrderRingBitBuyActivityTest extends BackendTestCase {

    /**
     * Set by open; it stays null if a test fails before open builds the screen, which closeScreen
     * checks for.
     */
    private ActivityController<BitWalletPreOrderRingBitBuyActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            // Takes the screen through pause, stop and destroy, as leaving it would.
            controller.pause().stop().destroy();
        }
    }

    private BitWalletPreOrderRingBitBuyActivity open(int... methodIds) throws Exception {
        JSONArray methods = new JSONArray();
        for (int id : methodIds) {
            // Each method entry carries its id and a name; the tests tell the rows apart by id.
            methods.put(new JSONObject().put("id", id).put("name", "method " + id));
        }
        // Registered before the screen is built, since the screen sends 3007 while it starts, as
        // the sent check below confirms.
        backend.answer(3007, new JSONObject().put("curnIso", "USD").put("paymentMethods", methods));
        BitWalletRateDto rate = new BitWalletRateDto();
        rate.setCurrency("USD");
        rate.setRate(0.25);
        BitWalletBundleDTO bundle = new BitWalletBundleDTO();
        bundle.setBitAmount(40);
        bundle.setDiscountedPrice(9.5);
        // The prices the tests expect (40 bits, 9.5, rate 0.25, USD) all come from these two
        // extras.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BitWalletPreOrderRingBitBuyActivity.class)
                .putExtra("ext_rate_dto", rate).putExtra("ext_bundle_dto", bundle);
        controller = Robolectric.buildActivity(BitWalletPreOrderRingBitBuyActivity.class, intent).setup();
        final BitWalletPreOrderRingBitBuyActivity activity = controller.get();
        // The methods request carries the rate's currency.
        assertEquals("USD", sent(3007).getString("curnIso"));
        // Any visible row means the answer was handled; which rows should show is left to each
        // test.
        idleUntil(() -> activity.findViewById(R.id.abwprb_gold_coin_LL).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.abwprb_paypal_LL).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.abwprb_ringId_agent_LL).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.abwprb_cash_wallet_LL).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void submit(AlertDialog dialog, String input) throws Exception {
        // The dialog's custom view is the EditText itself, hence the cast.
        EditText field = (EditText) shadowOf(dialog).getView();
        field.setText(input);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets validation, the toast and any request happen before the test asserts.
        settle();
    }

    @Test
    public void showsOnlyThePaymentMethodsOfTheCurrency() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.PAYPAL.getValue(), PaymentMethod.GOLD_COIN.getValue());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.abwprb_paypal_LL).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.abwprb_gold_coin_LL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.abwprb_ringId_agent_LL).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.abwprb_cash_wallet_LL).getVisibility());
    }

    @Test
    public void walletPaymentSendsThePreOrderAndShowsTheAnswer() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.GOLD_COIN.getValue());
        backend.answer(3005, new JSONObject().put("mg", "Order 17 placed"));
        activity.findViewById(R.id.abwprb_gold_coin_LL).performClick();
        AlertDialog confirm = latestDialog();
        // The currency and the bundle's discounted price 9.5 from the extras make up the message.
        assertEquals("Pay USD 9.5 with gold coins?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        JSONObject order = sent(3005);
        // coin is the bundle's 40 bits, sent as a number.
        assertEquals(40.0, order.getDouble("coin"), 0.0);
        assertEquals(PaymentMethod.GOLD_COIN.getValue(), order.getInt("payMtd"));
        // For a gold-coin order, el is sent as an empty string and no brdcstrId is added.
        assertEquals("", order.getString("el"));
        assertFalse(order.has("brdcstrId"));
        // Waits for a dialog other than the confirm one, made from the answer's mg.
        idleUntil(() -> latestDialog() != confirm);
        assertEquals("Order 17 placed", shadowOf(latestDialog()).getMessage().toString());
        // After an order goes through, a 3000 request also follows; sent fails if it does not
        // arrive within ten seconds.
        sent(3000);
    }

    @Test
    public void agentOrderSendsTheAgentsNumberAndRefusesAnInvalidOne() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.RINGID_AGENT.getValue());
        activity.findViewById(R.id.abwprb_ringId_agent_LL).performClick();
        // 12ab contains letters, so the input-error toast shows and no 3005 packet leaves within
        // 300 ms.
        submit(latestDialog(), "12ab");
        assertEquals(activity.getString(R.string.agentIdentityInputError), ShadowToast.getTextOfLatestToast());
        assertNull(backend.awaitPacket(3005, 300));

        activity.findViewById(R.id.abwprb_ringId_agent_LL).performClick();
        // An empty entry sends nothing either; no toast is checked for it.
        submit(latestDialog(), "");
        assertNull(backend.awaitPacket(3005, 300));

        activity.findViewById(R.id.abwprb_ringId_agent_LL).performClick();
        // A plus sign followed by digits is accepted and sent unchanged as el.
        submit(latestDialog(), "+8801711000000");
        JSONObject order = sent(3005);
        assertEquals("+8801711000000", order.getString("el"));
        assertEquals(PaymentMethod.RINGID_AGENT.getValue(), order.getInt("payMtd"));
    }

    @Test
    public void aFailedPreOrderKeepsTheScreenOpenWithTheReason() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.CASH_WALLET.getValue());
        // sucs false, with the reason in mg.
        backend.answer(3005, new JSONObject().put("sucs", false).put("mg", "Not enough cash"));
        activity.findViewById(R.id.abwprb_cash_wallet_LL).performClick();
        AlertDialog confirm = latestDialog();
        assertEquals("Pay USD 9.5 from your cash wallet?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        sent(3005);
        idleUntil(() -> latestDialog() != confirm);
        // The first dialog after the answer is confirmed with its positive button; only the dialog
        // after that one carries the reason.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Not enough cash", shadowOf(latestDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());
    }

    /** Pays by PayPal with a valid email, up to the payment page in the browser. */
    private BitWalletPreOrderRingBitBuyActivity payByPayPal() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.PAYPAL.getValue());
        com.lantazo.utils.PreferenceStore.putString("prefRingID", "2110001");
        // The answer supplies the payment page and transaction id T1, which the browser intent and
        // the later status pushes use.
        backend.answer(3002, new JSONObject().put("paymentUrl", "https://pay.example/ringbit").put("tranId", "T1"));
        activity.findViewById(R.id.abwprb_paypal_LL).performClick();
        submit(latestDialog(), "me@mail.com");
        // Waits until the browser intent is queued, then pauses the screen as if the page had
        // taken the foreground.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        controller.pause();
        return activity;
    }

    @Test
    public void payPalSendsThePriceAndOpensThePaymentPage() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.PAYPAL.getValue());
        com.lantazo.utils.PreferenceStore.putString("prefRingID", "2110001");
        backend.answer(3002, new JSONObject().put("paymentUrl", "https://pay.example/ringbit").put("tranId", "T1"));

        activity.findViewById(R.id.abwprb_paypal_LL).performClick();
        // A text that fails the email check is refused with a toast, and no purchase packet leaves
        // within 300 ms.
        submit(latestDialog(), "not-an-email");
        assertEquals(activity.getString(R.string.signin_email_not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(backend.awaitPacket(3002, 300));

        activity.findViewById(R.id.abwprb_paypal_LL).performClick();
        submit(latestDialog(), "me@mail.com");
        JSONObject purchase = sent(3002);
        assertEquals(40.0, purchase.getDouble("coin"), 0.0);
        // cash is the bundle's 9.5 and exchRt the rate's 0.25, both taken from the extras.
        assertEquals(9.5, purchase.getDouble("cash"), 0.0);
        assertEquals(0.25, purchase.getDouble("exchRt"), 0.0);
        assertEquals("USD", purchase.getString("curnIso"));

        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page is the paymentUrl with tranId, the email, pf=2, the stored ring id as uid and
        // type=1 appended as query parameters, in that order.
        assertEquals("https://pay.example/ringbit?tranId=T1&email=me@mail.com&pf=2&uid=2110001&type=1",
                browser.getData().toString());
    }

    @Test
    public void anUnpaidStatusShowsNoPaymentSuccess() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = payByPayPal();
        // A 3004 status for T1 with sucs false, pushed while the screen is paused; the outcome is
        // looked for after resume.
        backend.push(new JSONObject().put("actn", 3004).put("tranId", "T1").put("sucs", false));
        settle();
        controller.resume();
        AlertDialog last = latestDialog();
        assertFalse(shadowOf(last).getMessage() != null && shadowOf(last).getMessage().toString()
                .equals(activity.getString(R.string.abwprb_payment_success_msg)));
        // No 3000 request follows an unpaid status.
        assertNull(backend.awaitPacket(3000, 300));
    }

    @Test
    public void aPaidStatusForTheTransactionShowsPaymentSuccess() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = payByPayPal();
        // A paid status for another transaction is pushed first, to check that it does not get in
        // the way of the one for T1.
        backend.push(new JSONObject().put("actn", 3004).put("tranId", "OTHER").put("sucs", true));
        backend.push(new JSONObject().put("actn", 3004).put("tranId", "T1").put("sucs", true));
        settle();
        // Both pushes were handled while paused; the success dialog is expected once the screen
        // resumes.
        controller.resume();
        assertEquals(activity.getString(R.string.abwprb_payment_success_msg),
                shadowOf(latestDialog()).getMessage().toString());
        sent(3000);
    }

    @Test
    public void methodsForAnotherCurrencyAreIgnored() throws Exception {
        BitWalletPreOrderRingBitBuyActivity activity = open(PaymentMethod.GOLD_COIN.getValue());
        // A 3007 pushed for EUR while the screen was opened for USD; the abwprb_paypal_LL row must
        // stay hidden.
        backend.push(new JSONObject().put("actn", 3007).put("sucs", true).put("curnIso", "EUR")
                .put("paymentMethods", new JSONArray().put(new JSONObject().put("id", 1).put("name", "PayPal"))));
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.abwprb_paypal_LL).getVisibility());
    }
}
