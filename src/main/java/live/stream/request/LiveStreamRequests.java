/*
 * Builds live-streaming requests as JSON and sends them to the server, with one static method per
 * request kind. Each method gets a fresh packet id and writes it as the package id, next to an
 * action code and the current session id. It then adds its own fields, wraps the JSON in an
 * OutgoingPacket carrying the same id and action, and passes it to the communication provider.
 * Some methods also read the shared LiveSession and RoomController singletons, or let
 * ServerRequests add service user fields. Shorter overloads delegate with zero for the extra
 * argument, and caught exceptions are logged, not rethrown.
 */
package live.stream.request;

import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.live.data.LiveRoom;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.RoomController;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import app.request.ServerRequests;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Community/LiveServer request helper class.
 * send different server requests related to live streaming
 */

public class LiveStreamRequests{
    /**
     * Tag passed to AppLog in every catch block except sendLiveServerRegPacket, which logs under
     * the caller's objname. It is public, static and not final, so assigning it changes the tag
     * for all later failures.
     */
    public static String logTag = "LiveServerRequestHelper";

    /**
     * Sends action 2085 with the user id as utId and dbActivity as dbAcvt, both passed through
     * unchanged. The catch takes any Exception, so a failure anywhere, including in the send call,
     * is only logged and the caller gets no signal.
     */
    public static void sendAdminAddRemoveRequest(long ut, int dbActivity) {
        try {
            // One id is used twice: as the packageId field inside the JSON and as the first
            // OutgoingPacket argument, so both must come from this single call.
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2085);
            json.put("dbAcvt", dbActivity);
            json.put(ApiKeys.packageId, value);
            json.put("utId", ut);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The action code is repeated in the wrapper and must match the one in the JSON. The
            // third argument differs between methods (4 here, 5, 10, 11 or 12 elsewhere) and is
            // passed through as written.
            OutgoingPacket packet = new OutgoingPacket(value, 2085, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 2014 with only the common fields: action, package id and session id. Only
     * JSONException is caught, so an unchecked exception from the session, generator or provider
     * calls reaches the caller.
     */
    public static void sendCagetoryWiseFollowingCountRequest() {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2014);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            OutgoingPacket packet = new OutgoingPacket(value, 2014, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Returns the generated packet id. The id is assigned before any JSON write and only
     * JSONException is caught, so a normal return always yields that id, even when a JSON error
     * stopped the send before the packet was built.
     */
    public static String sendCountryRequest(int limit) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2056);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // A limit of -1 means no limit is given, and the lmt key is left out entirely. Any
            // other value, 0 included, is sent; for example, limit 20 sends lmt 20, while limit -1
            // sends no lmt.
            if (limit != -1) {
                json.put("lmt", limit);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 2056, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 2065 with userTableId as svcutId and time as tm. The boolean is the value of
     * the ApiKeys.hiddenId key, and all three fields are sent without conditions.
     */
    public static void sendDeleteLiveScheduleRequest(long time, long userTableId, boolean isHiddenIdRequired) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2065);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("svcutId", userTableId);
            json.put("tm", time);
            json.put(ApiKeys.hiddenId, isHiddenIdRequired);
            OutgoingPacket packet = new OutgoingPacket(value, 2065, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Sends action 2075 and always writes pageId, isPrivate and limit as dnPgId, pvt and lmt.
     * Since any Exception is caught, the return is "" only if the id generator itself throws;
     * otherwise it is the generated id, whether or not the send succeeded.
     */
    public static String sendDonationPageStreamRequest(long pageId, int isPrivate, int limit) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2075);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("dnPgId", pageId);
            json.put("pvt", isPrivate);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2075, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * The caller's action is written both into the JSON and into the packet wrapper, so the two
     * always agree. Otherwise the body matches sendMostViewedStreamsRequest, which fixes the
     * action at 2008.
     */
    public static String sendDyanamicStreamsRequest(int action, int streamType, int limit, boolean isTop) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, action);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("st", streamType);
            json.put("lmt", limit);
            // isTop goes out as a JSON boolean, not as 0 or 1.
            json.put("isTop", isTop);
            OutgoingPacket packet = new OutgoingPacket(packetId, action, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 2059 with scheduleTime as tm, uniqueKey as ut and serviceUtId as svcutId. Three
     * long arguments sit side by side, so the compiler will not catch a caller swapping them.
     */
    public static void sendEditLiveScheduleRequest(long scheduleTime, long uniqueKey, long serviceUtId) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2059);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("svcutId", serviceUtId);
            json.put("ut", uniqueKey);
            json.put("tm", scheduleTime);
            OutgoingPacket packet = new OutgoingPacket(value, 2059, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Delegates with subcriptionExpireTime 0, which the full overload passes to the two-argument
     * ServerRequests.addServiceUtidWithLiveAppCheck call.
     */
    public static void sendEndSignaltoAuth(String streamId, long liveCount, long concurrentCount) {
        sendEndSignaltoAuth(streamId, liveCount, concurrentCount, 0);
    }

    /**
     * Sends action 2051 with state under ApiKeys.state and limit as lmt, and returns the generated
     * id the same way sendCountryRequest does.
     */
    public static String sendFeaturedStreamsRequest(int state, int limit) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2051);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.state, state);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2051, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Delegates with serviceUtId 0 to the three-argument overload, which passes it to
     * ServerRequests.addServiceUtidWithRoleCheck.
     */
    public static void sendFollowUnFollowRequest(boolean follow, long userTableId) {
        sendFollowUnFollowRequest(follow, userTableId, 0);
    }

    /**
     * Uses the same field set as sendRecentStreamsRequest (scl, tm, lmt), but under action 2013.
     */
    public static String sendFollowingStreamsRequest(int category, long timeMillis, int limit) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2013);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("scl", category);
            json.put("tm", timeMillis);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2013, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Delegates with all three values 0. The full overload then writes ut as 0 and omits catId and
     * utId, because 0 fails both greater-than-zero checks.
     */
    public static void sendGiftProductsListUpdate() {
        sendGiftProductsListUpdate(0, 0, 0);
    }

    /**
     * Delegates with serviceUTId 0, which goes to the role-checked ServerRequests call in the full
     * overload.
     */
    public static void sendInitiateLiveStream() {
        sendInitiateLiveStream(0);
    }

    /**
     * Sends action 2063 and writes privateId, a String here, as pvtid. A null privateId removes
     * that key, because org.json's put with a null value deletes the entry.
     */
    public static String sendLiveCelebrityListRequest(int category, String privateId, int limit, int pType) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2063);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("pType", pType);
            json.put("pvtid", privateId);
            json.put("scl", category);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2063, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * UUID.fromString runs before the packet is built. A null or malformed streamId therefore
     * throws, the broad catch logs it and nothing is sent. On success the JSON holds a UUID object
     * rather than the caller's string.
     */
    public static void sendLiveRecordStreamRequest(String streamId, int mType) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2084);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("streamId", UUID.fromString(streamId));
            json.put("mType", mType);
            OutgoingPacket packet = new OutgoingPacket(value, 2084, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Registers with the live server under action 1998. Unlike the other methods, the id comes
     * from getRandromWithoutUserIdentityPacketId, failures log under objname instead of logTag,
     * and the packet goes through sendSessionLessPacketWithResender.
     */
    public static String sendLiveServerRegPacket(String objname, long userTableId, String ip_port) {
        String packetId = "";
        try {
            JSONObject json = new JSONObject();
            packetId = PacketIdGenerator.getRandromWithoutUserIdentityPacketId();
            json.put(ApiKeys.action, 1998);
            json.put(ApiKeys.packageId, packetId);
            json.put("utId", userTableId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("pf", 2);
            // The version is parsed from a literal, so the field is an int, not a string. A
            // non-numeric literal would throw NumberFormatException, which this JSONException-only
            // catch does not handle.
            json.put(ApiKeys.version, Integer.parseInt("281"));
            // ip_port is sent under ApiKeys.requestId, and authIP and authPort are read from
            // SessionUtils at the moment of sending.
            json.put(ApiKeys.requestId, ip_port);
            json.put("apt", 1);
            json.put("authIP", SessionUtils.getAuthServerIp());
            json.put("authPort", SessionUtils.getComPort());
            // keep the session id out of the log
            Object sessionId = json.remove(ApiKeys.sessionId);
            AppLog.debug(objname, json.toString());
            // putOpt skips a null value, so if no session id was stored, the key stays absent
            // rather than being written as null.
            json.putOpt(ApiKeys.sessionId, sessionId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 1998, 10, json);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithResender(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(objname, e);
        }
        return packetId;
    }

    /**
     * Sends action 2082. A null uuid leaves streamId out, so the same call works with or without a
     * specific stream.
     */
    public static void sendLiveStreamStatRequest(UUID uuid) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2082);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (uuid != null) {
                json.put("streamId", uuid);
            }
            OutgoingPacket packet = new OutgoingPacket(value, 2082, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * roomId is a boxed Long, so passing null removes rmid from the JSON instead of failing. A
     * null streamId likewise drops the streamId key.
     */
    public static void sendLiveStreamViewRequest(String streamId, Long roomId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2003);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("streamId", streamId);
            json.put("rmid", roomId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2003, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Delegates with serviceUTId 0 to the overload that applies the role-checked and live-app
     * service fields.
     */
    public static void sendLiveStreamingUserDetailsRequest(long ut) {
        sendLiveStreamingUserDetailsRequest(ut, 0);
    }

    /**
     * Sends the fixed action 2008 with st, lmt and isTop, and returns the generated id.
     */
    public static String sendMostViewedStreamsRequest(int streamType, int limit, boolean isTop) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2008);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("st", streamType);
            json.put("lmt", limit);
            json.put("isTop", isTop);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2008, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    public static String sendNearestStreamsRequest(int limit, int stream_category, double lat, double lon) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2009);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Coordinates are sent only when both are non-zero; if either is exactly 0, both are
            // dropped. For example, lat 23.7 with lon 0 sends neither, while lat 23.7 with lon
            // 90.4 sends both.
            if (!(lat == 0 || lon == 0)) {
                json.put("lat", lat);
                json.put("lon", lon);
            }
            json.put("lmt", limit);
            json.put("st", stream_category);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2009, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

        return packetId;
    }

    /**
     * Sends action 2010 with streamId under ttl and tagName under cntr. Each is written only when
     * non-null and non-empty, so two empty strings send just st and lmt.
     */
    public static String sendNewSearchLiveStreamsRequest(String streamId, String tagName, int stream_category, int limit) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2010);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (streamId != null && streamId.length() > 0) {
                json.put("ttl", streamId);
            }
            if (tagName != null && tagName.length() > 0) {
                json.put("cntr", tagName);
            }
            json.put("st", stream_category);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2010, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 2061. The utId argument is written under the ApiKeys.time key, and
     * ServerRequests.addServiceUtidWithLiveAppCheck may add more fields before the packet is
     * built.
     */
    public static void sendOngoingLiveCelebrityListRequest(int category, int limit, long utId, int pType, int state) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2061);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("scl", category);
            json.put("lmt", limit);
            json.put(ApiKeys.time, utId);
            // pType and state travel together: when pType is 0 or negative, neither is sent, even
            // if state is set.
            if (pType > 0) {
                json.put("pType", pType);
                json.put(ApiKeys.state, state);
            }
            ServerRequests.addServiceUtidWithLiveAppCheck(json);
            OutgoingPacket packet = new OutgoingPacket(value, 2061, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * svcutId is included only for a positive serviceUtId. With 0 or a negative value, action 2076
     * carries only the common fields.
     */
    public static void sendOptionalSettingsRequest(long serviceUtId) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2076);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            if (serviceUtId > 0) {
                json.put("svcutId", serviceUtId);
            }
            OutgoingPacket packet = new OutgoingPacket(value, 2076, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 2005 with category as scl, timeMillis as tm and limit as lmt, and returns the
     * generated id.
     */
    public static String sendRecentStreamsRequest(int category, long timeMillis, int limit) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2005);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("scl", category);
            json.put("tm", timeMillis);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2005, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 2007 with the user id under ut. Unlike the list requests, it returns no packet
     * id to the caller.
     */
    public static void sendRoomListRequest(long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2007);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("ut", utId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2007, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    public static String sendStartLiveStreamRequest(String streamId, String comment, float longitude, float latitude, boolean giftOn, boolean chatOn, int state, JSONObject extras) {
        // The argument named state is passed on as pType, and serviceUTId is fixed at 0. This
        // overload returns the delegate's packet id, so its caller can match a reply by id.
        return sendStartLiveStreamRequest(streamId, comment, longitude, latitude, giftOn, chatOn, 0, state, extras);
    }

    /**
     * Sends action 2091 through sendPacketWithoutResender rather than sendPacketWithProperCheck.
     * It returns the id only when the send call completes; any exception yields "".
     */
    public static String sendStoreBrandingStreamRequest(int state, int limit) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2091);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.state, state);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(value, 2091, 12, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(packet);
            return value;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Sends action 2049 with type under actT, alongside rmid, pvt and lmt.
     */
    public static String sendStreamRequestinRoom(long roomId, int isPrivate, int limit, int type) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2049);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("rmid", roomId);
            json.put("pvt", isPrivate);
            json.put("actT", type);
            json.put("lmt", limit);
            OutgoingPacket packet = new OutgoingPacket(packetId, 2049, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 2068. Unlike sendLiveStreamStatRequest it has no null check, but a null uuid
     * still only removes the streamId key through org.json's put.
     */
    public static void sendStreamStatRequest(UUID uuid) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2068);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("streamId", uuid);
            OutgoingPacket packet = new OutgoingPacket(value, 2068, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 1089 with subcriptionExpireTime under svcutId and tarrif under cnc. dnPgId is
     * added only when LiveSession reports a donation page type; otherwise pageId is ignored.
     */
    public static String sendStreamSubscriptionRequest(float tarrif, String streamId, long utid, long subcriptionExpireTime, long pageId, int curn) {
        String packetId = "";
        try {
            packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 1089);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("streamId", streamId);
            json.put("utId", utid);
            json.put("cnc", tarrif);
            json.put("scurn", curn);
            json.put("svcutId", subcriptionExpireTime);
            if (LiveSession.getInstance().isPageTypeDonation()) {
                json.put("dnPgId", pageId);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 1089, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Sends action 2058 and always writes svcutId, so a value of 0 is sent as 0.
     * sendOptionalSettingsRequest, by contrast, omits it.
     */
    public static void sendUserLiveScheduleListRequest(int category, long privateId, int limit, long serviceUTId) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2058);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("pvtid", privateId);
            json.put("scl", category);
            json.put("lmt", limit);
            json.put("svcutId", serviceUTId);
            OutgoingPacket packet = new OutgoingPacket(value, 2058, 11, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 2048 with utId, rmid and streamId. Failures of any kind are only logged.
     */
    public static void sendVoteRequest(long roomId, long ut, String streamId) {
        try {
            String value = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2048);
            json.put(ApiKeys.packageId, value);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("utId", ut);
            json.put("rmid", roomId);
            json.put("streamId", streamId);
            OutgoingPacket packet = new OutgoingPacket(value, 2048, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 1999 with status under ApiKeys.status. It returns the packet id only after the
     * send call returns; any exception yields "", so an empty result means the send did not
     * complete.
     */
    public static String updateLiveStreamingIMStatus(int status, String streamId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 1999);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put(ApiKeys.status, status);
            json.put("streamId", streamId);
            OutgoingPacket packet = new OutgoingPacket(packetId, 1999, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
        return "";
    }


    /**
     * Reports the end of a stream under action 2002, with the two counts as lc and cnc. streamIp
     * and the data totals come from the shared LiveSession, so they must be current in that
     * session when this runs.
     */
    public static void sendEndSignaltoAuth(String streamId, long liveCount, long concurrentCount, long subcriptionExpireTime) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 2002);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("streamId", streamId);
            json.put("lc", liveCount);
            json.put("cnc", concurrentCount);
            json.put("streamIp", LiveSession.getInstance().getStreamingServerIp());

            long dataSend = LiveSession.getInstance().getTotalDataSent();
            long dataReceive = LiveSession.getInstance().getTotalDataReceive();

            // Zero totals are left out. For example, 5120 bytes sent and 0 received writes dtS
            // 5120 and no dtR.
            if (dataSend > 0) {
                json.put("dtS", dataSend);
            }

            if (dataReceive > 0) {
                json.put("dtR", dataReceive);
            }

            // Two ServerRequests calls run in order on the same JSON: first the overload that
            // takes subcriptionExpireTime, then the one-argument overload.
            ServerRequests.addServiceUtidWithLiveAppCheck(json, subcriptionExpireTime);
            ServerRequests.addServiceUtidWithLiveAppCheck(json);

            OutgoingPacket packet = new OutgoingPacket(packetId, 2002, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Sends action 1063 with follow as a JSON boolean and utId. ServerRequests then adds service
     * fields: first the role-checked overload with serviceUtId, then the live-app check.
     */
    public static void sendFollowUnFollowRequest(boolean follow, long userTableId, long serviceUtId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(ApiKeys.action, 1063);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("follow", follow);
            json.put("utId", userTableId);

            ServerRequests.addServiceUtidWithRoleCheck(json, serviceUtId);
            ServerRequests.addServiceUtidWithLiveAppCheck(json);

            OutgoingPacket packet = new OutgoingPacket(packetId, 1063, 4, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 1096 and always sends ut. catId and the service id, which goes under utId, are
     * added only when positive.
     */
    public static void sendGiftProductsListUpdate(long ut, int catId, long serviceUtId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jobj = new JSONObject();

            jobj.put(ApiKeys.action, 1096);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put("ut", ut);

            if (catId > 0) {
                jobj.put("catId", catId);
            }
            if (serviceUtId > 0) {
                jobj.put("utId", serviceUtId);
            }
            OutgoingPacket packet = new OutgoingPacket(packetId, 1096, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Sends action 2000 with the media type read from LiveSession at call time. The role-checked
     * and live-app service fields are then added, in that order.
     */
    public static void sendInitiateLiveStream(long serviceUTId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 2000);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put("mType", LiveSession.getInstance().getLiveMediaType());
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            ServerRequests.addServiceUtidWithRoleCheck(jobj, serviceUTId);
            ServerRequests.addServiceUtidWithLiveAppCheck(jobj);

            OutgoingPacket packet = new OutgoingPacket(packetId, 2000, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Sends action 2011 for one user's details, adding service fields the same way
     * sendInitiateLiveStream does.
     */
    public static void sendLiveStreamingUserDetailsRequest(long utId, long serviceUTId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(ApiKeys.action, 2011);
            jobj.put(ApiKeys.packageId, packetId);
            jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jobj.put("utId", utId);

            ServerRequests.addServiceUtidWithRoleCheck(jobj, serviceUTId);
            ServerRequests.addServiceUtidWithLiveAppCheck(jobj);

            OutgoingPacket packet = new OutgoingPacket(packetId, 2011, 5, jobj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Starts a stream under action 2001. Besides the arguments, most fields are snapshots of the
     * shared LiveSession read at call time, and the room id comes from RoomController's selected
     * room. It returns the packet id after the send call returns, "" on a JSONException, and lets
     * other exceptions propagate to the caller.
     */
    public static String sendStartLiveStreamRequest(String streamId, String comment, float longitude, float latitude, boolean giftOn, boolean chatOn, long serviceUTId, int pType, JSONObject extras) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject json = new JSONObject();

            json.put(ApiKeys.action, 2001);
            json.put(ApiKeys.packageId, packetId);
            json.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            json.put("streamId", streamId);
            json.put("ttl", comment);
            json.put("lon", longitude);
            json.put("lat", latitude);
            json.put("giftOn", giftOn);
            json.put("chatOn", chatOn);
            json.put("mType", LiveSession.getInstance().getLiveMediaType());
            json.put("inCallOn", LiveSession.getInstance().isCallEnabled());
            json.put("tariff", LiveSession.getInstance().getTarrifAmount());
            json.put("rcLive", LiveSession.getInstance().isLiveRecordOn());
            json.put("curn", LiveSession.getInstance().getTarrifCurrency());
            json.put("scurn", LiveSession.getInstance().getSubscriptionCurrency());
            // extras is consulted only when non-null, and even then a positive shop id wins: spId
            // is sent and extras is ignored. Otherwise extras supplies a key and an object merged
            // with accumulate, which turns an existing value under that key into an array instead
            // of overwriting it.
            if (extras != null) {
                long shopId = LiveSession.getInstance().getShopId();
                if (shopId > 0) {
                    json.put("spId", LiveSession.getInstance().getShopId());
                } else {
                    String token = extras.optString("key");
                    JSONObject jsonObj = extras.optJSONObject("object");
                    json.accumulate(token, jsonObj);
                }
            }

            // hlpDskSts is sent only for a positive status.
            int deskStatus = LiveSession.getInstance().getHeldDeskStatus();
            if (deskStatus > 0) {
                json.put("hlpDskSts", deskStatus);
            }

            long donationPageId = LiveSession.getInstance().getDonationPageId();

            if (donationPageId > 0) {
                json.put("dnPgId", donationPageId);
            }
            // The donation and event page ids share the dnPgId key. When both are positive, the
            // event page id is written second and replaces the donation id; for example, donation
            // 7 and event 9 send dnPgId 9 plus ltrId.
            long eventPageId = LiveSession.getInstance().getEventPageId();
            if (eventPageId > 0) {
                json.put("dnPgId", eventPageId);
                json.put("ltrId", LiveSession.getInstance().getLotteryId());
            }
            // eTyp is always sent. pkgId is added only for event type 46, which is read again from
            // LiveSession for the comparison.
            json.put("eTyp", LiveSession.getInstance().getLiveEventType());

            if (LiveSession.getInstance().getLiveEventType() == 46) {
                json.put("pkgId", LiveSession.getInstance().getPackageId());
            }
            if (LiveSession.getInstance().getLiveSubAmount() > 0) {
                json.put("subFee", LiveSession.getInstance().getLiveSubAmount());
            }


            // The selected room is read before the service fields are added, but it is used only
            // in the room-id branch below.
            LiveRoom catDto = RoomController.getInstance().getSelectedRoom();

            ServerRequests.addServiceUtidWithRoleCheck(json, serviceUTId);
            ServerRequests.addServiceUtidWithLiveAppCheck(json);

            // The room id is left out for pType 10 or any pType that
            // BasicProfile.isServiceTypePage accepts. Otherwise rmid is the selected room's id, or
            // 1 when no room is selected.
            if (pType == 10 || BasicProfile.isServiceTypePage(pType)) {
                //no need to send room id
            } else {
                if (catDto == null) {
                    json.put("rmid", 1);
                } else {
                    json.put("rmid", catDto.getRoomId());
                }
            }

            // pType is always written last, whichever room branch was taken.
            json.put("pType", pType);

            OutgoingPacket packet = new OutgoingPacket(packetId, 2001, 5, json);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);

            return packetId;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return "";
    }

}
