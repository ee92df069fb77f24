/*
 * Wraps one CashoutRequest so it can be passed on as a single value. The request is fixed when the
 * holder is built, and the holder adds no checks or copying of its own.
 */
package com.lantazo.wallet.cashout.model;

import com.lantazo.wallet.model.CashoutRequest;

/**
 * A cashout on its way to the server: the payment method, filled in, that it pays out through.
 */
public class CashoutRequestHolder {
    private final CashoutRequest paymentMethodModel;

    public CashoutRequestHolder(CashoutRequest paymentMethodModel) {
        this.paymentMethodModel = paymentMethodModel;
    }

    public CashoutRequest getPaymentMethodModel() {
        return paymentMethodModel;
    }
}
