package app.request;

import android.content.Context;
import android.text.TextUtils;
import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.localization.LocalizationUtils;
import com.lantazo.utils.localization.dataModel.LanguageDTO;

import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds request packets and hands them to the communication provider. Each one gets a fresh
 * packet id, and the methods that return a String give back that id, or "" when building or
 * sending the packet throws.
 */
public class ServerRequests {

    static String logTag= "MakeServerRequest";

    /**
     * Sends the password reset without a session, identifying the device by its id and the account
     * either by recoverInput or by phone.
     */
    public static void sendResetPasswordRequest(String newPassword, Context context, String uniqueId, String cpPassword, int loginType, String recoverInput, String countryCode, String mobileNumber) {

        try {

            String packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 219);
            pakDataObj.put(ApiKeys.packageId, packetId);

            if (uniqueId != null && uniqueId.length() > 0) {
                pakDataObj.put(ApiKeys.uniqueId, uniqueId);
            }

            // The value sent under the new-password key is cpPassword.
            pakDataObj.put(ApiKeys.newPassword, cpPassword);
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(context));
            pakDataObj.put(ApiKeys.version, "281");
            pakDataObj.put(ApiKeys.device, 2);
            pakDataObj.put("lt", loginType);

            // Login types 2 and 3 identify the account by recoverInput. Any other type sends the
            // country code and mobile number instead.
            if (loginType == 2 || loginType == 3) {
                pakDataObj.put("hcd", recoverInput);

            } else {
                pakDataObj.put("it", countryCode);
                pakDataObj.put("smid", mobileNumber);

            }

            // Sent through the sessionless path, and the packet carries no session id. Any
            // exception is logged and the caller gets no result.
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 219, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(newPassword, e);
        }
    }

    /**
     * Returns the packet id, or "" if building the JSON fails.
     */
    public static String sendRingbitTransferRequest(int amount, String rid, long utid) {
        String randromPacketId= "";

        try {
            randromPacketId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 3012);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.packageId, randromPacketId);
            // The recipient is given by utid when positive and by rid when non-empty, and both may
            // be sent.
            if (utid > 0) {
                pakDataObj.put("toUtId", utid);
            }

            if (!TextUtils.isEmpty(rid)) {
                pakDataObj.put("rid", rid);
            }
            pakDataObj.put("coinAmount", amount);
            pakDataObj.put(ApiKeys.typeLabel, 1);
            pakDataObj.put("sndMd", 2);
            pakDataObj.put("rmk", "sendRingbitTransferRequest");
            OutgoingPacket outgoingPacket= new OutgoingPacket(randromPacketId, 3012, 13, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return randromPacketId;
    }

    public static void sendSearchCelebrityRequest(String schedule, String loadImg, String loadUrl, String runSchedule, int svType, int stype) {
        JSONObject pakDataObj;
        OutgoingPacket outgoingPacket;

        String packetId;
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 34);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.schedulePm, runSchedule);
            pakDataObj.put(ApiKeys.state, stype);
            pakDataObj.put("sv", svType);
            pakDataObj.put("pType", 10);
            addServiceUtidWithLiveAppCheck(pakDataObj);
            outgoingPacket= new OutgoingPacket(packetId, 34, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (JSONException e) {
            AppLog.printStackTrace(schedule, e);
        }
    }

    /**
     * Writes action and packageId into the caller's json, so that object is changed and any values
     * already under those keys are replaced. A null json throws NullPointerException, which is not
     * caught here.
     */
    public static String sendSessionLessPacket(int action, int packetType, JSONObject json) {
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();

            json.put(ApiKeys.action, action);
            json.put(ApiKeys.packageId, packetId);

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, action, packetType, json);

            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    public static void sendSessionValidationRequest(String schedule) {

        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 76);
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Carries the owner's user table id together with the device id.
            pakDataObj.put("utId", UserTableHelper.getInstance(App.getContext()).getOwnerUserTableId());
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(App.getContext()));
            pakDataObj.put(ApiKeys.deviceCode, 3);
            pakDataObj.put(ApiKeys.version, "281");
            pakDataObj.put("apt", 1);

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 76, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(schedule, e);
        }
    }

    public static void sendSettingsUpdatedRequest(int aType, boolean emailSubFlg) {
        try {
            String packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject obj;
            obj= new JSONObject();
            obj.put(ApiKeys.action, 507); // updates a settings toggle
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            obj.put(ApiKeys.packageId, packetId);
            obj.put("sn", aType);
            obj.put("tglV", emailSubFlg);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 507, 4, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e1) {
            AppLog.printStackTrace(logTag, e1);
        }
    }

    public static String sendShareListForMediaRequest(String contentID, String cntntId, int svType, int loadLmt, String runSchedule, long utid) {
        String packetId= "";
        JSONObject pakDataObj;
        OutgoingPacket outgoingPacket;

        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.action, 250);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.newsFeedId, contentID);
            pakDataObj.put("cntntId", cntntId);
            pakDataObj.put(ApiKeys.scaleFactor, svType);
            pakDataObj.put("lmt", loadLmt);
            // The pivot is added only for a non-null runSchedule.
            if (runSchedule != null) {
                pakDataObj.put("pvtUUID", runSchedule);
            }
            addServiceUtidWithRoleCheck(pakDataObj, utid);
            outgoingPacket= new OutgoingPacket(packetId, 250, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

        return packetId;
    }

    public static String sendShareListForStatusRequest(String contentID, int svType, int loadLmt, String runSchedule, long utid) {
        String packetId= "";

        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.action, 115);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put(ApiKeys.scaleFactor, svType);
            pakDataObj.put(ApiKeys.newsFeedId, contentID);
            pakDataObj.put("lmt", loadLmt);
            // The pivot is added only for a non-null runSchedule.
            if (runSchedule != null) {
                pakDataObj.put("pvtUUID", runSchedule);
            }
            addServiceUtidWithRoleCheck(pakDataObj, utid);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 115, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

        return packetId;
    }

    public static String sendSignOutMsg() {

        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 22);
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 22, 3, pakDataObj);
            // Unlike the other session requests here, sign-out goes through
            // sendPacketWithoutResender rather than sendPacketWithProperCheck.
            CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
        } catch (Exception e1) {
            AppLog.printStackTrace(logTag, e1);
            return "";
        }

        return packetId;
    }

    public static String sendSingleCelebrityNewsfeed(String schedule, long pageId, FeedPageParams FeedLoadingInfo, int scaleFactor) {


        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();

            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 110);
            pakDataObj.put("wOnrId", pageId);
            pakDataObj.put("wOnrT", 10);
            pakDataObj.put(ApiKeys.scaleFactor, scaleFactor);

            // The page size is fixed at 10 items.
            pakDataObj.put("lmt", 10);

            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // The pivot is sent only when the timestamp is nonzero. A null FeedLoadingInfo throws,
            // is caught, and the method returns "".
            if (FeedLoadingInfo.getTimestamp() != 0) {
                pakDataObj.put("pvtUUID", FeedLoadingInfo.getPivotId());
            }

            addServiceUtidWithLiveAppCheck(pakDataObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 110, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);


        } catch (Exception e) {
            AppLog.printStackTrace(schedule, e);
            return "";
        }

        return packetId;
    }

    public static String sendSingleNewsPortalFeedRequest(boolean fetchFromServer, FeedPageParams feedLoadingInfo, long pageId, long activationTime, int scaleFactor, int wOnrT) {
        String packetId= "";
        try {

            packetId= PacketIdGenerator.getRandromPacketId();

            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 110);
            pakDataObj.put("wOnrId", pageId);
            pakDataObj.put("wOnrT", wOnrT);
            pakDataObj.put(ApiKeys.scaleFactor, scaleFactor);
            pakDataObj.put("lmt", 10);

            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            // Same pivot rule as the celebrity feed: a zero timestamp sends no pivot, and a null
            // feedLoadingInfo makes the method return "".
            if (feedLoadingInfo.getTimestamp() != 0) {
                pakDataObj.put("pvtUUID", feedLoadingInfo.getPivotId());
            }
            addServiceUtidWithLiveAppCheck(pakDataObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 110, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;
    }

    public static void sendSkillListRequest(long utid, boolean check, long dmlogbLoadingAccountCurrent) {
        String packeID;
        JSONObject object;
        OutgoingPacket outgoingPacket;
        try {
            packeID= PacketIdGenerator.getRandromPacketId();
            object= new JSONObject();

            object.put(ApiKeys.action, 236);
            // utId is sent only when check is true. The service id helper still receives
            // dmlogbLoadingAccountCurrent either way.
            if (check) {
                object.put("utId", utid);
            }

            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put(ApiKeys.packageId, packeID);
            addServiceUtidWithRoleCheck(object, dmlogbLoadingAccountCurrent);
            addServiceUtidWithLiveAppCheck(object);
            outgoingPacket= new OutgoingPacket(packeID, 236, 5, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {

            AppLog.printStackTrace(logTag, e);
        }

    }

    public static void sendSpamListRequest(int spamType) {

        try {
            String packetid= PacketIdGenerator.getRandromPacketId();
            OutgoingPacket outgoingPacket;
            JSONObject object= new JSONObject();
            object.put(ApiKeys.packageId, packetid);
            object.put(ApiKeys.action, 1001);
            object.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            object.put("spmt", spamType);
            outgoingPacket= new OutgoingPacket(packetid, 1001, 5, object);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception ignored) {
        }

    }

    /**
     * Unlike the other builders, JSON errors propagate to the caller instead of being logged. A
     * null provider or session lookup failure also reaches the caller.
     */
    public static void sendStatusLikeFetchRequest(String nfID, String myMediaContentID, int actionId, long likeId, int svType, int pType, long utId) throws JSONException {

        String packetId= PacketIdGenerator.getRandromPacketId();
        JSONObject pakDataObj= new JSONObject();
        pakDataObj.put(ApiKeys.action, 92);
        pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
        pakDataObj.put(ApiKeys.packageId, packetId);
        // The feed id and its type are sent only together, and only for a non-empty nfID.
        if (!TextUtils.isEmpty(nfID)) {
            pakDataObj.put("nfId", nfID);
            pakDataObj.put(ApiKeys.type, actionId);
        }

        pakDataObj.put("actT", pType);
        pakDataObj.put("cntntId", myMediaContentID);
        // The paging fields (pivot, scale and a limit of 10) are added only when likeId is
        // positive.
        if (likeId > 0) {
            pakDataObj.put("pvtid", likeId);
            pakDataObj.put(ApiKeys.scaleFactor, svType);
            pakDataObj.put("lmt", 10);
        }
        addServiceUtidWithRoleCheck(pakDataObj, utId);
        addServiceUtidWithLiveAppCheck(pakDataObj);
        OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 92, 5, pakDataObj);
        CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

    }

    public static final void sendSyncRequestToServer(String runSchedule) {
        JSONObject jObj;
        try {
            String packetId= PacketIdGenerator.getRandromPacketId();
            jObj= new JSONObject();
            jObj.put(ApiKeys.action, 71);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jObj.put(ApiKeys.schedulePm, runSchedule);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 71, 5, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    public static void sendUnseenNotificationCount(long ownerTableUserId) {

        String packetId;
        OutgoingPacket outgoingPacket;
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject obj= new JSONObject();
            obj.put(ApiKeys.action, 1013);
            obj.put(ApiKeys.packageId, packetId);
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // Only the ids are sent, and the service id helper receives the owner table id.
            addServiceUtidWithRoleCheck(obj, ownerTableUserId);
            outgoingPacket= new OutgoingPacket(packetId, 1013, 5, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    public static void sendUpateForMobileNumberType(String verification_code, int transferErrorCount) {

        try {
            String packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 501);
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            pakDataObj.put("utId", UserTableHelper.getInstance(App.getContext()).getUserTableId());
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(App.getContext()));
            pakDataObj.put(ApiKeys.transferId, verification_code);
            pakDataObj.put(ApiKeys.numberType, transferErrorCount);
            addServiceUtidWithLiveAppCheck(pakDataObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 501, 4, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

    }

    /**
     * A null albumDTO throws, is caught, and is logged under caption, so nothing is sent.
     */
    public static void sendUpdateAlbumCoverImageRequest(String caption, AlbumDTO albumDTO, long utId) {
        try {
            String packetID= PacketIdGenerator.getRandromPacketId();
            JSONObject obj= new JSONObject();
            obj.put(ApiKeys.action, 1012);
            obj.put(ApiKeys.packageId, packetID);
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            obj.put("mdaT", albumDTO.getMediaType());
            obj.put("albId", albumDTO.getAlbId());
            obj.put("cvrURL", albumDTO.getCvImgWithoutPrefix());
            obj.put(ApiKeys.height, albumDTO.getImgHight());
            obj.put(ApiKeys.width, albumDTO.getImgWidth());
            addServiceUtidWithLiveAppCheck(obj);
            addServiceUtidWithRoleCheck(obj, utId);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetID, 1012, 4, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {

            AppLog.printStackTrace(caption, e);
        }
    }

    public static String sendUpdateProfileSettingRequest(String key, int value) {

        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            JSONObject obj= new JSONObject();
            obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            obj.put(ApiKeys.action, 25);
            obj.put(ApiKeys.packageId, packetId);
            // The caller's key is written after sessionId, action and packageId and before
            // numberOfHidden and pType. A key equal to one of those either replaces it or is
            // replaced by it. The count of 1 matches this single field.
            obj.put(key, value);
            obj.put(ApiKeys.numberOfHidden, 1);
            obj.put("pType", UserTableHelper.getInstance(App.getContext()).getUserProfileType());
            addServiceUtidWithLiveAppCheck(obj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 25, 4, obj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

        return packetId;
    }

    /**
     * Sends a profile update under action 25. loadLmt is the number of entries taken from
     * imInfo/ioData, and defLan decides whether the fields go flat or inside "pDTO".
     */
    public static String sendUpdateRequest(String schedulePm, int loadLmt, int imInfo[], String ioData[], ArrayList<Integer> mYearList, ArrayList<Integer> runId, int defLan, long pageid) {
        JSONObject jObj;
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            jObj= new JSONObject();
            HashMap<Integer, String> data= new HashMap<>();
            // pages and similar profiles send their fields inside a nested "pDTO" object
            if (defLan == 3 || BasicProfile.isServiceTypePage(defLan) || defLan == 10 || defLan == 40 || defLan == 5 || defLan == 6) {
                // In this branch mYearList and runId are ignored and no numberOfHidden count is
                // written. Only service-type pages also get "pId" and "type".
                JSONObject pageInfoDtoObj= new JSONObject();
                // imInfo and ioData must each hold at least loadLmt entries, and every imInfo
                // value must be a valid index into profileFieldKeys. If not, the exception is
                // caught and nothing is sent.
                for (int i= 0; i < loadLmt; i++) {
                    pageInfoDtoObj.put(PacketIdGenerator.profileFieldKeys[imInfo[i]], ioData[i]);
                    data.put(imInfo[i], ioData[i]);
                }
                if (BasicProfile.isServiceTypePage(defLan)) {
                    pageInfoDtoObj.put("pId", pageid);
                    pageInfoDtoObj.put("type", defLan);
                }
                jObj.put("pDTO", pageInfoDtoObj);
            } else {
                for (int i= 0; i < loadLmt; i++) {
                    jObj.put(PacketIdGenerator.profileFieldKeys[imInfo[i]], ioData[i]);
                    data.put(imInfo[i], ioData[i]);
                }
                // A non-empty list is read at indices 0, 1 and 2, so it needs at least three
                // items. A shorter list throws, the exception is caught below, and the method
                // returns "" without sending. The same applies to runId.
                if (mYearList != null && mYearList.size() > 0) {
                    jObj.put(ApiKeys.birthday, mYearList.get(0));
                    jObj.put("bMnth", mYearList.get(1));
                    jObj.put("bYr", mYearList.get(2));
                    jObj.put("byPvc", false);
                    // Each date block adds four keys (day, month, year and privacy flag), so the
                    // count grows by 4. Example: 3 fields plus a birthday and a marriage date give
                    // 3 + 4 + 4 = 11.
                    loadLmt+= 4;
                }
                if (runId != null && runId.size() > 0) {
                    jObj.put("mDay", runId.get(0));
                    jObj.put("mMnth", runId.get(1));
                    jObj.put("mYr", runId.get(2));
                    jObj.put("myPvc", false);
                    loadLmt+= 4;
                }
                jObj.put(ApiKeys.numberOfHidden, loadLmt);
            }
            // The sent fields are stored under the same packet id that this method returns. This
            // is skipped when the map is null.
            if (NewProfileAboutActivity.pendingUpdates != null) {
                NewProfileAboutActivity.pendingUpdates.put(packetId, data);
            }
            jObj.put("pType", defLan);
            jObj.put(ApiKeys.action, 25);
            jObj.put(ApiKeys.packageId, packetId);
            jObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            addServiceUtidWithRoleCheck(jObj, pageid);
            addServiceUtidWithLiveAppCheck(jObj);
            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 25, 4, jObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

        } catch (Exception e) {
            AppLog.printStackTrace(schedulePm, e);
            return "";
        }

        return packetId;

    }

    public static String sendUserDetailsRequest(long utId, String rid) {
        JSONObject pakDataObj;
        OutgoingPacket outgoingPacket;
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();
            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.action, 204);
            pakDataObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            // utId is sent only when positive, and rid only when non-empty. With neither, the
            // request names no user.
            if (utId > 0) {
                pakDataObj.put("utId", utId);
            }

            if (!TextUtils.isEmpty(rid)) {
                // the id is sent with the "21" prefix
                if (!rid.startsWith("21")) {
                    // The prefix is added only when missing, so it is never doubled. For example,
                    // "123" becomes "21123" while "21123" stays unchanged.
                    rid= "21" + rid;
                }
                pakDataObj.put(ApiKeys.uniqueId, rid);
            }

            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put("pType", 1);
            addServiceUtidWithLiveAppCheck(pakDataObj);
            outgoingPacket= new OutgoingPacket(packetId, 204, 5, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;

    }


    public static String sendVerifyMobileCodeRequestForSignIn(final Context ctx, String mmbrPhone, String md, String packet_code, String packid, int vcTyp, int idGen, String authId, String UID) {
        JSONObject pakDataObj;
        String packetId= "";
        try {
            packetId= PacketIdGenerator.getRandromPacketId();

            pakDataObj= new JSONObject();
            pakDataObj.put(ApiKeys.packageId, packetId);
            pakDataObj.put(ApiKeys.uniqueId, mmbrPhone);
            pakDataObj.put(ApiKeys.action, 1100);
            pakDataObj.put("sb", vcTyp);
            pakDataObj.put("idgt", idGen);
            // idGen 1 sends the auth token pair plus the mobile fields. Any other value sends only
            // the code from packid, and only when it is non-null.
            if (idGen == 1) {
                pakDataObj.put("authToken", authId);
                pakDataObj.put("authUid", UID);
                pakDataObj.put(ApiKeys.mobileDc, md);
                pakDataObj.put(ApiKeys.mobile, packet_code);
            } else {
                if (packid != null) {
                    pakDataObj.put("vc", packid);
                }
            }
            LanguageDTO language= LocalizationUtils.getLanguage(ctx);
            // The language ISO name is sent only when a language is found for the context.
            if (language != null) {
                pakDataObj.put("lngISO", language.getIsoName());
            }
            pakDataObj.put(ApiKeys.deviceCode, 3);
            // "apt" goes out as the string "1" here but as the number 1 in the session validation
            // request. Each request keeps its own type.
            pakDataObj.put("apt", "1");
            pakDataObj.put("did", PacketIdGenerator.GET_DEVICEID(ctx));

            OutgoingPacket outgoingPacket= new OutgoingPacket(packetId, 1100, 3, pakDataObj);
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
        return packetId;


    }


}
