/*
 * A mutable cart line read by MarketPlaceHelper, which writes itemId, productId and
 * updatedQuantity into each purchase item. Nothing here checks the quantity, so 0 or a negative
 * value passes through as set.
 */
package com.lantazo.ringMarketPlace.cart.model;

/**
 * An item in the user's shopping cart.
 */
public class CartItem {

    private int itemId;
    private String productId;
    private int updatedQuantity;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** The quantity the user has chosen for the item. */
    public int getUpdatedQuantity() {
        return updatedQuantity;
    }

    public void setUpdatedQuantity(int updatedQuantity) {
        this.updatedQuantity = updatedQuantity;
    }
}
