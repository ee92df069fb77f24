package com.lantazo.live.model;

/**
 * The current live session: the settings of a live being started (media type, tariff, shop,
 * donation and event pages, subscription fee, traffic totals and so on), which the live requests
 * read when they are sent, and the stream being viewed (streamer, stream id, counts, the list
 * filter it was opened from).
 */
public class LiveSession {

    private static final LiveSession instance = new LiveSession();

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
    private String streamerName;
    private long streamerUtId;
    private String streamId;
    private String profileImage;
    private String country;
    private String title;
    private long startTime;
    private String description;
    private long viewerCount;
    private long userTableId;
    private long coinCount;
    private int streamMode;
    private int deviceType;
    private int streamType;
    private long likeCount;
    private long giftCount;
    private int category;
    private int streamStatus;
    private long followerCount;
    private boolean fromSwipe;
    private String filterKey;
    private String filterValue;
    private boolean liveViewing;
    private boolean liveEngaged;
    private boolean channelEngaged;
    private boolean channelRunning;
    private int userType;

    private LiveSession() {
    }

    public static LiveSession getInstance() {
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

    public void setStreamerName(String streamerName) {
        this.streamerName = streamerName;
    }

    public void setStreamerUtId(long streamerUtId) {
        this.streamerUtId = streamerUtId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(long viewerCount) {
        this.viewerCount = viewerCount;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public void setCoinCount(long coinCount) {
        this.coinCount = coinCount;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setStreamStatus(int streamStatus) {
        this.streamStatus = streamStatus;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public void setFromSwipe(boolean fromSwipe) {
        this.fromSwipe = fromSwipe;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public boolean isLiveViewing() {
        return liveViewing;
    }

    public void setLiveViewing(boolean liveViewing) {
        this.liveViewing = liveViewing;
    }

    /** Whether the user is publishing a live now. */
    public boolean isLiveEngaged() {
        return liveEngaged;
    }

    public void setLiveEngaged(boolean liveEngaged) {
        this.liveEngaged = liveEngaged;
    }

    /** Whether the user is running a channel now. */
    public boolean isChannelEngaged() {
        return channelEngaged;
    }

    public void setChannelEngaged(boolean channelEngaged) {
        this.channelEngaged = channelEngaged;
    }

    /** Whether a channel viewer is open now. */
    public boolean isChannelRunning() {
        return channelRunning;
    }

    public void setChannelRunning(boolean channelRunning) {
        this.channelRunning = channelRunning;
    }

    /** The part the user plays in the session: 2 while viewing a channel. */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
