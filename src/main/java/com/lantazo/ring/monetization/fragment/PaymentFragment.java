/*
 * Inflates the payment layout and fills its status line from a MemberHeader passed in the fragment
 * arguments; the completion listener is set separately through its setter.
 */
package com.lantazo.ring.monetization.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantazo.ring.R;
import com.lantazo.ring.monetization.model.MemberHeader;
import com.lantazo.wallet.payment.listener.PaymentCompleteListener;

/**
 * The payment part of the member zone: shows the membership header it gets as the
 * "memberHeaderDTO" argument and tells its listener how a payment ended.
 */
public class PaymentFragment extends Fragment {

    private PaymentCompleteListener paymentCompleteListener;

    /**
     * Sets no arguments, so the status text appears only if the caller adds a bundle holding
     * "memberHeaderDTO".
     */
    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    /**
     * Keeps only the last listener given; a later call replaces it.
     */
    public void setPaymentCompleteListenter(PaymentCompleteListener listener) {
        this.paymentCompleteListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_payment, container, false);
        // Missing arguments and a missing key both give null, which leaves the layout's own status
        // text in place.
        MemberHeader header = getArguments() == null ? null : (MemberHeader) getArguments().getSerializable("memberHeaderDTO");
        if (header != null) {
            ((TextView) view.findViewById(R.id.payment_status_tv)).setText(header.getStatusText());
        }
        return view;
    }
}
