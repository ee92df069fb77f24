/*
 * Declares the live screens' callbacks, each with an empty default body. A screen overrides only
 * what it needs, and a callback with no override does nothing when called. A method added here
 * with a default body leaves every existing screen compiling. LiveSdkEvents fires a handful of
 * these callbacks from the room's notices.
 */
package com.lantazo.voicecall.sdk;

import com.lantazo.live.model.LiveCallStat;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

/**
 * The live media SDK's callbacks to the live screens: room, viewer, chat, gift, vote and live-call
 * events, and the SDK's own event codes. The publisher's and the viewer's screen each hear a
 * different part of them, so every callback does nothing unless a screen overrides it.
 */
public interface LiveSdkListener {

	/** An event code of the SDK (67: publisher registered, 85 to 93: live-call states, ...). */
	default void onSdkEvent(int event) {
	}

	/** Data the SDK hands over under an action id. */
	default void onSdkDataEvent(int actionId, Object data) {
	}

	/** A phone or system state the live must follow (11/420 idle, 22/421 off hook, 33/422 stop). */
	default void onReceiverCallback(int event) {
	}

	default void onInformation(String information) {
	}

	default void onLiveMessage(long value1, long value2, String src) {
	}

	default void onLiveSessionInfo(long publisherId, long publisherUtId, int sessionType, String fullName, String firstName,
			int duration, long channelId) {
	}

	default void onLiveStatusChanged(long publisherUtId, long roomId, int statusCode) {
	}

	/** What a viewer did in the publisher's room (1 share, 2 follow, 3 shared video, 4 likes, 6 chat, 9 joined). */
	default void onPublisherActivity(long userId, long publisherId, String userName, int userRole, int profileType,
			int activityType, String message) {
	}

	default void onUserBlocked(long userUtId, long blockedUserId, String blockedUserName, String message, int userRole) {
	}

	default void onPublisherSummary(long publisherId, int totalViewer, int totalLike, int raiseCount, int totalCoin,
			int animationStatus, int donationPageTotalCoin) {
	}

	default void onAnimationStatus(int status, int animationNo) {
	}

	default void onCallStateUpdate(long presence, int callState, String message) {
	}

	/**
	 * LiveSdkEvents calls this for another user's registration as a viewer. The mood message comes
	 * as "" and the mood number as 0. isFollowing is the notice's flw, or 0 when it is absent.
	 */
	default void onViewerJoined(long publisherUtId, long viewerUtId, String viewerName, String moodMessage, int moodInt,
			int profileType, int userRole, int isFollowing) {
	}

	default void onPopUpInfoResponse(long publisherId, int infoType, String information) {
	}

	default void onChatMessage(long userUtId, long publisherUtId, String profileImage, String userName, int sendPrivate,
			int userRole, long chatId, String message, int moodId) {
	}

	default void onPublisherStatsUpdate(long publisherId, int viewerCount, int likeCount, int raiseCount, int coinCount,
			int donationCount, int followerCount, long eventId, String message, int status, int type) {
	}

	default void onLiveInfoUpdate(long publisherId, long endTime, int userRole, String name, String message, long id,
			String oldFirstName, String newFirstName) {
	}

	default void onViewerListUpdate(long publisherId, ArrayList<ViewerDTO> viewers, int total) {
	}

	default void onViewerCountUpdate(long publisherId, int count, long viewerId, String viewerName, String viewerImageUrl,
			int value1, int value2, int value3, int value4, ArrayList<ViewerDTO> viewers, int value5) {
	}

	default void onLiveEvent(long eventId) {
	}

	default void onLiveCounterUpdate(long publisherId, int likeCount, int reviewCount, int raiseCount, long displayedEventId) {
	}

	default void onViewerCoinUpdate(long publisherId, long balance, int status) {
	}

	default void onLiveMuteChanged(long publisherUtId) {
	}

	default void onPublisherRegistered(long publisherId, String publisherName, boolean isSuccess) {
	}

	default void onIncomingLiveCall(long callerId, int callType, String callerName, String callerImageUrl) {
	}

	default void onAudioRouteChanged(boolean enabled) {
	}

	default void onVideoMuteChanged(boolean muted) {
	}

	default void onPublisherPaused() {
	}

	default void onPublisherResumed() {
	}

	default void onStreamReconnected() {
	}

	default void onLiveCallRejected() {
	}

	default void onGeneralInformation(long userId, long publisherId, String information) {
	}

	/**
	 * LiveSdkEvents calls this when the answer to this user's own registration has sucs true. It
	 * passes the notice's publisher id or, when that is missing or 0, the publisher of the joined
	 * LiveSession.
	 */
	default void onViewerRegisterSuccessful(long publisherId) {
	}

	/**
	 * This is called only for likes from another user. likeCount is the notice's lkCnt, 0 when
	 * absent, and senderId is the user who sent the likes.
	 */
	default void onLikeReceived(long publisherId, int likeCount, int senderStar, int senderLevel, long senderId) {
	}

	default void onCallRequestStatus(long publisherId, long userId, int status) {
	}

	/**
	 * This is called for an end or leave notice of a publisher other than this user, so a
	 * publisher never hears its own leaving through it.
	 */
	default void onPublisherLeft(long publisherId) {
	}

	default void onViewerUnregisterConfirmation(long publisherId, String information, boolean success) {
	}

	default void onLiveCallConnectedStatus(long publisherId, long calleeId, int callState, String calleeName,
			String calleeImageUrl, int mediaType, long callTime) {
	}

	/** The figures of the live call in progress. */
	default void onLiveCallStat(LiveCallStat stat) {
	}

	default void onLiveCallStateChanged(long publisherId, long calleeId, int state) {
	}

	default void onInsetSize(int width, int height) {
	}

	default void onVoteResponse(long publisherId, int reasonCode, String information) {
	}

	default void onVoteCountUpdate(long publisherId, long viewerId, String viewerFullName, String viewerProfileImageURL,
			int totalVoteCount, int viewerStar, int viewerLevel, int viewerRank) {
	}

	/** Live info sent by a viewer (1 share, 2 follow, 3 shared video, 4 likes, 6 chat, 9 joined). */
	default void onLiveInfo(long userId, long publisherId, String userName, int senderLevel, int senderStar, int infoType,
			String information) {
	}

	/**
	 * This is called for a gift from another user. A missing name is "" unless the sender is the
	 * publisher, whose name from the opened live is used instead. A missing price is 0.
	 */
	default void onLiveGift(long userId, long publisherId, String viewerName, String viewerImageUrl, int senderStar,
			int senderLevel, long giftId, String giftName, int giftPrice) {
	}

	default void onChatBlocked(long publisherId, long blockedUserId, String blockedUserName, String blockedUserImageUrl,
			int blockState) {
	}

	default void onCallInvitation(long publisherId, long callerId, int callType, String callerName, String callerImageUrl,
			long callTime, String information, String extra) {
	}

	default void onPublisherInfoUpdate(long publisherId, int totalViewer, int totalLike, int totalVote, int totalCoin,
			int starCount, int level, long liveTime, String information, int cameraState, int donationCoin) {
	}
}
