/*
 * Carries a discount request's outcome in three fields with no defaults. success stays false and
 * the two strings stay null until they are set, so a true result needs an explicit
 * setSuccess(true).
 */
package com.lantazo.discountzone.model;

import java.io.Serializable;

/**
 * The outcome of a discount request: whether it succeeded, the server's message and the store's
 * image path.
 */
public class DiscountResult implements Serializable {
    private boolean success;
    private String message;
    private String imageUrl;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
