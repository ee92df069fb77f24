/*
 * Builds job-service request packets and sends them to the server; no method waits for or reads a
 * reply. Every method follows the same path. It generates a packet id and fills a JSONObject with
 * a common header: the action code, the session id, that packet id and device 2. It then adds
 * fields for that request, wraps the object in an OutgoingPacket carrying the same id and action,
 * and passes it to CommunicationHub's provider. Each JSONException is caught and logged, so
 * callers get no error signal; the methods that return a String hand back the packet id for
 * matching later traffic. sendJobServerRegPacket is the exception: it uses a packet id without
 * user identity, packet type 10, and a session-less sender with a resender.
 */
package com.lantazo.ring.jobs;

import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.jobs.model.Expertise;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;

import app.request.GroupManager;

import app.core.packet.OutgoingPacket;
import app.core.communication.CommunicationHub;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobRequests {

    /**
     * Log tag used by every method here except sendJobServerRegPacket, whose parameter of the same
     * name shadows it.
     */
    private static String logTag = "com.lantazo.ring.jobs.c";

    /**
     * Sends action 4518. job_version goes under "profId", and agentProfileId goes under "rId" only
     * when it is positive, so 0 or a negative id leaves the key out entirely.
     */
    public static void getJobRegistrationInfo(int job_version, long agentProfileId) {
        try {
            AppLog.error(logTag, "action  == " + 4518);
            // The id is generated once and used both as the body's packageId and as the
            // OutgoingPacket id; keep the two equal when editing any method here.
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4518);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            // The device value is fixed at 2 in every request built by sendPacketWithProperCheck
            // callers; the registration packet sends "pf" 2 instead.
            data.put(ApiKeys.device, 2);

            data.put("profId", job_version);
            if (agentProfileId > 0) {
                data.put("rId", agentProfileId);
            }

            // The third constructor argument is 12 for every request sent through
            // sendPacketWithProperCheck, and 10 only for the session-less registration packet.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4518, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * The action code comes from the caller, so one builder serves several profile actions.
     * Profile fields are nested under "prfl", while the header and the optional "prflId" and
     * "applierId" stay at the top level.
     */
    public static void addJobRegistrationRequest(int action, String name, long organizationRecordId,
                                                 String profilePicImageUrl, int pih, int piw,
                                                 long profession, long experience, ArrayList<Expertise> expertiseArrayList,
                                                 long workingStatus, long qualification, long recordAgentId,
                                                 long refJobProfileID, double expectedSalary, String refereCode,
                                                 boolean refereeApplierId) {
        try {
            AppLog.error(logTag, "action  == " + action);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, action);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);
            // The test is != 0, so a negative refJobProfileID is still sent, unlike the > 0 tests
            // used for ids elsewhere in this class.
            if (refJobProfileID != 0) {
                data.put("prflId", refJobProfileID);
            }

            JSONObject jSONObject_job_profile = new JSONObject();


            // With org.json, putting a null value removes the key instead of storing null, so a
            // null name, image URL or refer code simply drops that field.
            jSONObject_job_profile.put("nm", name);
            jSONObject_job_profile.put("rId", organizationRecordId);
            jSONObject_job_profile.put("pIm", profilePicImageUrl);
            // Picture height and width are sent only when positive; 0 means unknown and omits the
            // key. For example, pih 0 and piw 320 yield only "piw":320.
            if (pih > 0) {
                jSONObject_job_profile.put("pih", pih);
            }
            if (piw > 0) {
                jSONObject_job_profile.put("piw", piw);
            }

            jSONObject_job_profile.put("profId", profession);
            jSONObject_job_profile.put("expId", experience);
            jSONObject_job_profile.put("stsId", workingStatus);
            jSONObject_job_profile.put("quaId", qualification);
            jSONObject_job_profile.put("agntId", recordAgentId);
            jSONObject_job_profile.put("comReferCode", refereCode);
            // org.json rejects NaN or infinite doubles with a JSONException, so such a salary ends
            // in the catch block and no packet is sent.
            jSONObject_job_profile.put("expcSlry", expectedSalary);
            JSONArray jSONArrayExpertise = new JSONArray();
            // expertiseArrayList must not be null; the resulting NullPointerException is not
            // caught here. An empty list still sends "expertLst":[]. Two entries produce two
            // objects, each with "expertId" and "expertNm", in list order.
            for (Expertise expertise : expertiseArrayList) {
                JSONObject jSONObjectExpertise = new JSONObject();
                jSONObjectExpertise.put("expertId", expertise.getId());
                jSONObjectExpertise.put("expertNm", expertise.getName());
                jSONArrayExpertise.put(jSONObjectExpertise);
            }
            jSONObject_job_profile.put("expertLst", jSONArrayExpertise);


            data.put("prfl", jSONObject_job_profile);

            // When the flag is set, the applier id is the current user's table id from
            // GroupManager, not a value passed in by the caller.
            if (refereeApplierId) {
                data.put("applierId", GroupManager.getInstance(App.getContext()).getUserTableId());
            }

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, action, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Sends action 4528 with only the common header and takes no parameters.
     */
    public static void getJobTrainingManual() {
        try {
            AppLog.error(logTag, "action  == " + 4528);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4528);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4528, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Unlike its sibling list requests, this method sends job_version under ApiKeys.state rather
     * than "profId". Each request asks for at most 20 items via "lmt", and "rId" is added only for
     * a positive recordId.
     */
    public static void fetchProfessionListRequest(int job_version, long recordId) {
        try {
            AppLog.error(logTag, "action  == " + 4502);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4502);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);

            data.put(ApiKeys.state, job_version);
            data.put("lmt", 20);
            // "enbl" is always true in the list requests.
            data.put("enbl", true);

            if (recordId > 0) {
                data.put("rId", recordId);
            }

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4502, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Same shape as the experience, qualification and working-status requests; only the action
     * code differs (4506 here).
     */
    public static void fetchExpertiseListRequest(int job_version) {
        try {
            AppLog.error(logTag, "action  == " + 4506);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4506);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);

            data.put("profId", job_version);
            data.put("enbl", true);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4506, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 4504, with job_version under "profId" and "enbl" true.
     */
    public static void fetchExperienceListRequest(int job_version) {
        try {
            AppLog.error(logTag, "action  == " + 4504);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4504);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);

            data.put("profId", job_version);
            data.put("enbl", true);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4504, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 4508. The fields are put in a different order than in its siblings, which has no
     * effect because a JSONObject keeps no key order.
     */
    public static void fetchEducationQualificationListRequest(int job_version) {
        try {
            AppLog.error(logTag, "action  == " + 4508);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4508);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put("profId", job_version);
            data.put(ApiKeys.device, 2);
            data.put("enbl", true);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4508, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 4510, with the same fields as the qualification request.
     */
    public static void fetchWorkingStatusListRequest(int job_version) {
        try {
            AppLog.error(logTag, "action  == " + 4510);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4510);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put("profId", job_version);
            data.put(ApiKeys.device, 2);
            data.put("enbl", true);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4510, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 4546 with the refer code and the current user's table id. No limit or paging
     * fields are included, unlike the list request that follows.
     */
    public static void getReferedProfileCount(String referCode) {
        try {
            AppLog.error(logTag, "action  == " + 4546);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4546);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);
            data.put("comReferCode", referCode);
            data.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4546, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 4547 for one page of at most 20 entries. The limitId argument travels under
     * "profId" and state under ApiKeys.state. Returns the packet id, or an empty string if
     * building the body throws, in which case nothing is sent.
     */
    public static String getReferedProfileListByID(String referCode, int limitId, int state) {
        try {
            AppLog.error(logTag, "action  == " + 4547);
            String randomPacketId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4547);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, randomPacketId);
            data.put(ApiKeys.device, 2);
            data.put("comReferCode", referCode);
            data.put("profId", limitId);
            data.put("lmt", 20);
            data.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());
            data.put(ApiKeys.state, state);

            OutgoingPacket outgoingPacket = new OutgoingPacket(randomPacketId, 4547, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            // The id is returned only after the packet has been handed to the provider.
            return randomPacketId;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Sends action 4516 with only the common header.
     */
    public static void getAboutInfo() {
        try {
            AppLog.error(logTag, "action  == " + 4516);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4516);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4516, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }


    /**
     * Sends action 4549 with the current user's table id and returns the packet id, or an empty
     * string when building fails.
     */
    public static String getComWoSocialProfile() {
        try {
            AppLog.error(logTag, "action  == " + 4549);
            String randomPacketId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4549);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, randomPacketId);
            data.put(ApiKeys.device, 2);
            data.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());

            OutgoingPacket outgoingPacket = new OutgoingPacket(randomPacketId, 4549, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return randomPacketId;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }


    /**
     * Sends action 4550. The "lang" value is a fixed literal, not taken from any setting, so every
     * caller gets the same language.
     */
    public static String getComWoFollowerRange() {
        try {
            AppLog.error(logTag, "action  == " + 4550);
            String randomPacketId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, 4550);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, randomPacketId);
            data.put(ApiKeys.device, 2);
            // Changing this literal changes the language requested for all callers.
            data.put("lang", "ben");

            OutgoingPacket outgoingPacket = new OutgoingPacket(randomPacketId, 4550, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return randomPacketId;
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * The caller chooses the action code. All social and identity fields are passed as Strings,
     * including follower and subscriber counts, and they are nested under "prfl".
     */
    public static void addComWoKYCInfo(int action, String officialName, String nid,
                                       String fbProfile, String fbFollowers, String fbPage,
                                       String fbPageFollowers, String youtubeChannel, String youtubeChannelSubscribers,
                                       String googlePlayStore, String instagram, String imo, long recordId) {
        try {
            AppLog.error(logTag, "action  == " + action);
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject data = new JSONObject();

            data.put(ApiKeys.action, action);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put(ApiKeys.packageId, packetId);
            data.put(ApiKeys.device, 2);


            JSONObject profile = new JSONObject();

            // The record id is added under ApiKeys.idValue only when it is nonzero, so 0 produces
            // a profile without that key.
            if (recordId != 0) {
                profile.put(ApiKeys.idValue, recordId);
            }
            profile.put("officialName", officialName);
            profile.put("nid", nid);
            profile.put("fbProfile", fbProfile);
            profile.put("fbFollowers", fbFollowers);
            profile.put("fbPage", fbPage);
            profile.put("fbPageFollowers", fbPageFollowers);
            profile.put("youtubeChannel", youtubeChannel);
            profile.put("youtubeChannelSubscribers", youtubeChannelSubscribers);
            profile.put("googlePlayStore", googlePlayStore);
            profile.put("instagram", instagram);
            profile.put("imo", imo);

            // The user table id is written both inside "prfl" and at the top level; both values
            // come from separate calls to the same GroupManager getter.
            profile.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());

            data.put("prfl", profile);

            data.put("utId", GroupManager.getInstance(App.getContext()).getUserTableId());


            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, action, 12, data);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 4500 as a session-less packet through a resender, and takes its log tag from
     * the caller. The returned value is the generated packet id.
     */
    public static String sendJobServerRegPacket(String logTag, long userId, String groupId) {
        // Starts empty so that the return statement after the catch block always has a value.
        String packetId = "";
        try {

            JSONObject data = new JSONObject();
            // This id is drawn from a generator that omits user identity, unlike the other methods
            // in this class.
            packetId = PacketIdGenerator.getRandromWithoutUserIdentityPacketId();

            data.put(ApiKeys.action, 4500);
            data.put(ApiKeys.packageId, packetId);
            data.put("utId", userId);
            data.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            data.put("pf", 2);
            // Parsing the literal "281" yields the integer 281, sent under ApiKeys.version.
            data.put(ApiKeys.version, Integer.parseInt("281"));
            // The groupId argument travels under ApiKeys.requestId.
            data.put(ApiKeys.requestId, groupId);
            data.put("apt", 1);
            // The auth server address and port are read from SessionUtils at send time.
            data.put("authIP", SessionUtils.getAuthServerIp());
            data.put("authPort", SessionUtils.getComPort());

            // the logged copy leaves out the session id
            JSONObject loggedData = new JSONObject(data.toString());
            // Reparsing data.toString() gives an independent object, so removing the key here
            // leaves the session id in the packet that is actually sent.
            loggedData.remove(ApiKeys.sessionId);
            AppLog.debug(logTag, loggedData.toString());

            // Packet type 10 and sendSessionLessPacketWithResender replace the 12 and
            // sendPacketWithProperCheck used elsewhere.
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 4500, 10, data);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithResender(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        // The id is assigned before any put, so a JSONException thrown while filling the body
        // still returns that id even though no packet was sent.
        return packetId;
    }

}
