/*
 * Groups the coin and cash wallets from one answer. Both references are null until set, so callers
 * must check them before reading from them. Serialization works because both wallet classes are
 * Serializable too.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

/**
 * The user's coin and cash wallets from one wallet-info answer, with the least coins that can be converted.
 */
public class MyCoinInfo implements Serializable {
    private long mCoinConversionMinVal;
    private CoinWalletInfo walletInfo;
    private CashWalletInfo cashWallet;

    public long getmCoinConversionMinVal() {
        return mCoinConversionMinVal;
    }

    public void setmCoinConversionMinVal(long mCoinConversionMinVal) {
        this.mCoinConversionMinVal = mCoinConversionMinVal;
    }

    public CoinWalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(CoinWalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public CashWalletInfo getCashWallet() {
        return cashWallet;
    }

    public void setCashWallet(CashWalletInfo cashWallet) {
        this.cashWallet = cashWallet;
    }

}
