/*
 * Static helpers that each build one JSON request for a channel feature and hand it to the shared
 * communication provider. Every method follows the same sequence: draw a fresh packet id, put the
 * action code, that id and the current session id into a JSONObject, add its own fields, wrap
 * everything in an OutgoingPacket carrying the same id and action code, and send it with
 * sendPacketWithProperCheck. Optional fields are left out when the caller passes a sentinel: -1,
 * zero or a negative number, null, or an empty string, depending on the method. A JSONException is
 * printed and swallowed, so callers get no error signal. The class keeps no state; it reads the
 * session id from SessionUtils and, for subscriptions, the fee from the LiveSession singleton.
 */
package com.lantazo.channel.utils;

import com.lantazo.live.model.LiveSession;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.packet.OutgoingPacket;
import app.core.communication.CommunicationHub;

/**
 * Builds channel request packets and sends them; most methods return the packet id used.
 */
public class ChannelRequests {
	
	/**
	 * Sends only action, packet id and session; the generated id stays local and is not returned.
	 */
	public static void getChannelCategoryList() {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			// The action code put here and the second OutgoingPacket argument below must stay
			// equal; every method repeats its code in both places, so changing one without the
			// other makes the payload and the packet disagree.
			jsonObject.put(ApiKeys.action, 2016);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2016, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A limit of -1 omits the lmt field: getChannelCountries(-1) sends only action, packet id and
	 * session, while getChannelCountries(50) also sends lmt=50. The empty initial packetId is what
	 * is returned if the try block throws before an id is assigned.
	 */
	public static String getChannelCountries(int limit) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2067);
			jsonObject.put(ApiKeys.packageId, packetId);
			if (limit != -1) {
				jsonObject.put("lmt", limit);
			}
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			// Passes 11 as the third OutgoingPacket argument, unlike the 5 used by most other
			// requests here.
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2067, 11, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * channelId goes under chnlId as a plain string with no format check, unlike
	 * sendChannelSubscripeUnSubscripe, which parses it as a UUID.
	 */
	public static String getChannelDetails(String channelId) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2023);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("chnlId", channelId);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2023, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * Builds the same payload shape as getChannelDetails under a different action code, but
	 * returns nothing.
	 */
	public static void getChannelMediaName(String channelId) {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2034);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("chnlId", channelId);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2034, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the packet id from inside the try, and an empty string only when a JSONException is
	 * raised. seletedChannelType is accepted but never put into the payload. limit and startTime
	 * are always sent, even as -1, unlike the optional limit in getChannelCountries.
	 */
	public static String getChannelPlaylist(String ChannelId,int seletedChannelType, int limit, long startTime) {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2033);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("chnlId", ChannelId);
			jsonObject.put("lmt", limit);
			jsonObject.put("stTime", startTime);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2033, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetId;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * st and lmt are always sent; ttl and cnty only when non-null and non-empty, and catId only
	 * when not -1. For example, getChannelSearchList(0, 20, "news", "", -1) sends st=0, lmt=20 and
	 * ttl=news, with no cnty or catId.
	 */
	public static String getChannelSearchList(int start, int limit, String searchTitle, String country, int category_id){
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2032);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("st", start);
			jsonObject.put("lmt", limit);
			if(searchTitle!=null && searchTitle.length()>0){
				jsonObject.put("ttl", searchTitle);
			}
			if(country!=null && country.length()>0){
				jsonObject.put("cnty", country);
			}
			if (category_id != -1) {
				jsonObject.put("catId", category_id);
			}
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2032, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * Zero and negative values both count as not given here. getChannelsByCategoryOrType(0, 7)
	 * sends catId=7 with no type, and (-1, -1) sends neither, leaving only action, packet id and
	 * session.
	 */
	public static String getChannelsByCategoryOrType(int type, int categoryId) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2077);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			if (categoryId > 0) {
				jsonObject.put("catId", categoryId);
			}
			if (type > 0) {
				jsonObject.put("type", type);
			}
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2077, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * pvtUUID and lmt are always put; with org.json a null value makes put remove the key, so a
	 * null UUID leaves the field absent.
	 */
	public static String getFeaturedChannelListForCassandra(UUID pvtuuid, int limit) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2030);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("pvtUUID", pvtuuid);
			jsonObject.put("lmt", limit);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2030, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * A lastType of -1 leaves out prvLstTp; any other value, including 0, is sent.
	 */
	public static String getFollowingChannelListForCassandra(UUID pvtuuid, int lastType, int limit) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2019);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("pvtUUID", pvtuuid);
			if (lastType != -1) {
				jsonObject.put("prvLstTp", lastType);
			}
			jsonObject.put("lmt", limit);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2019, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * Each of type, catId and groupBy is sent only when greater than zero. The parameter order
	 * (groupBy, categoryId, type) differs from getChannelsByCategoryOrType (type, categoryId), so
	 * check call sites when editing either method.
	 */
	public static String getGroupedChannels(int groupBy, int categoryId, int type) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2090);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			if (type > 0) {
				jsonObject.put("type", type);
			}
			if (categoryId > 0) {
				jsonObject.put("catId", categoryId);
			}
			if (groupBy > 0) {
				jsonObject.put("groupBy", groupBy);
			}
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2090, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * Unlike the other pvtUUID requests, this one checks for null before the put. user_type
	 * travels under the same prvLstTp key that the following and most-viewed requests use for
	 * lastType, and -1 again means omit.
	 */
	public static String getHomePageChannels(UUID pvtUUID, int user_type, int limit) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2050);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			if (pvtUUID != null) {
				jsonObject.put("pvtUUID", pvtUUID);
			}
			if (user_type != -1) {
				jsonObject.put("prvLstTp", user_type);
			}
			jsonObject.put("lmt", limit);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2050, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * Same payload shape and sentinel rule as getFollowingChannelListForCassandra; only the action
	 * code differs (2020 instead of 2019).
	 */
	public static String getMostViewedChannelList(UUID pvtuuid, int lastType, int limit) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2020);
			jsonObject.put(ApiKeys.packageId, packetId); 
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("pvtUUID", pvtuuid);
			if (lastType != -1) {
				jsonObject.put("prvLstTp", lastType);
			}
			jsonObject.put("lmt", limit);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2020, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * The firstInvocation argument is written under lmt, so whatever the caller passes is what the
	 * request carries as lmt.
	 */
	public static String getOwnChannelListForCassandra(UUID pvtUUID, int firstInvocation) {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2021);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("pvtUUID", pvtUUID);
			jsonObject.put("lmt", firstInvocation);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2021, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * Carries no fields beyond action, packet id and session, and returns the id it generated.
	 */
	public static String sendChannelFloatingMenuReq() {
		String packetId = "";
		try {
			packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2088);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2088, 5, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packetId;
	}

	/**
	 * subscriptionVal is sent unchanged under subVal, and both of its values use the same action
	 * code, so only the payload tells the two cases apart. Passes 4 as the third OutgoingPacket
	 * argument, as sendChannelSubscripeUnSubscripe does.
	 */
	public static void sendChannelFollowUnFollow(String channelId, int subscriptionVal) {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2022);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsonObject.put("chnlId", channelId);
			jsonObject.put("subVal", subscriptionVal);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2022, 4, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void sendChannelSubscripeUnSubscripe(String channelId, int subscriptionTypeId, int subscriptionVal, long channelOwnerId) {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ApiKeys.action, 2081);
			jsonObject.put(ApiKeys.packageId, packetId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			// UUID.fromString throws IllegalArgumentException for a malformed id and
			// NullPointerException for null. Neither is a JSONException, so both escape to the
			// caller and no packet is sent.
			jsonObject.put("chnlId", UUID.fromString(channelId));
			jsonObject.put("subVal", subscriptionVal);
			jsonObject.put("ownerId", channelOwnerId);
			// Subscription type and fee are only sent when subscribing
			if (subscriptionVal == ChannelConstants.SubscriptionValue.SUBSCRIBE) {
				jsonObject.put("subTypeId", subscriptionTypeId);
				// The fee is not a parameter; it is read from the LiveSession singleton at send
				// time, so whatever amount that shared object holds when this runs is the amount
				// sent.
				jsonObject.put("subFee", LiveSession.getInstance().getLiveSubAmount());
			}
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2081, 4, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
