/*
 * Serializable, so the whole cash wallet can be put into an Intent or a Bundle. Each field is
 * filled through its own setter. Until that happens, strings are empty and numbers are 0, so a
 * wallet read early shows a zero balance and zero limits. Amounts are longs, and the currency code
 * is kept separately in mMyCashCurr.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

/**
 * A cash wallet: its balance and currency, the least and most that can be cashed out at once,
 * the banner shown above it and the account that cash-out chats are forwarded to.
 */
public class CashWalletInfo implements Serializable {
    /**
     * The balance as a long, in the currency named by mMyCashCurr.
     */
    private long mMyCashBalance;
    private long mMyCashLimit;
    /**
     * Together with mMyCashLimit, this bounds a single cashout; for example, with a minimum of 10
     * and a maximum of 500, an amount of 600 is above the limit.
     */
    private long minCashLimit;
    private String mMyCashCurr = "";
    private String headerImageUrl = "";
    private String headerText = "";
    private String headerBody = "";
    /**
     * Stays 0 until setChatForwardUtid is called.
     */
    private long chatForwardUtid;
    private String chatForwardName = "";
    /**
     * Stored as the raw int given, with no constants for its values here.
     */
    private int chatForwardProfileType;

    public long getmMyCashBalance() {
        return mMyCashBalance;
    }

    public void setmMyCashBalance(long mMyCashBalance) {
        this.mMyCashBalance = mMyCashBalance;
    }

    /** The most that can be cashed out at once. */
    public void setmMyCashLimit(long mMyCashLimit) {
        this.mMyCashLimit = mMyCashLimit;
    }

    /** The least that can be cashed out at once. */
    public long getMinCashLimit() {
        return minCashLimit;
    }

    public void setMinCashLimit(long minCashLimit) {
        this.minCashLimit = minCashLimit;
    }

    public String getmMyCashCurr() {
        return mMyCashCurr;
    }

    public void setmMyCashCurr(String mMyCashCurr) {
        this.mMyCashCurr = mMyCashCurr;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setHeaderBody(String headerBody) {
        this.headerBody = headerBody;
    }

    /** The user table id of the account that cash-out chats go to. */
    public void setChatForwardUtid(long chatForwardUtid) {
        this.chatForwardUtid = chatForwardUtid;
    }

    public void setChatForwardName(String chatForwardName) {
        this.chatForwardName = chatForwardName;
    }

    public void setChatForwardProfileType(int chatForwardProfileType) {
        this.chatForwardProfileType = chatForwardProfileType;
    }
}
