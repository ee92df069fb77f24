/*
 * Holds one membership plan as plain fields that are set one by one. Only the type code and the
 * name can be read back through getters.
 */
package com.lantazo.communitywork.model;

import java.io.Serializable;

/**
 * A community work membership plan: its type code, name, icons, description, fee and currency,
 * button colour and the weight it is listed by.
 */
public class Membership implements Serializable {
    /**
     * The type code is stored as given, with no range check.
     */
    private int memberShipType;
    private String name;
    private String img;
    private String detailImg;
    private String smlImgUrl;
    private String description;
    private String currency;
    private String btnColor;
    /**
     * A plain double that stays 0.0 until setPrice is called. The string fields have no defaults
     * and stay null until set.
     */
    private double price;
    /**
     * Stored as given; nothing in this class sorts or compares by it.
     */
    private int weight;

    public int getMemberShipType() {
        return memberShipType;
    }

    public void setMemberShipType(int memberShipType) {
        this.memberShipType = memberShipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    public void setSmlImgUrl(String smlImgUrl) {
        this.smlImgUrl = smlImgUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBtnColor(String btnColor) {
        this.btnColor = btnColor;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
