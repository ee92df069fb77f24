/*
 * Holds one store's discount as parsed by DiscountHomeActivity.showDiscounts. Equality and hashing
 * depend on the id alone, so two discounts with the same store id match whatever their other
 * fields hold.
 */
package com.lantazo.discountzone.model;

import java.io.Serializable;

/**
 * A store's discount: the store's page id, name, description, category, logo path and the
 * discount in percent. Two discounts of the same store id are equal.
 */
public class Discount implements Serializable {
    /**
     * The store id from the reply's "id" key, and the only field that equals and hashCode use.
     */
    private long id;
    private String name;
    private String description;
    /**
     * The category's name as text, from "catNm"; it is not a Category object or id.
     */
    private String category;
    private String imageUrl;
    /**
     * A whole percent from the reply's "dscnt" key; it is 0 when the key is missing.
     */
    private int discountPercent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Discount && ((Discount) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
