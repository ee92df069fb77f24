/*
 * Exception whose details are set through setters after it is built; getMessage returns the stored
 * message, which is null until setMessage runs.
 */
package com.lantazo.adSdk.model;

/**
 * An ad error: the network's message and reason code.
 */
public class AdsException extends Exception {
    private String message;
    /**
     * Zero until setReasonCode is called.
     */
    private int reasonCode;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
