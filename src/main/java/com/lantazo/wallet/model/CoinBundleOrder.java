/*
 * Immutable order record: all six values are fixed by one constructor call and read back through
 * getters. The price and exchange rate are stored as given rather than computed, so the order
 * keeps the values it was offered at.
 */
package com.lantazo.wallet.model;

/**
 * A coin bundle the user is ordering: which coin and bundle, how many, and the price and rate it
 * was offered at.
 */
public class CoinBundleOrder {

    private final int coinID;
    private final int coinBundleId;
    private final int quantity;
    private final double exchangeRate;
    private final double coinBundlePrice;
    /**
     * The ISO code of the currency that coinBundlePrice is in.
     */
    private final String currencyISOCode;

    public CoinBundleOrder(int coinID, int coinBundleId, int quantity, double exchangeRate,
                           double coinBundlePrice, String currencyISOCode) {
        this.coinID = coinID;
        this.coinBundleId = coinBundleId;
        this.quantity = quantity;
        this.exchangeRate = exchangeRate;
        this.coinBundlePrice = coinBundlePrice;
        this.currencyISOCode = currencyISOCode;
    }

    public int getCoinID() {
        return coinID;
    }

    public int getCoinBundleId() {
        return coinBundleId;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public double getCoinBundlePrice() {
        return coinBundlePrice;
    }

    public String getCurrencyISOCode() {
        return currencyISOCode;
    }
}
