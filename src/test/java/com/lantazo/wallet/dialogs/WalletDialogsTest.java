/*
 * Drives the static WalletDialogs builders on a bare TestActivity and reads each dialog's views by
 * id. A recording listener stores every cash-out request and gateway choice in two lists, so the
 * tests check what the dialogs hand back without a backend. JUnit builds a new test instance for
 * each test, so the lists start empty every time. The activity is set in @Before and read through
 * getActivityContext when a dialog needs it, so a dialog must not be built before openActivity has
 * run.
 */
package com.lantazo.wallet.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ringme.TestActivity;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.CashoutRequest;
import com.lantazo.wallet.model.PaymentGateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WalletDialogsTest {

    private Activity activity;
    /**
     * Every CashoutRequest the dialogs passed to send(), in order. The tests look only at the
     * first one.
     */
    private final ArrayList<CashoutRequest> sent = new ArrayList<>();
    /**
     * Every gateway the pay dialog reported as chosen.
     */
    private final ArrayList<PaymentGateway> picked = new ArrayList<>();

    private final WalletDialogs.PaymentActionListener listener = new WalletDialogs.PaymentActionListener() {
        @Override
        public void onSelectionPaymentGateWay(PaymentGateway type) {
            picked.add(type);
        }

        @Override
        public void send(CashoutRequest cashoutRequest) {
            sent.add(cashoutRequest);
        }

        @Override
        public Activity getActivityContext() {
            return activity;
        }
    };

    @Before
    public void openActivity() {
        activity = Robolectric.setupActivity(TestActivity.class);
    }

    /**
     * Builds a method with two amounts, 100 and 200, and two fields, a mobile number and an
     * amount. The first test finds only one input row for these two fields. serviceCharge is a
     * percentage: 2.5 on the first amount, 100, leaves 97.50 to receive.
     */
    private static CashoutRequest bkash(double serviceCharge) {
        CashoutRequest request = new CashoutRequest();
        request.setName("bKash");
        request.setServiceCharge(serviceCharge);
        request.getSupportedAmountList().add("100");
        request.getSupportedAmountList().add("200");
        request.getFieldList().add(new CashoutRequest.CashoutField(1, "Mobile number", CashoutRequest.FieldType.MOBILE));
        request.getFieldList().add(new CashoutRequest.CashoutField(2, "Amount", CashoutRequest.FieldType.NUMBER));
        return request;
    }

    /**
     * A cash wallet holding 500. The sent request reports this as its actual amount.
     */
    private static CashWalletInfo wallet() {
        CashWalletInfo info = new CashWalletInfo();
        info.setmMyCashBalance(500);
        return info;
    }

    /**
     * Runs the tasks posted to the main looper, so a dialog is shown before its views are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input row of the dialog's first field. */
    private static EditText firstInput(Dialog dialog) {
        LinearLayout holder = (LinearLayout) dialog.findViewById(R.id.payment_item_holder);
        // Rows are added to payment_item_holder, and the first row holds the mobile number input.
        return (EditText) holder.getChildAt(0).findViewById(R.id.num_or_amount_edit_txt);
    }

    @Test
    public void chatCashoutShowsItsFieldsAndFeeAndSendsThePickedAmount() {
        Dialog dialog = WalletDialogs.showCashoutDialogInChat(activity, listener, bkash(2.5), wallet(), false);
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("bKash", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        LinearLayout holder = (LinearLayout) dialog.findViewById(R.id.payment_item_holder);
        assertEquals(1, holder.getChildCount());
        assertEquals("Transaction fee: 2.5%", ((TextView) dialog.findViewById(R.id.txt_service_charge_txt)).getText().toString());
        // The receive amount is the first supported amount less its fee: 100 - 2.5% = 97.50, shown
        // with two decimals.
        assertEquals("97.50", ((TextView) dialog.findViewById(R.id.txt_receive_amount)).getText().toString());

        firstInput(dialog).setText("01711000000");
        dialog.findViewById(R.id.send_btn).performClick();
        assertEquals(1, sent.size());
        // No amount was picked, so the first supported amount, 100, is sent. The dialog closes
        // after sending.
        assertEquals(100, sent.get(0).getAmount());
        assertEquals("01711000000", sent.get(0).getMobileNumber());
        assertEquals(500L, sent.get(0).getActualAmount());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void chatCashoutRefusesEmptyFields() {
        // A charge of 0 hides the fee row. Sending with the mobile field empty is refused with a
        // toast and leaves the dialog open.
        Dialog dialog = WalletDialogs.showCashoutDialogInChat(activity, listener, bkash(0), wallet(), false);
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_service_charge).getVisibility());
        dialog.findViewById(R.id.send_btn).performClick();
        assertTrue(sent.isEmpty());
        assertEquals(activity.getString(R.string.plz_fill_up_all_the_field), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void countryCodeIsPrefixedOnlyWhenItsFieldIsShown() {
        // The last argument, true, shows the dial-code field. The mobile number is sent as code
        // plus input, "+880" + "1711000000" = "+8801711000000".
        Dialog dialog = WalletDialogs.showCashoutDialogInChat(activity, listener, bkash(0), wallet(), true);
        idle();
        LinearLayout holder = (LinearLayout) dialog.findViewById(R.id.payment_item_holder);
        EditText code = (EditText) holder.getChildAt(0).findViewById(R.id.rng_country_dial_code);
        assertEquals(View.VISIBLE, code.getVisibility());
        code.setText("+880");
        firstInput(dialog).setText("1711000000");
        dialog.findViewById(R.id.send_btn).performClick();
        assertEquals("+8801711000000", sent.get(0).getMobileNumber());
    }

    @Test
    public void agentCashoutOffersOtherMethodsAndNeedsANumberForThem() {
        // The method list holds a plain bKash entry and one named "Agent". The request itself
        // offers only 300.
        ArrayList<CashoutRequest> methods = new ArrayList<>();
        CashoutRequest agent = bkash(0);
        agent.setName("Agent");
        methods.add(bkash(0));
        methods.add(agent);
        CashoutRequest request = new CashoutRequest();
        request.setName("Agent cashout");
        request.getSupportedAmountList().add("300");
        Dialog dialog = WalletDialogs.showCashoutDialogForAgent(activity, methods, listener, request, wallet(), false);
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_bottom_layout).getVisibility());

        ((CheckBox) dialog.findViewById(R.id.check_box_additional_info)).setChecked(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_bottom_layout).getVisibility());
        dialog.findViewById(R.id.send_btn).performClick();
        assertTrue(sent.isEmpty());

        ((CheckBox) dialog.findViewById(R.id.check_box_additional_info)).setChecked(false);
        dialog.findViewById(R.id.send_btn).performClick();
        assertEquals(1, sent.size());
        assertEquals(300, sent.get(0).getAmount());
        assertEquals(0, sent.get(0).getAgentSelectedMethodId());
    }

    @Test
    public void payNowNeedsAGatewayAndReportsTheTappedOne() {
        ArrayList<PaymentGateway> gateways = new ArrayList<>();
        gateways.add(new PaymentGateway(1, "Card"));
        gateways.add(new PaymentGateway(2, "Mobile banking"));
        // A friend id of 0 hides the chat button and labels the next button "pay now". Pressing it
        // before any gateway is chosen only shows a toast.
        Dialog dialog = WalletDialogs.showMegaSALEPaymentOption(activity, 0, "", 0, listener, gateways);
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.chat_btn).getVisibility());
        assertEquals(activity.getString(R.string.pay_now), ((TextView) dialog.findViewById(R.id.next_btn)).getText().toString());

        dialog.findViewById(R.id.next_btn).performClick();
        assertTrue(picked.isEmpty());
        assertEquals(activity.getString(R.string.plz_select_payment_method), ShadowToast.getTextOfLatestToast());

        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.methods_recyclview);
        // Robolectric creates no RecyclerView children until the list is measured and laid out.
        // The size 400 by 800 leaves room for both rows, so child 1, "Mobile banking", can be
        // tapped.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.getChildAt(1).performClick();
        dialog.findViewById(R.id.next_btn).performClick();
        assertEquals("Mobile banking", picked.get(0).getName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void chatButtonShowsForAFriendAndClosesTheDialog() {
        // Friend id 42 shows the chat button. Tapping it closes the dialog and starts an activity
        // that carries 42 as friendId.
        Dialog dialog = WalletDialogs.showMegaSALEPaymentOption(activity, 42, "Ana", 1, listener, new ArrayList<PaymentGateway>());
        idle();
        View chat = dialog.findViewById(R.id.chat_btn);
        assertEquals(View.VISIBLE, chat.getVisibility());
        chat.performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(42L, shadowOf(activity).getNextStartedActivity().getLongExtra("friendId", 0));
    }

    @Test
    public void aTextFieldTakesTypingAndIsSentAsTheExtraField() {
        CashoutRequest request = bkash(0);
        // The field list is replaced by a single STRING field, which gives a text input. Its text
        // is sent as the extra field and not as the mobile number.
        request.getFieldList().clear();
        request.getFieldList().add(new CashoutRequest.CashoutField(3, "Account name", CashoutRequest.FieldType.STRING));
        Dialog dialog = WalletDialogs.showCashoutDialogInChat(activity, listener, request, wallet(), false);
        idle();
        EditText field = firstInput(dialog);
        assertTrue(field.onCheckIsTextEditor());
        field.setText("Ana");
        dialog.findViewById(R.id.send_btn).performClick();
        assertEquals("Ana", sent.get(0).getExtraField());
    }
}
