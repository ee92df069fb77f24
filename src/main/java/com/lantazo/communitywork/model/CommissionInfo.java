/*
 * Holds one commission line as two strings, title and amount, both starting as "". The getters
 * therefore return null only after a setter was given null, and the amount is never parsed as a
 * number.
 */
package com.lantazo.communitywork.model;

import java.io.Serializable;

/**
 * One commission line of a membership's benefits: what it is paid for and the amount as text.
 */
public class CommissionInfo implements Serializable {
    private String title = "";
    private String amount = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
