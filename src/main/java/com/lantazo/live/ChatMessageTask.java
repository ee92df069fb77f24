/*
 * Carries one incoming chat message into a task on the publisher screen, which builds a
 * LiveChatMessage from it and hands it to the chat adapter.
 */
package com.lantazo.live;

import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveSession;

/** A chat message in the live: it goes into the chat list. */
public class ChatMessageTask implements Runnable {
	private final LiveStreamingPublisherActivity activity;
	private final String message;
	private final String profileImage;
	private final int moodId;
	private final long userUtId;
	private final String userName;
	private final int sendPrivate;
	private final int userRole;
	private final long chatId;

	public ChatMessageTask(LiveStreamingPublisherActivity activity, String message, String profileImage, int moodId, long userUtId, String userName, int sendPrivate, int userRole, long chatId) {
		this.activity = activity;
		this.message = message;
		this.profileImage = profileImage;
		this.moodId = moodId;
		this.userUtId = userUtId;
		this.userName = userName;
		this.sendPrivate = sendPrivate;
		this.userRole = userRole;
		this.chatId = chatId;
	}

	@Override
	public void run() {
		LiveChatMessage chatMessage = new LiveChatMessage();
		// The publisher id is read from the session when the task runs, not when the message
		// arrived.
		chatMessage.setPublisherId(LiveSession.getInstance().getPublisherId());
		chatMessage.setMessage(message);
		chatMessage.setSenderName(userName);
		// Type 1 here and the 6 passed to addChatMessage are the same for every message this task
		// adds; only the text, the sender's name and id, and the role come from the event.
		chatMessage.setMessageType(1);
		chatMessage.setSenderId(userUtId);
		chatMessage.setUserRole(userRole);
		activity.chatAdapter.addChatMessage(6, chatMessage);
	}
}
