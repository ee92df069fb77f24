/*
 * Holds one downloadable app offer: id, link, image path, name, reward amount and currency, and an
 * ordering weight. Equality looks only at the id, so adapters that skip items they already contain
 * treat two items with the same id as one. Items are Serializable and sort by weight through
 * compareTo.
 */
package com.lantazo.downloadapp;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AppItem implements Serializable, Comparable<AppItem> {

    /**
     * Defaults to 0, so an item parsed without an id compares equal to every other id-less item.
     */
    private int id=0;

    private String link;

    private String imageUrl = "";

    private String name;

    private double rewardAmount=0;

    private String rewardCurrency;

    private int weight = 0;

    @Override
    public boolean equals(Object o) {
        if(super.equals(o)){
            return true;
        }else if(o instanceof AppItem){
            return ((AppItem)o).getId()==getId();
        }else {
            return false;
        }

    }

    public String getAppImage() {
        return this.imageUrl;
    }

    public String getAppLink() {
        return this.link;
    }

    public String getAppName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }

    public double getRewardAmount() {
        return this.rewardAmount;
    }

    public String getRewardCurrency() {
        return this.rewardCurrency;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setAppImage(String str) {
        this.imageUrl = str;
    }

    public void setAppLink(String str) {
        this.link = str;
    }

    public void setAppName(String str) {
        this.name = str;
    }

    public void setId(int i) {
        this.id = i;
    }

    public void setRewardAmount(double d) {
        this.rewardAmount = d;
    }

    public void setRewardCurrency(String str) {
        this.rewardCurrency = str;
    }

    public void setWeight(int i) {
        this.weight = i;
    }

    // higher weight sorts first
    @Override
    public int compareTo(@NonNull AppItem o) {
        // With this weight 5 and the other 3 the result is -1, so this item goes first. Equal
        // weights return 0, and because Collections.sort is stable, tied items keep their
        // insertion order.
        int ret = 0;
        if(o.getWeight()<this.getWeight()){
            ret = -1;
        }else if(o.getWeight()>this.getWeight()){
            ret = 1;
        }
        return ret;
    }
}
