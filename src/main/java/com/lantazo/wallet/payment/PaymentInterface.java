/*
 * Immutable wrapper set once in the constructor; it checks nothing, so any int is stored as given.
 */
package com.lantazo.wallet.payment;

/**
 * The gateway's payment interface, as the number the server knows it by (sent as "pmntIntrfc");
 * 0 or below means none.
 */
public class PaymentInterface {

    private final int value;

    public PaymentInterface(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
