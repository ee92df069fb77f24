package com.lantazo.wallet.payment.method;

/**
 * The payment methods, each with the id the server knows it by (sent as "paymentMethodId").
 */
public enum PaymentMethod {
    /** Paying through an agent; the same id the cashout requests use for an agent (14). */
    AGENT_WALLET(14);

    private final int value;

    PaymentMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
