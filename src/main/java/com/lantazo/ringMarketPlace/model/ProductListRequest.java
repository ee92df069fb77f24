/*
 * A mutable set of parameters for one product-list page. Every field has a plain getter and setter
 * and nothing is checked or derived, so the caller must set whichever fields the action needs.
 */
package com.lantazo.ringMarketPlace.model;

/**
 * A request for a page of products: by shop or brand, category or basket, or by a searched name.
 * -1 means no shop or category.
 */
public class ProductListRequest {

    private int action;
    /**
     * Both filters start at -1 instead of Java's default 0, so a request built without them
     * carries the no-shop, no-category value. basketId and searchedItem start as null and the
     * other ints as 0.
     */
    private long shopOrBrandId = -1;
    private int categoryId = -1;
    private String basketId;
    private int basketType;
    private String searchedItem;
    private int pageNumber;

    /** Action code of the list request. */
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getShopOrBrandId() {
        return shopOrBrandId;
    }

    public void setShopOrBrandId(long shopOrBrandId) {
        this.shopOrBrandId = shopOrBrandId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getBasketId() {
        return basketId;
    }

    public void setBasketId(String basketId) {
        this.basketId = basketId;
    }

    public int getBasketType() {
        return basketType;
    }

    public void setBasketType(int basketType) {
        this.basketType = basketType;
    }

    public String getSearchedItem() {
        return searchedItem;
    }

    public void setSearchedItem(String searchedItem) {
        this.searchedItem = searchedItem;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
