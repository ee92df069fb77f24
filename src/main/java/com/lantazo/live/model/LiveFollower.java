/*
 * A mutable holder for one follow or chat-block event, filled and read through plain getters and
 * setters.
 */
package com.lantazo.live.model;

/**
 * A user who followed the publisher, or was blocked from a live's chat, as the live's events
 * report them.
 */
public class LiveFollower {
	private long userId;
	private long publisherId;
	/**
	 * The strings start empty rather than null, so a fresh record can be shown or compared without
	 * a null check; a setter can still store null.
	 */
	private String name = "";
	private String imageUrl = "";
	private String message = "";
	/**
	 * False until setBlocked(true), so a follow record reads as not blocked.
	 */
	private boolean blocked;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
}
