/*
 * Immutable ad entry: its id, title, duration text, coin reward and image URL are set once in the
 * constructor and only read afterwards.
 */
package com.lantazo.wallet.model;

/**
 * A video ad the user can watch to earn coins.
 */
public class AdItem {
    private final long adId;
    private final String title;
    /**
     * Kept as text rather than a number, so it is shown exactly as given.
     */
    private final String duration;
    private final int coinAmount;
    private final String imageUrl;

    public AdItem(long adId, String title, String duration, int coinAmount, String imageUrl) {
        this.adId = adId;
        this.title = title;
        this.duration = duration;
        this.coinAmount = coinAmount;
        this.imageUrl = imageUrl;
    }

    public long getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
