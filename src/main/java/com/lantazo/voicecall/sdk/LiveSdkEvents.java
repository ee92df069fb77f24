/*
 * A live screen makes one instance with its listener and its own user id. It calls register to
 * hear the actions in ACTIONS through the MessageDispatcher, and unregister when done. Each
 * reply's JSON is read once for sender, publisher, name, image, star and level; the action then
 * picks which callbacks fire. Notices whose sender is this same user are filtered out.
 */
package com.lantazo.voicecall.sdk;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.request.LiveRequests;
import com.lantazo.network.ServerResponse;

import org.json.JSONObject;

/**
 * Turns the live room's notices, which the server passes on to the others in the room under the
 * action they were sent with (see LiveRequests), into LiveSdkListener callbacks for one live
 * screen. A notice names its sender by "utId"; answers to this user's own packets carry no
 * sender other than this user and are left to the screen's own server listener.
 * <ul>
 * <li>2012 room notice (infoTyp, info, fn, star, lvl, urole, pType): onLiveInfo and onPublisherActivity</li>
 * <li>2203 a viewer registered (fn, prIm, pType, urole, flw): onViewerJoined; for this user's own
 * registration: onViewerRegisterSuccessful</li>
 * <li>2206 likes (lkCnt, star, lvl): onLikeReceived</li>
 * <li>2207 a gift (fn, prIm, star, lvl, gftId, gftNm, gftPrc): onLiveGift</li>
 * <li>2002 and 2202 the publisher ended the live or left the room: onPublisherLeft</li>
 * </ul>
 */
public class LiveSdkEvents implements ResponseListener {
	/**
	 * register and unregister both pass this array, so the actions dropped are always the same set
	 * as the actions heard.
	 */
	public static final int[] ACTIONS = { 2002, 2012, LiveRequests.ACTION_UNREGISTER_PUBLISHER,
			LiveRequests.ACTION_REGISTER_VIEWER, LiveRequests.ACTION_LIKE, LiveRequests.ACTION_GIFT_INFO };

	private final LiveSdkListener listener;
	private final long myUserId;

	public LiveSdkEvents(LiveSdkListener listener, long myUserId) {
		this.listener = listener;
		this.myUserId = myUserId;
	}

	public void register() {
		MessageDispatcher.getInstance().addListener(ACTIONS, this);
	}

	public void unregister() {
		MessageDispatcher.getInstance().removeListener(ACTIONS, this);
	}

	@Override
	public void onResponse(ServerResponse response) {
		JSONObject json = response.getJsonObject();
		// A response with no JSON body is ignored.
		if (json == null) {
			return;
		}
		long senderId = json.optLong("utId", 0L);
		long publisherId = json.optLong("pblshrId", 0L);
		// A missing utId reads as 0, which counts as not from another user. Example: with myUserId
		// 42, a utId of 42 is this user's own echo, while a utId of 7 is another user's notice.
		boolean fromOther = senderId > 0 && senderId != myUserId;
		// the live's publisher names itself by its id: its name is the one the live was opened with
		String name = json.optString("fn", senderId == publisherId ? LiveSession.getInstance().getPublisherName() : "");
		String image = json.optString("prIm", "");
		int star = json.optInt("star", 0);
		int level = json.optInt("lvl", 0);
		switch (response.getAction()) {
		case 2012:
			// A notice without infoTyp is skipped; with it, both callbacks get the same type and
			// text.
			if (fromOther && json.has("infoTyp")) {
				int infoType = json.optInt("infoTyp");
				String information = json.optString("info", "");
				listener.onLiveInfo(senderId, publisherId, name, level, star, infoType, information);
				listener.onPublisherActivity(senderId, publisherId, name, json.optInt("urole", 0), json.optInt("pType", 0),
						infoType, information);
			}
			break;
		case LiveRequests.ACTION_REGISTER_VIEWER:
			if (fromOther) {
				// The notice carries no mood, so the mood text and number go as "" and 0.
				listener.onViewerJoined(publisherId, senderId, name, "", 0, json.optInt("pType", 0),
						json.optInt("urole", 0), json.optInt("flw", 0));
			} else if (json.optBoolean("sucs")) {
				// the answer to this viewer's own registration names no publisher: it is the one joined
				listener.onViewerRegisterSuccessful(publisherId > 0 ? publisherId : LiveSession.getInstance().getPublisherId());
			}
			break;
		case LiveRequests.ACTION_LIKE:
			if (fromOther) {
				listener.onLikeReceived(publisherId, json.optInt("lkCnt", 0), star, level, senderId);
			}
			break;
		case LiveRequests.ACTION_GIFT_INFO:
			if (fromOther) {
				listener.onLiveGift(senderId, publisherId, name, image, star, level, json.optLong("gftId", 0L),
						json.optString("gftNm", ""), json.optInt("gftPrc", 0));
			}
			break;
		case 2002:
		case LiveRequests.ACTION_UNREGISTER_PUBLISHER:
			// The check uses the publisher id, not the sender, so the notice counts whoever sends
			// it. Only this user's own live is left out.
			if (publisherId > 0 && publisherId != myUserId) {
				listener.onPublisherLeft(publisherId);
			}
			break;
		default:
			break;
		}
	}
}
