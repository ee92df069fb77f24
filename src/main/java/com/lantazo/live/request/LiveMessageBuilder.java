/*
 * Sends the live lists' requests and the publisher's init and start in two ways. Most methods hand
 * their arguments straight to LiveStreamRequests, which builds and sends the packet. addSchedule,
 * requestUpcomingCelebrityLives and requestDonationInfo build their own JSON instead: a random
 * packet id, the action, that id and the current session id, wrapped in an OutgoingPacket and sent
 * through CommunicationHub. The methods that return a String give the caller the packet id to
 * match against the answer; the void ones leave nothing to match by.
 */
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
 * The live lists' requests and the publisher's init and start. Each goes out through
 * LiveStreamRequests, which builds and sends the packet; those returning a String give the packet
 * id the replies will carry.
 */
public class LiveMessageBuilder {

    public static final String TAG = "LiveMessageBuilder";

    public static void requestRoomList(long utId) {
        LiveStreamRequests.sendRoomListRequest(utId);
    }

    public static void requestRoomCounts() {
        LiveStreamRequests.sendCagetoryWiseFollowingCountRequest();
    }

    /**
     * The followed streams continue from timeMillis, so the next page passes the time mark of the
     * last stream already shown, not a count.
     */
    public static String buildFollowingStreamsRequest(int category, long timeMillis, int limit) {
        return LiveStreamRequests.sendFollowingStreamsRequest(category, timeMillis, limit);
    }

    /**
     * Returns the packet id so the caller can tell which country list answer belongs to this
     * request.
     */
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
        // The id is made before the try, so it is returned even when building or sending throws;
        // the caller can't learn of a failure from the return value.
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2057);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The user goes under "svcutId" and the time under "tm", and the action number 2057 is
            // written both into the JSON and into the OutgoingPacket.
            json.put("svcutId", userId);
            json.put("tm", scheduleTime);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2057, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            // Failures are only logged, so the caller still waits for an answer that may never
            // come.
            AppLog.printStackTrace(TAG, e);
        }
        return packetId;
    }

    // The viewer's next page of the list it was opened from; each gives the packet id. The
    // popular, nearest, search and dynamic lists send the page's start as "st"; the followed and
    // recent streams continue from a time mark; the room, featured and donation requests carry
    // no start.

    public static String buildNewRequest(int category, long timeMillis, int limit) {
        return LiveStreamRequests.sendRecentStreamsRequest(category, timeMillis, limit);
    }

    public static String requestMostViewedStreams(int start, int limit) {
        // The last argument is true only for the first page: start 0 gives true, while start 20
        // for the next page gives false.
        return LiveStreamRequests.sendMostViewedStreamsRequest(start, limit, start == 0);
    }

    public static String recentStreams(String filterKey, String filterValue, int limit, int start) {
        // This list is sent as action 2009, while popularFollowingStreams sends 2010; both set the
        // first-page flag the same way (start == 0).
        return LiveStreamRequests.sendDyanamicStreamsRequest(2009, start, limit, start == 0);
    }

    public static String popularFollowingStreams(String filterKey, String filterValue, int start, int limit) {
        return LiveStreamRequests.sendDyanamicStreamsRequest(2010, start, limit, start == 0);
    }

    public static String buildRoomRequest(long roomId, int start, int limit) {
        return LiveStreamRequests.sendStreamRequestinRoom(roomId, 0, limit, 0);
    }

    public static String buildFeaturedRequest(int start, int limit) {
        return LiveStreamRequests.sendFeaturedStreamsRequest(0, limit);
    }

    public static String donationPageStreams(long pageId, int start, int limit) {
        return LiveStreamRequests.sendDonationPageStreamRequest(pageId, 0, limit);
    }

    /** Asks for streams whose tag matches the search text (2010). */
    public static String requestSearchStreamers(String searchText, String streamId, int start, int limit) {
        return LiveStreamRequests.sendNewSearchLiveStreamsRequest(streamId, searchText, start, limit);
    }

    /** Asks for the streams nearest to the given place (2009). */
    public static String requestNearestStreams(float latitude, float longitude, int limit, int start) {
        return LiveStreamRequests.sendNearestStreamsRequest(limit, start, latitude, longitude);
    }

    /** Joins the stream being viewed (2003); the answer carries its details. */
    public static void joinStream(String streamId, long roomId) {
        LiveStreamRequests.sendLiveStreamViewRequest(streamId, roomId);
    }

    /** Asks for a celebrity's upcoming lives (2055), after the time mark. */
    public static String requestUpcomingCelebrityLives(long celebrityId, long timeMark, int limit) {
        // Built by hand like addSchedule: the id comes first and is returned whether or not the
        // send succeeds.
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2055);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("utId", celebrityId);
            // The time mark goes under ApiKeys.time and the page size under "lmt", so the next
            // page passes the time of the last live already shown.
            json.put(ApiKeys.time, timeMark);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2055, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        return packetId;
    }

    /** Asks for the summary of an ended stream (2068): its viewers, followers, coins and times. */
    public static void requestStreamSummary(java.util.UUID streamId) {
        LiveStreamRequests.sendStreamStatRequest(streamId);
    }

    /** Asks to publish a live (2000); the answer gives the stream url and the page published as. */
    public static void sendInitLive() {
        LiveStreamRequests.sendInitiateLiveStream();
    }

    /** Asks to publish a live (2000) for the service user the role acts for. */
    public static void sendInitLiveWithRole(long serviceUtId) {
        LiveStreamRequests.sendInitiateLiveStream(serviceUtId);
    }

    /** Starts the live (2001) with its title, place and whether it takes calls and chat. */
    public static String sendStartLive(String streamId, String title, double latitude, double longitude,
            boolean callOn, boolean chatOn, int profileType) {
        // Passing 0 as the service user id lets one method, sendStartLiveWithRole, build both
        // kinds of start.
        return sendStartLiveWithRole(streamId, title, latitude, longitude, callOn, chatOn, 0, profileType);
    }

    /** Starts the live (2001) for the service user the role acts for. */
    public static String sendStartLiveWithRole(String streamId, String title, double latitude, double longitude,
            boolean callOn, boolean chatOn, long serviceUtId, int profileType) {
        // The coordinates are narrowed from double to float, which keeps about seven significant
        // digits; 23.8103123 keeps only about five decimals.
        return LiveStreamRequests.sendStartLiveStreamRequest(streamId, title, (float) longitude, (float) latitude,
                callOn, chatOn, serviceUtId, profileType, null);
    }

    /**
     * Asks for the gifts a viewer can send in the live (1039), those of the donation page when the
     * live collects for one.
     */
    public static String requestDonationInfo(long donationPageId) {
        String packetId = PacketIdGenerator.getRandromPacketId();
        try {
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 1039);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A page id of 0 or less leaves "dnPgId" out entirely, so the request carries only the
            // action, packet id and session id.
            if (donationPageId > 0) {
                json.put("dnPgId", donationPageId);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 1039, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
        // Returned even if the send threw, since the id was generated before the try.
        return packetId;
    }
}
