/*
 * A mutable product row that pairs the product's id, name, image URL, old price and currency with
 * the owner's id and the user's rating. The price is a double and the rating a float, and neither
 * is range-checked, so a rating outside any star scale is kept as set.
 */
package com.lantazo.ringMarketPlace.model;

/**
 * A product with its owner, price and the user's rating of it.
 */
public class ProductRatingInfo {

    private String productId;
    private String productName;
    private String imgUrl;
    private double oldPrice;
    private String currency;
    private long ownerId;
    /**
     * Stays 0 until set, which cannot be told apart from a real zero rating.
     */
    private float rating;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public double getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
