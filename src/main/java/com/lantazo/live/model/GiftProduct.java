/*
 * A mutable holder, filled through its setters and read back through its getters, with no checks
 * on any value.
 */
package com.lantazo.live.model;

/**
 * A gift a viewer can send to a live publisher: its product id, name, price in coins, picture and
 * whether it can be sent now.
 */
public class GiftProduct {
    /**
     * An int id, while LiveInfo keeps a gift id as a long.
     */
    private int productId;
    private String name;
    /**
     * Whole coins as an int; zero or a negative price is stored as given.
     */
    private int price;
    private String imageUrl;
    /**
     * Starts true, so a product stays sendable until setAvailable(false) is called.
     */
    private boolean available = true;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
