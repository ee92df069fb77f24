/*
 * A separate type with no fields of its own: everything is stored and read through
 * PaymentValidationInfo, so only the class itself tells a ShurjoPay validation from an SSL one.
 */
package com.lantazo.wallet.payment.shurjopay;

import com.lantazo.wallet.payment.PaymentAPIType;
import com.lantazo.wallet.payment.PaymentInterface;
import com.lantazo.wallet.payment.ssl.PaymentValidationInfo;

/**
 * What the server needs to validate a finished ShurjoPay payment; the same fields as an SSL
 * payment's validation.
 */
public class ShurjoPayValidationInfo extends PaymentValidationInfo {

    public ShurjoPayValidationInfo(String validationID, PaymentAPIType paymentAPIType,
                                   PaymentInterface paymentInterface, long donationPageID, boolean test) {
        super(validationID, paymentAPIType, paymentInterface, donationPageID, test);
    }
}
