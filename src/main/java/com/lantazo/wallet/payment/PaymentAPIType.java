/*
 * Immutable wrapper: the number is fixed in the constructor and only read back through getValue.
 */
package com.lantazo.wallet.payment;

/**
 * The payment API a gateway payment went through, as the number the server knows it by
 * (sent as "pmntAPIType").
 */
public class PaymentAPIType {

    private final int value;

    public PaymentAPIType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
