/*
 * Serializable holder for the coin balances, filled by setters and read by the matching getters.
 * The three amounts are not linked: the total is stored as set, not computed from own and gift
 * coins. For example, setting own to 100 and gift to 20 leaves the total at 0 until it is set to
 * 120.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

/**
 * The coin wallet: own, gift and total coins, the cash-out limit and state, and the transfer charge.
 */
public class CoinWalletInfo implements Serializable {
    private long mMyCoinAmount;
    private long mGiftCoinAmount;
    private long mTotalCoinAmount;
    private long mCashOutLimit;
    /**
     * Stored as the raw int given; nothing here defines its values.
     */
    private int mCashOutState;
    /**
     * A double, so a fractional charge is kept as given.
     */
    private double transferCharge;

    public long getmMyCoinAmount() {
        return mMyCoinAmount;
    }

    public void setmMyCoinAmount(long mMyCoinAmount) {
        this.mMyCoinAmount = mMyCoinAmount;
    }

    public long getmGiftCoinAmount() {
        return mGiftCoinAmount;
    }

    public void setmGiftCoinAmount(long mGiftCoinAmount) {
        this.mGiftCoinAmount = mGiftCoinAmount;
    }

    public long getmTotalCoinAmount() {
        return mTotalCoinAmount;
    }

    public void setmTotalCoinAmount(long mTotalCoinAmount) {
        this.mTotalCoinAmount = mTotalCoinAmount;
    }

    public long getmCashOutLimit() {
        return mCashOutLimit;
    }

    public void setmCashOutLimit(long mCashOutLimit) {
        this.mCashOutLimit = mCashOutLimit;
    }

    public int getmCashOutState() {
        return mCashOutState;
    }

    public void setmCashOutState(int mCashOutState) {
        this.mCashOutState = mCashOutState;
    }

    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

}
