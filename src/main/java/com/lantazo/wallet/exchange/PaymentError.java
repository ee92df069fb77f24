/*
 * Immutable description of a failed request. The two-argument constructor delegates to the
 * three-argument one with a response code of 0, so every instance is built in one place and its
 * fields never change afterwards.
 */
package com.lantazo.wallet.exchange;

/**
 * Why a payment or exchange request failed: the kind of failure, the server's message (may be
 * null) and the server's response code (0 when it gave none).
 */
public class PaymentError {

    /** The kind of failure. */
    public enum ErrorCode {
        /** The server answered that the request failed. */
        SERVER
    }

    private final ErrorCode errorCode;
    private final String message;
    private final int responseCode;

    public PaymentError(ErrorCode errorCode, String message) {
        this(errorCode, message, 0);
    }

    public PaymentError(ErrorCode errorCode, String message, int responseCode) {
        this.errorCode = errorCode;
        this.message = message;
        this.responseCode = responseCode;
    }
}
