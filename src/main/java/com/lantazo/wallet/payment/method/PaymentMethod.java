/*
 * Maps each payment method to the server's id; the server gets getValue(), not the ordinal, so the
 * declaration order can change but the numbers must stay as they are.
 */
package com.lantazo.wallet.payment.method;

/**
 * The payment methods, each with the id the server knows it by (sent as "paymentMethodId").
 */
public enum PaymentMethod {
    /** Paying through an agent; the same id the cashout requests use for an agent (14). */
    AGENT_WALLET(14),
    /** Paying by PayPal in the browser. */
    PAYPAL(1),
    /** Ordering through an agent, named by the agent's mobile number. */
    RINGID_AGENT(2),
    /** Paying with gold coins from the user's wallet. */
    GOLD_COIN(3),
    /** Paying from the user's cash wallet. */
    CASH_WALLET(4);

    private final int value;

    PaymentMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
