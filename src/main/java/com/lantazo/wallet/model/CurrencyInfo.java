/*
 * Serializable holder handed to a transfer screen. Every value is set and read through plain
 * accessors, with no checks. Amounts are doubles, so fractional values are allowed.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

/**
 * A currency of the wallet as a transfer screen shows it: name, symbol, owned and matured amounts, transfer limit and charge.
 */
public class CurrencyInfo implements Serializable {
    private String ccName;
    private String symbol;
    private double ownedAmount;
    private double mxTrnsfrAmnt;
    private double transferCharge;
    /**
     * Set separately from ownedAmount; nothing here derives one from the other, and both start at
     * 0.
     */
    private double maturedBalance;

    public String getCcName() {
        return ccName;
    }

    public void setCcName(String ccName) {
        this.ccName = ccName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getOwnedAmount() {
        return ownedAmount;
    }

    public void setOwnedAmount(double ownedAmount) {
        this.ownedAmount = ownedAmount;
    }

    public double getMxTrnsfrAmnt() {
        return mxTrnsfrAmnt;
    }

    public void setMxTrnsfrAmnt(double mxTrnsfrAmnt) {
        this.mxTrnsfrAmnt = mxTrnsfrAmnt;
    }

    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

    public double getMaturedBalance() {
        return maturedBalance;
    }

    public void setMaturedBalance(double maturedBalance) {
        this.maturedBalance = maturedBalance;
    }

}
