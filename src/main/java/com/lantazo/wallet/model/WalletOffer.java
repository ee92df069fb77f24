/*
 * Plain holder for one wallet offer, filled field by field through its setters; WalletOfferParser
 * creates one per list item and sets all four fields from the reply.
 */
package com.lantazo.wallet.model;

/**
 * An offer of the wallet home: an earn-free-coins rule (type 1) or a star lounge offer (type 2),
 * with its name, description and the coins it gives.
 */
public class WalletOffer {
    /**
     * Stays 0 when the reply has no type, since the parser reads it with optInt, so 0 matches
     * neither documented type.
     */
    private int offerType;
    private String name;
    private String description;
    /**
     * A long, so coin counts beyond the int range are kept as read.
     */
    private long coinAmount;

    public int getOfferType() {
        return offerType;
    }

    public void setOfferType(int offerType) {
        this.offerType = offerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }
}
