/*
 * A mutable rating request holding the action code, the rating value and the user id. It holds
 * both a product id and a shop id so the same class serves either target. Nothing ties the action
 * to which id is filled, and the unused one stays null or 0.
 */
package com.lantazo.ringMarketPlace.rating.model;

/**
 * A rating the user gives to a product or a shop; the action code says which.
 */
public class RatingRequest {

    private int action;
    private float rating;
    private String productId;
    private long shopId;
    private long utId;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }
}
