/*
 * Holds one discount category. equals and hashCode look at the id alone, so two objects with id 5
 * but different names are equal and hash alike. This keeps the two methods consistent with each
 * other in hash-based collections.
 */
package com.lantazo.discountzone.model;

import java.io.Serializable;

/**
 * A discount category: its id, name and image path. Two categories with the same id are equal.
 */
public class Category implements Serializable {
    private long id;
    private String name;
    private String imageUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Category && ((Category) o).id == id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int by xoring its high and low halves.
        return Long.hashCode(id);
    }
}
