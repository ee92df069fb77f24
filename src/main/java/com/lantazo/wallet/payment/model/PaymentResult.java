package com.lantazo.wallet.payment.model;

/**
 * The outcome of a completed payment, handed to a PaymentCompleteListener.
 */
public class PaymentResult {
}
