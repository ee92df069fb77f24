package com.lantazo.live.request;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import org.json.JSONObject;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import live.stream.request.LiveStreamRequests;

/**
 * The live lists' requests. Each goes out through LiveStreamRequests, which builds and sends the
 * packet; those returning a String give the packet id the replies will carry.
 */
public class LiveMessageBuilder {

    private static final String TAG = "LiveMessageBuilder";

    public static void requestRoomList(long utId) {
        LiveStreamRequests.sendRoomListRequest(utId);
    }

    public static void requestRoomCounts() {
        LiveStreamRequests.sendCagetoryWiseFollowingCountRequest();
    }

    public static String buildFollowingStreamsRequest(int category, long timeMillis, int limit) {
        return LiveStreamRequests.sendFollowingStreamsRequest(category, timeMillis, limit);
    }

    public static String requestStreamingCountries(int limit) {
        return LiveStreamRequests.sendCountryRequest(limit);
    }

    /** Asks for a page of the user's schedule ids (2058), starting after the private id. */
    public static void buildScheduleRequest(int listType, long pvtId, int pageSize, long userId) {
        LiveStreamRequests.sendUserLiveScheduleListRequest(listType, pvtId, pageSize, userId);
    }

    /** Moves the schedule planned at oldTime to newTime (2059). */
    public static void updateSchedule(long oldTime, long newTime, long userId) {
        LiveStreamRequests.sendEditLiveScheduleRequest(newTime, oldTime, userId);
    }

    /** Adds a schedule for the given time (2057). */
    public static String addSchedule(long scheduleTime, long userId) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2057);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("svcutId", userId);
            json.put("tm", scheduleTime);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2057, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return packetId;
    }
}
