/*
 * A mutable basket record that is Serializable, so MarketWishListActivity.start can put it whole
 * into an Intent extra under "basketDetails". All fields are plain bean properties with no checks.
 * imgH and imgW hold the image size as ints, and the two type fields stay 0 until set.
 */
package com.lantazo.ringMarketPlace.model;

/**
 * A user's product basket (wish list) with its name and image.
 */
public class BasketDetails implements java.io.Serializable {

    private long utId;
    private String name;
    private String imgUrl;
    private int imgH;
    private int imgW;
    private int userType;
    private int basketType;

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public int getImgW() {
        return imgW;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getBasketType() {
        return basketType;
    }

    public void setBasketType(int basketType) {
        this.basketType = basketType;
    }
}
