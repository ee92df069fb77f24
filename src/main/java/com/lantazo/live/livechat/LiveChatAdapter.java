/*
 * Adapts a caller-owned list of LiveChatMessage to RecyclerView rows built as plain TextViews.
 * Every add method goes through create and append. create fills a message, using empty text for
 * null and the current time. append adds the message, notifies the insert and decides whether to
 * scroll. append decides this from the RecyclerView that the attach callbacks set and clear, which
 * tells it whether the list sits at its end.
 */
package com.lantazo.live.livechat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;

import java.util.List;

/**
 * The chat list of a live screen: every event the live reports (chat lines, shares, follows,
 * likes, joins, blocks, live calls, gifts) becomes a row "name message" at the end of the list,
 * and the list follows the newest row, unless the user touched the chat and has scrolled away
 * from its end to read.
 */
public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.RowHolder> {

	private final Context context;
	private final List<LiveChatMessage> messages;
	/**
	 * Set only while attached; append checks it for null, so rows can still be added while the
	 * adapter is detached.
	 */
	private RecyclerView recyclerView;
	/** True once the user touched the chat: new rows then move the list only while it is at its end. */
	private boolean held;
	/** The call state the chat is shown in (0: no live call). */
	private int callMode;

	/**
	 * messages is used as given, so its owner sees each append and clear, and any outside change
	 * needs a matching notify call on this adapter.
	 */
	public LiveChatAdapter(Context context, List<LiveChatMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	public void addShareMessage(String name, long userId, String message, int senderStar, int senderLevel) {
		add(LiveChatMessage.TYPE_SHARE, name, userId, message, senderStar, senderLevel);
	}

	public void addFollowMessage(String name, long userId, String message, int senderStar, int senderLevel) {
		add(LiveChatMessage.TYPE_FOLLOW, name, userId, message, senderStar, senderLevel);
	}

	public void addLikeMessage(String name, long userId, String message, int senderStar, int senderLevel) {
		add(LiveChatMessage.TYPE_LIKE, name, userId, message, senderStar, senderLevel);
	}

	/**
	 * Unlike the other add methods, this one takes the message text last.
	 */
	public void addJoinMessage(String name, long userId, int senderStar, int senderLevel, String message) {
		add(LiveChatMessage.TYPE_JOIN, name, userId, message, senderStar, senderLevel);
	}

	public void addBlockMessage(String name, long userId, String message, int senderStar, int senderLevel) {
		add(LiveChatMessage.TYPE_BLOCK, name, userId, message, senderStar, senderLevel);
	}

	/** A chat line as the live info reports it (infoType 6); its own fields are kept. */
	public void addChatMessage(int infoType, LiveChatMessage message) {
		// A time of 0 counts as unset and is replaced by now; any other time is kept.
		if (message.getTime() == 0) {
			message.setTime(System.currentTimeMillis());
		}
		append(message);
	}

	public void addCallStartedMessage(String name, long userId, long callTime) {
		LiveChatMessage message = create(LiveChatMessage.TYPE_CALL_STARTED, name, userId,
				context.getString(R.string.live_call_started_msg), 0, 0);
		// callTime replaces the creation time that create set; call rows carry star and level 0.
		message.setTime(callTime);
		append(message);
	}

	public void addCallEndedMessage(String name, long userId, long callTime) {
		LiveChatMessage message = create(LiveChatMessage.TYPE_CALL_ENDED, name, userId,
				context.getString(R.string.live_call_ended_msg), 0, 0);
		message.setTime(callTime);
		append(message);
	}

	public void clearMessages() {
		// A full refresh follows because every row went away at once.
		messages.clear();
		notifyDataSetChanged();
	}

	public void setCallMode(int callMode) {
		this.callMode = callMode;
	}


	/** A touch on the chat: from now on the list stays where the user scrolls it, away from its end. */
	public void onTouch(MotionEvent event) {
		// Only the finger going down counts; moves and lifts leave held as it is, and only append
		// clears it.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			held = true;
		}
	}

	public List<LiveChatMessage> getMessages() {
		return messages;
	}

	private void add(int type, String name, long userId, String text, int senderStar, int senderLevel) {
		append(create(type, name, userId, text, senderStar, senderLevel));
	}

	private LiveChatMessage create(int type, String name, long userId, String text, int senderStar, int senderLevel) {
		LiveChatMessage message = new LiveChatMessage();
		message.setMessageType(type);
		message.setSenderName(name == null ? "" : name);
		message.setSenderId(userId);
		message.setMessage(text == null ? "" : text);
		message.setSenderStar(senderStar);
		message.setSenderLevel(senderLevel);
		message.setTime(System.currentTimeMillis());
		return message;
	}

	private void append(LiveChatMessage message) {
		// Read before the insert: once a row is added below, the list could scroll again, so a
		// check made afterwards would report not at end. A detached adapter counts as at end.
		boolean atEnd = recyclerView == null || !recyclerView.canScrollVertically(1);
		messages.add(message);
		notifyItemInserted(messages.size() - 1);
		// Scrolls when the user never touched the chat, or touched it but is at the end; in that
		// second case held is also released. Example: held with 10 rows and scrolled up, row 10 is
		// inserted and the view stays put; back at the bottom, row 11 scrolls into view and held
		// becomes false.
		if (recyclerView != null && (!held || atEnd)) {
			held = false;
			recyclerView.scrollToPosition(messages.size() - 1);
		}
	}

	/** The text of a row: the sender's name, then what happened. */
	public static String rowText(LiveChatMessage message) {
		// Null parts become empty and both parts are trimmed. Example: a chat row with name " A "
		// and text "hi " reads "A: hi", while a follow row with the same values reads "A hi".
		String name = message.getSenderName() == null ? "" : message.getSenderName().trim();
		String text = message.getMessage() == null ? "" : message.getMessage().trim();
		if (message.getMessageType() == LiveChatMessage.TYPE_CHAT) {
			return name + ": " + text;
		}
		return name + " " + text;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = null;
	}

	@Override
	public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Rows are made in code rather than inflated: each is full width, as tall as its text, and
		// white by default.
		TextView textView = new TextView(parent.getContext());
		textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(0xFFFFFFFF);
		return new RowHolder(textView);
	}

	@Override
	public void onBindViewHolder(RowHolder holder, int position) {
		LiveChatMessage message = messages.get(position);
		holder.text.setText(rowText(message));
		// Set on every bind because holders are recycled; without the white branch, a reused
		// publisher row would keep the publisher colour.
		holder.text.setTextColor(message.isFromPublisher() ? 0xFFFFD54F : 0xFFFFFFFF);
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	static class RowHolder extends RecyclerView.ViewHolder {
		final TextView text;

		RowHolder(TextView text) {
			super(text);
			this.text = text;
		}
	}
}
