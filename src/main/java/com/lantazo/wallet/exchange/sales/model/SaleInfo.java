/*
 * Immutable description of a coin sale offer. All six values are fixed by the constructor and only
 * read back afterwards, so changing an offer means building a new SaleInfo.
 */
package com.lantazo.wallet.exchange.sales.model;

/**
 * A coin sale offer the user makes: how many coins, at what price and currency, in which country.
 * An offer already on the server also has its sale (invoice) id and type.
 */
public class SaleInfo {

    private final long saleId;
    private final long coinAmount;
    private final double productPrice;
    /**
     * The ISO code of the currency that productPrice is in.
     */
    private final String currencyIso;
    private final String countryIso;
    private final int type;

    /**
     * The arguments are stored without checks: a zero or negative amount, or a null currency or
     * country, passes through unchanged.
     */
    public SaleInfo(long saleId, long coinAmount, double productPrice, String currencyIso,
                    String countryIso, int type) {
        this.saleId = saleId;
        this.coinAmount = coinAmount;
        this.productPrice = productPrice;
        this.currencyIso = currencyIso;
        this.countryIso = countryIso;
        this.type = type;
    }

    public long getSaleId() {
        return saleId;
    }

    public long getCoinAmount() {
        return coinAmount;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getCurrencyIso() {
        return currencyIso;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public int getType() {
        return type;
    }
}
