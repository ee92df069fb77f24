/*
 * Mutable record of one coin exchange invoice, filled field by field through its setters and
 * identified by id. The status is compared against codes such as WAITING_FOR_COIN, and the buyer
 * and seller ids name the two parties. Every value is stored exactly as set, with no check or
 * conversion.
 */
package com.lantazo.wallet.exchange.invoice.model;

/**
 * One coin exchange invoice from the sales history: the coins and price, who sells and who buys,
 * its status and when it last changed.
 */
public class Invoice {

    /** Status of a selling invoice that waits for the seller's coins. */
    public static final int WAITING_FOR_COIN = 2;

    /**
     * Identifies the invoice; it stays 0 until setId is called.
     */
    private long id;
    private int status;
    private String countryIso;
    private long coinAmount;
    private String currencyIso;
    private long updateTime;
    private int type;
    /**
     * A price in the currency named by currencyIso; it is kept as a double, as given.
     */
    private double productPrice;
    private long buyerUtId;
    private long sellerUtId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setCurrencyIso(String currencyIso) {
        this.currencyIso = currencyIso;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setBuyerUtId(long buyerUtId) {
        this.buyerUtId = buyerUtId;
    }

    public void setSellerUtId(long sellerUtId) {
        this.sellerUtId = sellerUtId;
    }
}
