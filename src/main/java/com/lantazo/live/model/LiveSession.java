/*
 * Keeps one process-wide LiveSession, built eagerly when the class loads and reached only through
 * getInstance, because the constructor is private. Setup screens write the start settings through
 * setters before a live request reads them back. The publisher and viewer screens store each
 * server answer's ids, counts and flags the same way, so a read returns whatever the last writer
 * stored. No field resets by itself: values from one live stay until they are set again, except
 * the call fields, which refreshStats clears. No setter checks or converts its value.
 */
package com.lantazo.live.model;

/**
 * The current live session: the settings of a live being started (media type, tariff, shop,
 * donation and event pages, subscription fee, traffic totals and so on), which the live requests
 * read when they are sent, and the stream being viewed (streamer, stream id, counts, the list
 * filter it was opened from). The publisher and the viewer screens keep here what the server
 * told of the live (its ids, counts, ranks and flags) and the state of a live call.
 */
public class LiveSession {

    /**
     * Eager creation when the class initializes means getInstance never returns null and needs no
     * lock to build the object.
     */
    private static final LiveSession instance = new LiveSession();

    /**
     * An int code for the live's media, checked against no range here; callMediaType holds the
     * media of a live call apart from it.
     */
    private int liveMediaType;
    private boolean incomingCallOn;
    /**
     * A float amount read together with tarrifCurrency, which names its currency as an int code.
     */
    private float tarrifAmount;
    private int tarrifCurrency;
    private int subscriptionCurrency;
    /**
     * The subscription fee, priced in subscriptionCurrency rather than in tarrifCurrency.
     */
    private float liveSubAmount;
    private boolean liveRecordOn;
    private long shopId;
    private int heldDeskStatus;
    /**
     * Page and lottery ids start at 0, since no field here is initialized, and keep a previous
     * live's value until they are set again.
     */
    private long donationPageId;
    private long eventPageId;
    private long lotteryId;
    private int liveEventType;
    private int packageId;
    /**
     * A flag separate from donationLive and from pageType; setting one leaves the others
     * unchanged.
     */
    private boolean pageTypeDonation;
    /**
     * Held apart from streamPort, viewerIp and viewerPort, which are kept below with the media
     * servers.
     */
    private String streamingServerIp;
    /**
     * Traffic totals stored as given: nothing here adds to them, so a caller sums the traffic
     * itself and sets the new total.
     */
    private long totalDataSent;
    private long totalDataReceive;
    private String publisherName;
    private long publisherId;
    /**
     * A string id, unlike the numeric liveId and liveSessionId kept below.
     */
    private String streamId;
    private String publisherImageUrl;
    private String countryCode;
    private String title;
    /**
     * Separate from streamTime and liveDuration below; each is set by its own setter and none is
     * derived from another here.
     */
    private long liveStartTime;
    private String description;
    /**
     * The viewed stream's viewer count, kept apart from totalViewers among the live's counts; the
     * two are set separately.
     */
    private long viewerCount;
    private long userTableId;
    /**
     * Likewise kept apart from totalCoins.
     */
    private long coinCount;
    private int streamMode;
    private int deviceType;
    private int streamType;
    /**
     * The only like total: setLikeCount writes it and getTotalLikes reads it.
     */
    private long likeCount;
    private long giftCount;
    private int category;
    private int streamStatus;
    private long followerCount;
    private boolean fromSwipe;
    /**
     * With filterValue, the key and value of the list filter the stream was opened from; both stay
     * null until set.
     */
    private String filterKey;
    private String filterValue;
    private boolean liveViewing;
    private boolean inLive;
    private boolean liveEngaged;
    private boolean channelEngaged;
    private boolean channelRunning;
    private int userType;

    // the live's publisher and the stream as the server told them
    private String publisherRingId;
    private int publisherType;
    private int channelType;
    private long roomId;
    private long channelId;
    private long liveId;
    /**
     * Read and written through getSessionId and setSessionId, whose names drop the live prefix.
     */
    private long liveSessionId;
    /**
     * A string token kept as given; nothing here clears it, so it outlasts the live unless it is
     * set again.
     */
    private String sessionToken;
    private String streamUrl;
    private String shareUrl;
    private long streamTime;
    private long liveDuration;
    private long endTime;
    private long durationLimit;
    private int publishQuality;
    private long serverTime;
    private String pageName;
    private int pageType;
    private double latitude;
    private double longitude;
    private boolean featured;
    private boolean verified;
    /** 5 while a publisher sets up, 6 once it is gone, 7 when a viewer left a stream, 8 when one opens. */
    private int sessionState;
    // what the live allows
    private boolean chatEnabled;
    // on unless the publisher's start answer turns gifts off; a viewer's join answer names no such flag
    private boolean giftEnabled = true;
    private boolean donationLive;
    private boolean callAllowed;
    /**
     * Written by setCallEnabledByPublisher as an int, apart from the boolean callAllowed and from
     * incomingCallOn, which isCallEnabled reads.
     */
    private int callPermission;
    // the live's counts and ranks
    private long totalViewers;
    private long totalCoins;
    private int starCount;
    private int level;
    private int cameraState;
    // the donation page the live collects for
    private String donationPageName;
    private String donationPageImage;
    private boolean donationPageVerified;
    private long donationContributorCount;
    // the charge the live asks of callers
    private boolean chargingEnabled;
    private long chargingUtId;
    private String chargingName;
    private int chargeCoin;
    // the media servers of the stream and of this viewer
    private int streamPort;
    private String viewerIp;
    private int viewerPort;
    // this viewer in the live
    private boolean registered;
    private boolean following;
    private boolean chatBlocked;
    private boolean voteLimitReached;
    /**
     * This viewer's star, level and rank, kept apart from starCount and level above; each is set
     * by its own setter.
     */
    private int viewerStar;
    private int viewerLevel;
    private int viewerRank;
    /**
     * viewerCoin and coinBalance are two separate longs, and setting one never changes the other.
     */
    private long viewerCoin;
    private long coinBalance;
    private int audioGain;
    private long lastLikeTime;
    private String starDescriptionUrl;
    private String levelDescriptionUrl;
    // the live call: this user's own, or the one shown in the live
    private boolean onLiveCall;
    private boolean callConnected;
    /**
     * 0 while there is no partner, the value refreshStats restores.
     */
    private long callPartnerId;
    private String callPartnerName;
    private String callPartnerImageUrl;
    private int callMediaType;
    /**
     * refreshStats leaves this and callMediaType as they were, so both keep the last call's values
     * after a new live starts.
     */
    private long callPublisherId;
    private long callStartTime;

    /**
     * Private, so the instance built above is the only LiveSession there is and every caller
     * shares its state.
     */
    private LiveSession() {
    }

    /**
     * Returns the same object on every call, so a value one screen sets is the value every other
     * caller reads.
     */
    public static LiveSession getInstance() {
        return instance;
    }

    public int getLiveMediaType() {
        return liveMediaType;
    }

    public void setLiveMediaType(int liveMediaType) {
        this.liveMediaType = liveMediaType;
    }

    /** Whether the publisher takes calls during the live. */
    public boolean isCallEnabled() {
        // Reads incomingCallOn, which setIncomingCallOn writes; the getter and setter names
        // differ, so search for both when tracing it.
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

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    /**
     * Writes title, which is read back through getLiveTitle rather than through a getTitle.
     */
    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Writes likeCount, the same field getTotalLikes reads, so the session keeps one like total.
     */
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

    public long getFollowerCount() {
        return followerCount;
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

    /** Whether a live is being viewed: set when a stream is opened, cleared when it is left or ends. */
    public boolean isLiveViewing() {
        return liveViewing;
    }

    public void setLiveViewing(boolean liveViewing) {
        this.liveViewing = liveViewing;
    }

    /** Whether a channel viewer holds the one live session a user may run (set and cleared by it). */
    public boolean isInLive() {
        return inLive;
    }

    public void setInLive(boolean inLive) {
        this.inLive = inLive;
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

    public long getPublisherId() {
        return publisherId;
    }

    /**
     * The publisher of the live or of the viewed stream; callPublisherId holds the publisher of a
     * live call apart from it.
     */
    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherImageUrl() {
        return publisherImageUrl;
    }

    public void setPublisherImageUrl(String publisherImageUrl) {
        this.publisherImageUrl = publisherImageUrl;
    }

    public void setPublisherRingId(String publisherRingId) {
        this.publisherRingId = publisherRingId;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getSessionId() {
        return liveSessionId;
    }

    public void setSessionId(long liveSessionId) {
        this.liveSessionId = liveSessionId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStreamTime(long streamTime) {
        this.streamTime = streamTime;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** The longest the live may run, in seconds, as the init answer gave it (0: no limit). */
    public long getDurationLimit() {
        return durationLimit;
    }

    public void setDurationLimit(long durationLimit) {
        this.durationLimit = durationLimit;
    }

    public void setPublishQuality(int publishQuality) {
        this.publishQuality = publishQuality;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Takes any int; the values listed on the field are not checked here.
     */
    public void setSessionState(int sessionState) {
        this.sessionState = sessionState;
    }

    public String getLiveTitle() {
        return title;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * chatEnabled starts false, unlike giftEnabled, so chat stays off for any session that no
     * answer turns it on for.
     */
    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    /**
     * Turning gifts off sticks across lives on this shared object until a later answer sets true
     * again.
     */
    public void setGiftEnabled(boolean giftEnabled) {
        this.giftEnabled = giftEnabled;
    }

    public boolean isDonationLive() {
        return donationLive;
    }

    /**
     * Writes donationLive, which isDonationLive reads; the setter's name says enabled where the
     * getter says live.
     */
    public void setDonationEnabled(boolean donationLive) {
        this.donationLive = donationLive;
    }

    public void setCallAllowed(boolean callAllowed) {
        this.callAllowed = callAllowed;
    }

    /**
     * Stores the int callPermission despite the method's name.
     */
    public void setCallEnabledByPublisher(int callPermission) {
        this.callPermission = callPermission;
    }

    public long getTotalViewers() {
        return totalViewers;
    }

    public void setTotalViewers(long totalViewers) {
        this.totalViewers = totalViewers;
    }

    public long getTotalCoins() {
        return totalCoins;
    }

    public void setTotalCoins(long totalCoins) {
        this.totalCoins = totalCoins;
    }

    /**
     * Returns likeCount as last set by setLikeCount; nothing here counts likes as they arrive.
     */
    public long getTotalLikes() {
        return likeCount;
    }

    public int getStarCount() {
        return starCount;
    }

    /**
     * Writes starCount, which getStarCount reads back.
     */
    public void setStarLevel(int starCount) {
        this.starCount = starCount;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Writes level, which getLevel reads back.
     */
    public void setUserLevel(int level) {
        this.level = level;
    }

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    /** The donation page's name, empty when the live collects for none. */
    public String getDonationPageName() {
        // The field itself stays null, so the conversion happens on each read, and a caller can
        // test isEmpty without a null check. Example: before any set this returns ""; after
        // setDonationPageName("Fund") it returns "Fund".
        return donationPageName == null ? "" : donationPageName;
    }

    public void setDonationPageName(String donationPageName) {
        this.donationPageName = donationPageName;
    }

    public String getDonationPageImage() {
        return donationPageImage;
    }

    public void setDonationPageImage(String donationPageImage) {
        this.donationPageImage = donationPageImage;
    }

    public boolean isDonationPageVerified() {
        return donationPageVerified;
    }

    public void setDonationPageVerified(boolean donationPageVerified) {
        this.donationPageVerified = donationPageVerified;
    }

    public long getDonationContributorCount() {
        return donationContributorCount;
    }

    public void setDonationContributorCount(long donationContributorCount) {
        this.donationContributorCount = donationContributorCount;
    }

    public void setChargingEnabled(boolean chargingEnabled) {
        this.chargingEnabled = chargingEnabled;
    }

    public void setChargingUtId(long chargingUtId) {
        this.chargingUtId = chargingUtId;
    }

    public void setChargingName(String chargingName) {
        this.chargingName = chargingName;
    }

    public void setChargeCoin(int chargeCoin) {
        this.chargeCoin = chargeCoin;
    }

    public int getStreamPort() {
        return streamPort;
    }

    public void setStreamPort(int streamPort) {
        this.streamPort = streamPort;
    }

    public String getViewerIp() {
        return viewerIp;
    }

    public void setViewerIp(String viewerIp) {
        this.viewerIp = viewerIp;
    }

    public int getViewerPort() {
        return viewerPort;
    }

    public void setViewerPort(int viewerPort) {
        this.viewerPort = viewerPort;
    }

    /**
     * Decides what shouldSendContribution returns.
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isChatBlocked() {
        return chatBlocked;
    }

    public void setChatBlocked(boolean chatBlocked) {
        this.chatBlocked = chatBlocked;
    }

    public boolean isVoteLimitReached() {
        return voteLimitReached;
    }

    public void setVoteLimitReached(boolean voteLimitReached) {
        this.voteLimitReached = voteLimitReached;
    }

    public int getViewerStar() {
        return viewerStar;
    }

    public void setViewerStar(int viewerStar) {
        this.viewerStar = viewerStar;
    }

    public int getViewerLevel() {
        return viewerLevel;
    }

    public void setViewerLevel(int viewerLevel) {
        this.viewerLevel = viewerLevel;
    }

    public int getViewerRank() {
        return viewerRank;
    }

    public void setViewerRank(int viewerRank) {
        this.viewerRank = viewerRank;
    }

    public long getViewerCoin() {
        return viewerCoin;
    }

    public void setViewerCoin(long viewerCoin) {
        this.viewerCoin = viewerCoin;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    public int getAudioGain() {
        return audioGain;
    }

    public void setAudioGain(int audioGain) {
        this.audioGain = audioGain;
    }

    public void setLastLikeTime(long lastLikeTime) {
        this.lastLikeTime = lastLikeTime;
    }

    public String getStarDescriptionUrl() {
        return starDescriptionUrl;
    }

    public void setStarDescriptionUrl(String starDescriptionUrl) {
        this.starDescriptionUrl = starDescriptionUrl;
    }

    public String getLevelDescriptionUrl() {
        return levelDescriptionUrl;
    }

    public void setLevelDescriptionUrl(String levelDescriptionUrl) {
        this.levelDescriptionUrl = levelDescriptionUrl;
    }

    public boolean isOnLiveCall() {
        return onLiveCall;
    }

    /**
     * Set and cleared by callers and cleared again by refreshStats; the partner fields go with it.
     */
    public void setOnLiveCall(boolean onLiveCall) {
        this.onLiveCall = onLiveCall;
    }

    /**
     * Reads callConnected, which is set apart from onLiveCall, so the two can differ, as for a
     * live call that is not yet connected.
     */
    public boolean hasConnectedCall() {
        return callConnected;
    }

    public void setCallConnected(boolean callConnected) {
        this.callConnected = callConnected;
    }

    /**
     * 0 before any call and again after refreshStats.
     */
    public long getCallPartnerId() {
        return callPartnerId;
    }

    public void setCallPartnerId(long callPartnerId) {
        this.callPartnerId = callPartnerId;
    }

    public String getCallPartnerName() {
        return callPartnerName;
    }

    public void setCallPartnerName(String callPartnerName) {
        this.callPartnerName = callPartnerName;
    }

    public String getCallPartnerImageUrl() {
        return callPartnerImageUrl;
    }

    public void setCallPartnerImageUrl(String callPartnerImageUrl) {
        this.callPartnerImageUrl = callPartnerImageUrl;
    }

    public int getCallMediaType() {
        return callMediaType;
    }

    public void setCallMediaType(int callMediaType) {
        this.callMediaType = callMediaType;
    }

    public long getCallPublisherId() {
        return callPublisherId;
    }

    public void setCallPublisherId(long callPublisherId) {
        this.callPublisherId = callPublisherId;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    /**
     * Writes roomId, which getRoomId reads; like every id here it is a plain long that stays 0
     * until set.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Called once the start answer's stats are stored: the new live starts without the call of
     * an earlier one.
     */
    public void refreshStats() {
        // Clears only the call fields despite the name: counts, ids and settings stay, and so do
        // callMediaType and callPublisherId.
        onLiveCall = false;
        callConnected = false;
        callPartnerId = 0;
        // The partner's name and image URL become null, not empty, so readers of the call fields
        // must allow null.
        callPartnerName = null;
        callPartnerImageUrl = null;
        // Reset to zero, the value a fresh session also starts with.
        callStartTime = 0;
    }

    /** A viewer's contribution is sent once it is registered with the publisher. */
    public boolean shouldSendContribution() {
        // Returns registered as last set through setRegistered. It starts false, so a fresh
        // session sends no contribution until the flag is set: before setRegistered(true) this
        // returns false, and after it true.
        return registered;
    }
}
