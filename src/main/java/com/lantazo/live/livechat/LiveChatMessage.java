/*
 * Mutable holder for one chat row, filled by LiveChatAdapter's create or by the caller for chat
 * lines. Strings start empty and the type starts as TYPE_CHAT, so a message left unset shows as a
 * chat line. LiveChatAdapter reads the type to pick the separator and fromPublisher to pick the
 * colour.
 */
package com.lantazo.live.livechat;

/**
 * One row of a live's chat: who sent it, what it says and what kind of row it is (a chat line, a
 * share, a follow, likes, a join, a block, a gift or a live call starting or ending).
 */
public class LiveChatMessage {
	/**
	 * Row kinds stored in messageType; only TYPE_CHAT changes how rowText joins the name and text,
	 * using a colon.
	 */
	public static final int TYPE_CHAT = 1;
	public static final int TYPE_SHARE = 2;
	public static final int TYPE_FOLLOW = 3;
	public static final int TYPE_LIKE = 4;
	public static final int TYPE_JOIN = 5;
	public static final int TYPE_BLOCK = 6;
	public static final int TYPE_CALL_STARTED = 7;
	public static final int TYPE_CALL_ENDED = 8;
	public static final int TYPE_GIFT = 9;

	private long publisherId;
	private long senderId;
	private String senderName = "";
	private String message = "";
	/**
	 * A message whose type is never set is treated as a chat line; with empty name and text,
	 * rowText gives ": ".
	 */
	private int messageType = TYPE_CHAT;
	/** The sender's two badges: star and level for viewers' events. */
	private int senderStar;
	private int senderLevel;
	/** What the publisher's SDK reports about the sender instead of star and level. */
	private int profileType;
	private int userRole;
	/**
	 * Read by onBindViewHolder to pick the row's text colour.
	 */
	private boolean fromPublisher;
	/**
	 * Epoch milliseconds; 0 means unset, and addChatMessage replaces it with the current time.
	 */
	private long time;

	public long getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public long getSenderId() {
		return senderId;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		// No null check here: create passes empty text for null, but a direct caller can store
		// null, which rowText then treats as empty.
		this.senderName = senderName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getSenderStar() {
		return senderStar;
	}

	public void setSenderStar(int senderStar) {
		this.senderStar = senderStar;
	}

	public int getSenderLevel() {
		return senderLevel;
	}

	public void setSenderLevel(int senderLevel) {
		this.senderLevel = senderLevel;
	}

	public int getProfileType() {
		return profileType;
	}

	public void setProfileType(int profileType) {
		this.profileType = profileType;
	}


	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}

	public boolean isFromPublisher() {
		return fromPublisher;
	}

	public void setFromPublisher(boolean fromPublisher) {
		this.fromPublisher = fromPublisher;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
