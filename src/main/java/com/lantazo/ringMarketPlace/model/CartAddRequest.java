/*
 * A mutable request holder for the user id utid, a product id string and a quantity. Each has a
 * getter and a setter with no checks, so a zero quantity or a null product id is kept as given.
 */
package com.lantazo.ringMarketPlace.model;

/**
 * A request to add a quantity of a product to a user's cart.
 */
public class CartAddRequest {

    private long utid;
    private String productId;
    private int quantity;

    public long getUtid() {
        return utid;
    }

    public void setUtid(long utid) {
        this.utid = utid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
