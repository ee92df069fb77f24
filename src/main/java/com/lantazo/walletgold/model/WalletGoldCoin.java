/*
 * Being Serializable, the whole wallet can be put in an Intent or Bundle, which succeeds at run
 * time only if the CashWalletInfo it holds is serializable too or null. Only the balance and the
 * cash wallet can be read back; the other fields are set-only.
 */
package com.lantazo.walletgold.model;

import com.lantazo.wallet.model.CashWalletInfo;

import java.io.Serializable;

/**
 * The user's gold coin wallet: coin balance, the value of one coin in a currency, the transfer
 * charge, the cash wallet it converts to and the cash-out state.
 */
public class WalletGoldCoin implements Serializable {
    /**
     * A double, so fractional coin amounts are kept.
     */
    private double goldCoinBalance;
    private double goldCoinValue;
    /**
     * Initialised, so the field is non-null until a caller passes null to setCurrency.
     */
    private String currency = "";
    private double transferCharge;
    private CashWalletInfo cashWallet;
    /**
     * An int state passed in by the caller; nothing here interprets its values.
     */
    private int cashOutState;

    public double getGoldCoinBalance() {
        return goldCoinBalance;
    }

    public void setGoldCoinBalance(double goldCoinBalance) {
        this.goldCoinBalance = goldCoinBalance;
    }

    public void setGoldCoinValue(double goldCoinValue) {
        this.goldCoinValue = goldCoinValue;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

    public CashWalletInfo getCashWallet() {
        return cashWallet;
    }

    public void setCashWallet(CashWalletInfo cashWallet) {
        this.cashWallet = cashWallet;
    }

    public void setCashOutState(int cashOutState) {
        this.cashOutState = cashOutState;
    }
}
