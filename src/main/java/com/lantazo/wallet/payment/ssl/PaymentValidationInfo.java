/*
 * Immutable value for the validation request: every field is final and set once in the
 * constructor, and the getters return them as given with no checks. ShurjoPayValidationInfo reuses
 * it unchanged, so a change here changes both gateways.
 */
package com.lantazo.wallet.payment.ssl;

import com.lantazo.wallet.payment.PaymentAPIType;
import com.lantazo.wallet.payment.PaymentInterface;

/**
 * What the server needs to validate a finished SSL gateway payment: the gateway's validation id,
 * the API type and interface used, the donation page paid to (0 for none) and whether it ran in the
 * test environment.
 */
public class PaymentValidationInfo {

    /**
     * Stored as given; the constructor does not reject null or empty ids.
     */
    private final String validationID;
    /**
     * The API type and interface are kept by reference; both wrappers are themselves immutable, so
     * sharing them is harmless.
     */
    private final PaymentAPIType paymentAPIType;
    private final PaymentInterface paymentInterface;
    private final long donationPageID;
    /**
     * Read back through isTest() and not derived from any other field.
     */
    private final boolean test;

    public PaymentValidationInfo(String validationID, PaymentAPIType paymentAPIType,
                                 PaymentInterface paymentInterface, long donationPageID, boolean test) {
        this.validationID = validationID;
        this.paymentAPIType = paymentAPIType;
        this.paymentInterface = paymentInterface;
        this.donationPageID = donationPageID;
        this.test = test;
    }

    public String getValidationID() {
        return validationID;
    }

    public PaymentAPIType getPaymentAPIType() {
        return paymentAPIType;
    }

    public PaymentInterface getPaymentInterface() {
        return paymentInterface;
    }

    public long getDonationPageID() {
        return donationPageID;
    }

    public boolean isTest() {
        return test;
    }
}
