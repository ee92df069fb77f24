/*
 * Builds three wallet dialogs: a cashout form for agents, a cashout form for chat, and a payment
 * gateway picker. Both cashout forms turn each non-NUMBER field of a CashoutRequest into an input
 * row through getMethodItemViewForChat, which collects every EditText it creates in a shared list.
 * On Send, the handler maps each collected EditText back to a request property by its input type
 * and tag, reads the amount from a spinner, validates it, and passes the same mutated request to
 * PaymentActionListener.send. The gateway picker keeps the tapped gateway in the static
 * selectedGateway and reports it on Next.
 */
package com.lantazo.wallet.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.CountryUtils;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.wallet.WalletKeys;
import com.lantazo.wallet.adapters.PaymentMethodAdapter;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.CashoutRequest;
import com.lantazo.wallet.model.PaymentGateway;
import com.lantazo.walletgold.utils.AmountUtils;

import app.core.chat.ui.ChatLauncher;
import app.request.GroupManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * holds only static members, and its single field is written and read by the gateway picker
 * dialog.
 */
public class WalletDialogs {


    /**
     * reset to null each time the picker dialog is built, set by the adapter's click callback, and
     * checked by the Next button, so only a choice made in the current dialog is reported.
     */
    public static PaymentGateway selectedGateway;

    /**
     * inflates one input row for a cashout field and appends its EditTexts to mFillUpViews, where
     * the caller's Send handler reads them back. The input type set here is the key that handler
     * matches on with exact equality, so changing an input type changes which request property the
     * field fills.
     */
    public static View getMethodItemViewForChat(final Activity context, final PaymentActionListener listener, CashWalletInfo cashWalletInfo, final CashoutRequest.CashoutField fieldItem, final ArrayList<EditText> mFillUpViews, final boolean isCountryCodeAdded) {

        // the row is inflated without a parent, so the caller must add it to its own container as
        // both dialogs do.
        View returnandView = LayoutInflater.from(context).inflate(R.layout.payment_title_edit_txt_single_item, null);

        TextView mTextViewTitle = (TextView) returnandView.findViewById(R.id.title);
        final EditText editText = (EditText) returnandView.findViewById(R.id.num_or_amount_edit_txt);
        final EditText mEtxtCountryDiallingCode = (EditText) returnandView.findViewById(R.id.rng_country_dial_code);

        mTextViewTitle.setText(fieldItem.getName());


        // switching on an enum throws NullPointerException when getType() is null; both callers
        // run inside a try that logs the failure and skips showing the dialog.
        switch (fieldItem.getType()) {
            case MOBILE:
                // the dialling code field exists only when the caller asks for a country code, so
                // without it no dialling code is collected from this row.
                if (isCountryCodeAdded) {
                    mEtxtCountryDiallingCode.setVisibility(View.VISIBLE);
                    mEtxtCountryDiallingCode.setInputType(InputType.TYPE_CLASS_PHONE);
                    // prefills the default country's dialling code for the WalletKeys key; tapping
                    // the field opens the country chooser and replaces the text with the chosen
                    // code.
                    mEtxtCountryDiallingCode.setText(CountryUtils.getDefaultCountryDto(WalletKeys.class.getName(),listener.getActivityContext()).getCountryCode());
                    mEtxtCountryDiallingCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CountryUtils.chooseCountry(WalletKeys.class.getName(), listener.getActivityContext(), true, new CountryUtils.CountryChoiceListener() {
                                @Override
                                public void onCountryCoice(String countryDiallingCode, String countryName, String countryImageId, String countryCode) {
                                    mEtxtCountryDiallingCode.setText(countryDiallingCode);
                                }
                            });
                        }
                    });
                    // collected ahead of the number field; both carry TYPE_CLASS_PHONE, and only
                    // the number field gets the tag, so the dialling code is the untagged phone
                    // field in the Send handler.
                    mFillUpViews.add(mEtxtCountryDiallingCode);
                } else {
                    mEtxtCountryDiallingCode.setVisibility(View.GONE);
                }
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // the tag tells the mobile number field apart from the dialling code field
                editText.setTag(InputType.TYPE_CLASS_PHONE);
                break;
            // both dialogs in this class skip NUMBER fields before calling here, so this branch is
            // reached only through other callers.
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                // the field is read-only, shows the wallet's minimum cash limit in gray when
                // wallet info is given, and is capped at 8 characters.
                editText.setEnabled(false);
                if (cashWalletInfo != null) {
                    editText.setText(cashWalletInfo.getMinCashLimit() + "");
                    editText.setTextColor(listener.getActivityContext().getResources().getColor(R.color.rng_gray));
                }
                break;
            case MAIL:
                // the Send handlers compare against this exact value, so the email text lands in
                // the request's email property.
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case STRING:
                // TYPE_CLASS_TEXT marks this field as the extra field in the send handlers.
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // every row adds its main EditText, including types with no matching case, which keep the
        // layout's input type and match no branch in the Send handler.
        mFillUpViews.add(editText);
        return returnandView;
    }

    /**
     * shows the agent cashout form, which adds an optional section for picking another payment
     * method. It returns the dialog even when listener is null or setup fails; in those cases the
     * dialog is never shown.
     */
    public static Dialog showCashoutDialogForAgent(final Activity context, final ArrayList<CashoutRequest> supportedCashOuts, final PaymentActionListener listener, final CashoutRequest selectedCashout, final CashWalletInfo cashWalletInfo, final boolean isCountryCodeAdded) {
        final Dialog dialog = new Dialog(context);
        // runs before any null check, so cashWalletInfo and selectedCashout must be non-null; the
        // current cash balance is stored on the request as its actual amount.
        selectedCashout.setActualAmount(cashWalletInfo.getmMyCashBalance());
        // with no listener the dialog is created but nothing is set up or shown.
        if (listener != null) {
            try {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.agent_payment_method_details_dialog);
                LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.payment_item_holder);

                ArrayList<CashoutRequest.CashoutField> fields = selectedCashout.getFieldList();
                ArrayList<EditText> mFillUpFields = new ArrayList<>();

                // NUMBER fields are left out, so the amount comes only from the amount spinner and
                // never from a text row.
                if (fields != null)
                    for (int i = 0; i < fields.size(); i++) {
                        CashoutRequest.CashoutField cashoutField = fields.get(i);
                        if (cashoutField.getType() != CashoutRequest.FieldType.NUMBER) {
                            ll.addView(getMethodItemViewForChat(context, listener, cashWalletInfo, cashoutField, mFillUpFields, isCountryCodeAdded));
                        }
                    }

                // hidden at first and shown only while the checkbox is ticked; its visibility
                // later decides whether an agent method id is sent and whether a mobile number is
                // required.
                final LinearLayout llBottomLayout = (LinearLayout)dialog.findViewById(R.id.linear_bottom_layout);
                llBottomLayout.setVisibility(View.GONE);
                final CheckBox mCheckBoxAdditionalInfo = (CheckBox) dialog.findViewById(R.id.check_box_additional_info);
                mCheckBoxAdditionalInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked)
                            llBottomLayout.setVisibility(View.VISIBLE);
                        else
                            llBottomLayout.setVisibility(View.GONE);
                    }
                });

                TextView mTextViewTitleCashout = (TextView) dialog.findViewById(R.id.title);
                TextView mTextamountHeder = (TextView) dialog.findViewById(R.id.txt_amount_header);
                mTextViewTitleCashout.setText(selectedCashout.getName());
                Button btnCancel = (Button) dialog.findViewById(R.id.cancel_btn);
                Button btnSend = (Button) dialog.findViewById(R.id.send_btn);
                final Spinner mSpinnerAmount = (Spinner) dialog.findViewById(R.id.spinner_amount);
                mSpinnerAmount.setVisibility(View.VISIBLE);
                mTextamountHeder.setVisibility(View.VISIBLE);


                // with an empty or null amount list the spinner gets no adapter, so
                // getSelectedItem() is null and Send shows the "select an amount" message.
                if (selectedCashout.getSupportedAmountList() != null && selectedCashout.getSupportedAmountList().size() > 0) {
                    final String[] amounts = selectedCashout.getSupportedAmountList().toArray(new String[selectedCashout.getSupportedAmountList().size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, amounts);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerAmount.setAdapter(adapter);
                }

                final Spinner spnrPaymentMethod = (Spinner) dialog.findViewById(R.id.spinner_payment_method);
                spnrPaymentMethod.setVisibility(View.VISIBLE);
                final HashMap<String, CashoutRequest> mSupportedMethodsHashmap = new HashMap<>();
                // maps each offered method's name to its request so the spinner's selected text
                // can be turned back into an id on Send.
                if (supportedCashOuts != null && supportedCashOuts.size() > 0) {
                    // sized for the whole list, then trimmed. For example, 5 methods with one
                    // excluded fill 4 slots, and copyOf keeps those 4, so no null entry reaches
                    // the adapter.
                    String[] methods = new String[supportedCashOuts.size()];
                    int supportedCashOutsSize = 0;
                    for (int i = 0; i < supportedCashOuts.size(); i++) {
                        // the method with id 14 is not offered in the agent method list
                        if (supportedCashOuts.get(i).getId() != 14) {
                            // two methods with the same name both appear in the spinner, but the
                            // map keeps the later one, so either entry resolves to that request.
                            mSupportedMethodsHashmap.put(supportedCashOuts.get(i).getName(), supportedCashOuts.get(i));
                            methods[supportedCashOutsSize] = supportedCashOuts.get(i).getName();
                            supportedCashOutsSize++;
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Arrays.copyOf(methods, supportedCashOutsSize));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnrPaymentMethod.setAdapter(adapter);
                }

                final TextView mTextViewServiceChage = (TextView) dialog.findViewById(R.id.txt_service_charge_txt);
                final TextView mTextViewReceiveAmount = (TextView) dialog.findViewById(R.id.txt_receive_amount);
                final LinearLayout mLinearLayoutServiceCharge = (LinearLayout) dialog.findViewById(R.id.linear_service_charge);

                // the fee row and the receive-amount update exist only for a positive service
                // charge; with no charge the receive amount text is never filled.
                if (selectedCashout.getServiceCharge() > 0.0) {
                    mLinearLayoutServiceCharge.setVisibility(View.VISIBLE);
                    String serviceRate =  selectedCashout.getServiceCharge() + "%";
                    mTextViewServiceChage.setText(App.getContext().getString(R.string.transaction_fee, "" + serviceRate));
                    mSpinnerAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            try {
                                if (mSpinnerAmount.getSelectedItem() != null) {
                                    String amountString = mSpinnerAmount.getSelectedItem().toString();
                                    if (!TextUtils.isEmpty(amountString)) {
                                        double amount = Double.parseDouble(amountString);
                                        // subtracts the percentage fee from the chosen amount. For
                                        // example, an amount of 500 at a 2 percent charge gives
                                        // 500 - 2 * 500 * 0.01 = 490, passed to
                                        // AmountUtils.getFormattedAmount with 2.
                                        double afterCalculation = amount - (selectedCashout.getServiceCharge() * amount * 0.01);
                                        mTextViewReceiveAmount.setText(AmountUtils.getFormattedAmount(afterCalculation, 2));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // clears the receive amount when the spinner loses its selection.
                            mTextViewReceiveAmount.setText("");
                        }
                    });

                } else {
                    mLinearLayoutServiceCharge.setVisibility(View.GONE);
                }

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });

                // validates and submits the form; any exception in the block after the field loop
                // is swallowed, leaving the dialog open with nothing sent.
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // copies every collected field into the request on each press, so a retry
                        // after a validation message picks up the edited values.
                        for (int i = 0; i < mFillUpFields.size(); i++) {
                            EditText editText = mFillUpFields.get(i);
                            if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                                // the tag set by getMethodItemViewForChat marks the mobile number
                                // field; an untagged phone field is the dialling code, which is
                                // stored only when non-empty so a blank field keeps the request's
                                // earlier code.
                                if (editText.getTag()!= null && ((Integer) editText.getTag())  ==  InputType.TYPE_CLASS_PHONE)
                                    selectedCashout.setMobileNumber(TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                                else if(!TextUtils.isEmpty(editText.getText().toString()))
                                    selectedCashout.setCountryDiallingCode(editText.getText().toString());
                            } else if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                                selectedCashout.setEmail(TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                            } else if (editText.getInputType() == InputType.TYPE_CLASS_TEXT) {
                                selectedCashout.setExtraField(TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                            }
                        }
                        try {
                            // id 0 means no agent method was chosen; this applies while the
                            // optional section is hidden or the method spinner has no selection.
                            if (llBottomLayout.getVisibility() == View.GONE || spnrPaymentMethod == null || spnrPaymentMethod.getSelectedItem() == null) {
                                selectedCashout.setAgentSelectedMethodId(0);
                            }else{
                                String selectedPaymentMethodString = spnrPaymentMethod.getSelectedItem().toString();
                                // looks up the request by the displayed name; the spinner holds
                                // only names that were put in this map.
                                CashoutRequest selectedCashoutRequest = mSupportedMethodsHashmap.get(selectedPaymentMethodString);
                                selectedCashout.setAgentSelectedMethodId(selectedCashoutRequest.getId());
                            }
                            if (mSpinnerAmount != null && mSpinnerAmount.getSelectedItem() != null) {
                                String amountString = mSpinnerAmount.getSelectedItem().toString();
                                // the amount must be a whole number; text such as "10.5" makes
                                // parseInt throw, the exception is swallowed below, and nothing is
                                // sent.
                                int amount = !TextUtils.isEmpty(amountString) ? Integer.parseInt(amountString) : 0;
                                selectedCashout.setAmount(amount);
                            } else {
                                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.plz_select_an_amount), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // rejects a zero or negative amount; a mobile number is required only
                            // while the optional section is shown.
                            if (listener != null)
                                if ((selectedCashout.getAmount() == 0) || (selectedCashout.getAmount() < 0)) {
                                    Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.plz_fill_up_all_the_field), Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (llBottomLayout.getVisibility() != View.GONE && TextUtils.isEmpty(selectedCashout.getMobileNumber())) {
                                        Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.plz_fill_up_all_the_field), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }


                            // with a dialling code "+1" and mobile "5550100", the request's mobile
                            // becomes "+15550100" when country codes are enabled; otherwise the
                            // number stays as entered.
                            if (!TextUtils.isEmpty(selectedCashout.getCountryDiallingCode())) {
                                String prepandedContactNumber = selectedCashout.getCountryDiallingCode() + selectedCashout.getMobileNumber();
                                if (isCountryCodeAdded) {
                                    selectedCashout.setMobileNumber(prepandedContactNumber);
                                } else {
                                    selectedCashout.setMobileNumber(selectedCashout.getMobileNumber());
                                }
                            }
                            // the request passed on is the caller's own object, mutated in place;
                            // the dialog closes only after send returns without throwing.
                            listener.send(selectedCashout);
                            if (dialog != null)
                                dialog.dismiss();

                        } catch (Exception e) {
                        }
                    }
                });
                dialog.show();
            } catch (Exception ex) {
                // a failure during setup is logged, and the dialog is returned without being shown
                // if the failure came before show().
                AppLog.printStackTrace(WalletDialogs.class.getSimpleName(), ex);
            }
        }
        return dialog;
    }


    /**
     * shows the chat cashout form, which works like the agent form without the payment method
     * spinner, the optional section or its checkbox, and uses a different layout.
     */
    public static Dialog showCashoutDialogInChat(final Activity context, final PaymentActionListener listener, final CashoutRequest selectedCashout, final CashWalletInfo cashWalletInfo, final boolean isCountryCodeAdded) {
        final Dialog dialog = new Dialog(context);
        // as in the agent form, cashWalletInfo and selectedCashout must be non-null because they
        // are read before the listener check.
        selectedCashout.setActualAmount(cashWalletInfo.getmMyCashBalance());
        if (listener != null) {
            try {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.payment_method_details_dialog);
                LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.payment_item_holder);

                ArrayList<CashoutRequest.CashoutField> fields = selectedCashout.getFieldList();
                ArrayList<EditText> mFillUpFields = new ArrayList<>();

                // NUMBER fields are skipped here too, so the amount spinner is the only source of
                // the amount.
                if (fields != null)
                    for (int i = 0; i < fields.size(); i++) {
                        CashoutRequest.CashoutField cashoutField = fields.get(i);
                        if (cashoutField.getType() != CashoutRequest.FieldType.NUMBER) {
                            ll.addView(getMethodItemViewForChat(context, listener, cashWalletInfo, cashoutField, mFillUpFields, isCountryCodeAdded));
                        }
                    }


                TextView mTextViewTitleCashout = (TextView) dialog.findViewById(R.id.title);
                TextView mTextamountHeder = (TextView) dialog.findViewById(R.id.txt_amount_header);
                mTextViewTitleCashout.setText(selectedCashout.getName());

                Button btnCancel = (Button) dialog.findViewById(R.id.cancel_btn);
                Button btnSend = (Button) dialog.findViewById(R.id.send_btn);
                final Spinner mSpinnerAmount = (Spinner) dialog.findViewById(R.id.spinner_amount);
                mSpinnerAmount.setVisibility(View.VISIBLE);
                mTextamountHeder.setVisibility(View.VISIBLE);

                // an empty or null amount list leaves the spinner without items, which makes Send
                // show the "select an amount" message.
                if (selectedCashout.getSupportedAmountList() != null && selectedCashout.getSupportedAmountList().size() > 0) {
                    final String[] amounts = selectedCashout.getSupportedAmountList().toArray(new String[selectedCashout.getSupportedAmountList().size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, amounts);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSpinnerAmount.setAdapter(adapter);
                }

                final TextView mTextViewServiceChage = (TextView) dialog.findViewById(R.id.txt_service_charge_txt);
                final TextView mTextViewReceiveAmount = (TextView) dialog.findViewById(R.id.txt_receive_amount);
                final LinearLayout mLinearLayoutServiceCharge = (LinearLayout) dialog.findViewById(R.id.linear_service_charge);

                // the fee row and live receive amount are shown only for a positive service
                // charge.
                if (selectedCashout.getServiceCharge() > 0.0) {
                    mLinearLayoutServiceCharge.setVisibility(View.VISIBLE);
                    String serviceRate =  selectedCashout.getServiceCharge() + "%";
                    mTextViewServiceChage.setText(App.getContext().getString(R.string.transaction_fee, "" + serviceRate));
                    mSpinnerAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            try {
                                if (mSpinnerAmount.getSelectedItem() != null) {
                                    String amountString = mSpinnerAmount.getSelectedItem().toString();
                                    if (!TextUtils.isEmpty(amountString)) {
                                        double amount = Double.parseDouble(amountString);
                                        // receive amount is the chosen amount minus the charge
                                        // percentage; for example, 200 at 5 percent gives 200 - 10
                                        // = 190.
                                        double afterCalculation = amount - (selectedCashout.getServiceCharge() * amount * 0.01);
                                        mTextViewReceiveAmount.setText(AmountUtils.getFormattedAmount(afterCalculation, 2));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            mTextViewReceiveAmount.setText("");
                        }
                    });

                } else {
                    mLinearLayoutServiceCharge.setVisibility(View.GONE);
                }

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });

                // reads the fields, checks the amount and contact details, then sends; exceptions
                // in the block after the field loop are swallowed and the dialog stays open.
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // maps the collected EditTexts to request properties the same way as the
                        // agent form, using input type and the phone tag.
                        for (int i = 0; i < mFillUpFields.size(); i++) {
                            EditText editText = mFillUpFields.get(i);
                            if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
                                if (editText.getTag()!= null && ((Integer) editText.getTag()) == InputType.TYPE_CLASS_PHONE)
                                    selectedCashout.setMobileNumber(TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                                else if(!TextUtils.isEmpty(editText.getText().toString()))
                                    selectedCashout.setCountryDiallingCode(editText.getText().toString());
                            } else if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                                selectedCashout.setEmail(TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                            } else if (editText.getInputType() == InputType.TYPE_CLASS_TEXT) {
                                selectedCashout.setExtraField(TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString());
                            }
                        }
                        try {
                            if (mSpinnerAmount != null && mSpinnerAmount.getSelectedItem() != null) {
                                String amountString = mSpinnerAmount.getSelectedItem().toString();
                                // parseInt accepts only whole numbers; a decimal amount throws and
                                // is swallowed, so nothing is sent.
                                int amount = !TextUtils.isEmpty(amountString) ? Integer.parseInt(amountString) : 0;
                                selectedCashout.setAmount(amount);
                            } else {
                                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.plz_select_an_amount), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // each double negation reduces to an emptiness test. A zero amount is
                            // rejected, and so is a positive amount when email, mobile and extra
                            // field are all empty. For example, amount 100 with only the extra
                            // field "abc" passes.
                            if (listener != null)
                                if ((selectedCashout.getAmount() == 0) || (selectedCashout.getAmount() > 0 && !(!TextUtils.isEmpty(selectedCashout.getEmail())) && !(!TextUtils.isEmpty(selectedCashout.getMobileNumber())) && !(!TextUtils.isEmpty(selectedCashout.getExtraField())))) {
                                    Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.plz_fill_up_all_the_field), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            // prefixes the dialling code only when country codes are enabled; the
                            // dialling code field exists only in that case, but a code already set
                            // on the request is applied too.
                            if (!TextUtils.isEmpty(selectedCashout.getCountryDiallingCode())) {
                                String prepandedContactNumber = selectedCashout.getCountryDiallingCode() + selectedCashout.getMobileNumber();
                                if (isCountryCodeAdded) {
                                    selectedCashout.setMobileNumber(prepandedContactNumber);
                                } else {
                                    selectedCashout.setMobileNumber(selectedCashout.getMobileNumber());
                                }
                            }
                            // the request is handed over after mutation, and the dialog closes
                            // only if send does not throw.
                            listener.send(selectedCashout);
                            if (dialog != null)
                                dialog.dismiss();

                        } catch (Exception e) {

                        }
                    }
                });
                // reached only if every lookup and listener setup above succeeded.
                dialog.show();
            } catch (Exception ex) {
                AppLog.printStackTrace(WalletDialogs.class.getSimpleName(), ex);
            }
        }
        return dialog;
    }

    /**
     * callbacks the dialogs use. The gateway picker reports a choice, both cashout forms submit
     * through send, and the activity context supplies resources, the country chooser and the list
     * layout manager.
     */
    public interface PaymentActionListener{
        /**
         * called by the picker's Next button after the dialog is dismissed, with the gateway
         * tapped in that dialog.
         */
        void onSelectionPaymentGateWay(PaymentGateway type);
        /**
         * receives the same CashoutRequest object the dialog was given, after the dialog's field
         * values are written onto it.
         */
        void send(CashoutRequest cashoutRequest);
        Activity getActivityContext();
    }


    /**
     * shows a list of payment gateways with optional chat and a Next button that reports the
     * tapped gateway. supportedGatewayList must be non-null, since its size is read during setup.
     */
    public static Dialog showMegaSALEPaymentOption(final Activity context, final long friendId, final String friendName, final int chatType, final PaymentActionListener listener,
                                                   ArrayList<PaymentGateway> supportedGatewayList) {

        final Dialog dialog = new Dialog(context);
        if (listener != null) {
            try {
                // the window is stretched to full width before the content is set; with a null
                // listener none of this runs and the returned dialog is never shown.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.payment_method_dialog_layout_megasale);
                // clears any choice left from an earlier picker, so Next asks for a selection
                // until a row is tapped in this dialog.
                selectedGateway = null;
                RecyclerView recyclerviewMethods = (RecyclerView) dialog.findViewById(R.id.methods_recyclview);
                recyclerviewMethods.setLayoutManager(new CustomLinearLayoutManager(listener.getActivityContext(), LinearLayoutManager.VERTICAL, false));
                // more than 7 gateways caps the list at 300dp so the list scrolls instead of
                // growing the dialog; 7 or fewer keep the layout's height.
                if (supportedGatewayList.size() > 7) {
                    recyclerviewMethods.getLayoutParams().height = ActivityUtils.dpToPx(300);
                }

                // a row tap only records the gateway; nothing is reported until Next is pressed.
                PaymentMethodAdapter paymentMethodAdapter = new PaymentMethodAdapter(context, new PaymentMethodAdapter.OnGatewayClickListener() {
                    @Override
                    public void onItemClick(PaymentGateway gateway) {
                        selectedGateway = gateway;
                    }
                });
                recyclerviewMethods.setVisibility(View.VISIBLE);
                recyclerviewMethods.setAdapter(paymentMethodAdapter);
                paymentMethodAdapter.addItems(supportedGatewayList);

                ImageView btnCross = (ImageView) dialog.findViewById(R.id.cross_btn);
                Button nextBtn = (Button) dialog.findViewById(R.id.next_btn);
                Button btnChat = (Button) dialog.findViewById(R.id.chat_btn);

                btnChat.setText(App.getContext().getString(R.string.chat));
                nextBtn.setText(App.getContext().getString(R.string.pay_now));

                // the chat button is offered only for a positive friend id; otherwise it is
                // hidden.
                if (friendId > 0) {

                    btnChat.setVisibility(View.VISIBLE);
                    btnChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (friendId > 0) {
                                // opens a one-to-one chat with the given friend, passing the
                                // current user's table id from GroupManager and the caller's chat
                                // type.
                                ChatLauncher.startSingleFriendChatActivity(context, friendId, friendName, false, false, GroupManager.getInstance(App.getContext()).getUserTableId(), chatType);
                            }
                        }
                    });
                } else {
                    btnChat.setVisibility(View.GONE);
                }
                btnCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

                // Next shows a prompt while no gateway has been tapped; otherwise it dismisses the
                // dialog before calling the listener.
                nextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedGateway == null) {
                            Toast.makeText(App.getContext(), App.getContext().getString(R.string.plz_select_payment_method), Toast.LENGTH_SHORT).show();
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            listener.onSelectionPaymentGateWay(selectedGateway);

                        }
                    }
                });
                // on any setup failure the exception is logged and the dialog is returned without
                // being shown if the failure came before this call.
                dialog.show();
            } catch (Exception e) {
                AppLog.printStackTrace(WalletDialogs.class.getSimpleName(), e);
            }
        }
        return dialog;
    }
}
