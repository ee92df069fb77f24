/*
 * The callback a payment screen reports to, with the result on success or a PaymentError on
 * failure.
 */
package com.lantazo.wallet.payment.listener;

import com.lantazo.wallet.exchange.PaymentError;
import com.lantazo.wallet.payment.model.PaymentResult;

/**
 * Told when a payment screen finishes a payment, or fails to.
 */
public interface PaymentCompleteListener {
    void onSuccess(PaymentResult paymentResult);

    void onFailure(PaymentError paymentError);
}
