package com.lantazo.live.services.model;

/**
 * Holds the settings of the current live session (media type, tariff, shop, donation and event
 * pages, subscription fee, traffic totals and so on), which the live requests read when they are
 * sent.
 */
public class LiveStreamingHelper {

    private static final LiveStreamingHelper instance = new LiveStreamingHelper();

    private int liveMediaType;
    private boolean incomingCallOn;
    private float tarrifAmount;
    private int tarrifCurrency;
    private int subscriptionCurrency;
    private float liveSubAmount;
    private boolean liveRecordOn;
    private long shopId;
    private int heldDeskStatus;
    private long donationPageId;
    private long eventPageId;
    private long lotteryId;
    private int liveEventType;
    private int packageId;
    private boolean pageTypeDonation;
    private String streamingServerIp;
    private long totalDataSent;
    private long totalDataReceive;

    private LiveStreamingHelper() {
    }

    public static LiveStreamingHelper getInstance() {
        return instance;
    }

    public int getLiveMediaType() {
        return liveMediaType;
    }

    public void setLiveMediaType(int liveMediaType) {
        this.liveMediaType = liveMediaType;
    }

    public boolean isIncomingCallOn() {
        return incomingCallOn;
    }

    public void setIncomingCallOn(boolean incomingCallOn) {
        this.incomingCallOn = incomingCallOn;
    }

    public float getTarrifAmount() {
        return tarrifAmount;
    }

    public void setTarrifAmount(float tarrifAmount) {
        this.tarrifAmount = tarrifAmount;
    }

    public int getTarrifCurrency() {
        return tarrifCurrency;
    }

    public void setTarrifCurrency(int tarrifCurrency) {
        this.tarrifCurrency = tarrifCurrency;
    }

    public int getSubscriptionCurrency() {
        return subscriptionCurrency;
    }

    public void setSubscriptionCurrency(int subscriptionCurrency) {
        this.subscriptionCurrency = subscriptionCurrency;
    }

    public float getLiveSubAmount() {
        return liveSubAmount;
    }

    public void setLiveSubAmount(float liveSubAmount) {
        this.liveSubAmount = liveSubAmount;
    }

    public boolean isLiveRecordOn() {
        return liveRecordOn;
    }

    public void setLiveRecordOn(boolean liveRecordOn) {
        this.liveRecordOn = liveRecordOn;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getHeldDeskStatus() {
        return heldDeskStatus;
    }

    public void setHeldDeskStatus(int heldDeskStatus) {
        this.heldDeskStatus = heldDeskStatus;
    }

    public long getDonationPageId() {
        return donationPageId;
    }

    public void setDonationPageId(long donationPageId) {
        this.donationPageId = donationPageId;
    }

    public long getEventPageId() {
        return eventPageId;
    }

    public void setEventPageId(long eventPageId) {
        this.eventPageId = eventPageId;
    }

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getLiveEventType() {
        return liveEventType;
    }

    public void setLiveEventType(int liveEventType) {
        this.liveEventType = liveEventType;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public boolean isPageTypeDonation() {
        return pageTypeDonation;
    }

    public void setPageTypeDonation(boolean pageTypeDonation) {
        this.pageTypeDonation = pageTypeDonation;
    }

    public String getStreamingServerIp() {
        return streamingServerIp;
    }

    public void setStreamingServerIp(String streamingServerIp) {
        this.streamingServerIp = streamingServerIp;
    }

    public long getTotalDataSent() {
        return totalDataSent;
    }

    public void setTotalDataSent(long totalDataSent) {
        this.totalDataSent = totalDataSent;
    }

    public long getTotalDataReceive() {
        return totalDataReceive;
    }

    public void setTotalDataReceive(long totalDataReceive) {
        this.totalDataReceive = totalDataReceive;
    }
}
