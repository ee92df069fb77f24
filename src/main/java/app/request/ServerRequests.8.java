package app.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.newsfeed.helper.FeedStatusInfo;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.FcmTokenHolder;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.FriendUpdateStore;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.SessionUtils;
import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for server request packets. Each one puts an action code, a fresh packet id and,
 * except for login, the session id into a JSON body, then hands it to the communication provider.
 * Failures are logged, not thrown, except where a method catches only JSONException.
 */
public class ServerRequests {

    /**
     * Used by the methods that take no log tag. A logTag parameter hides this field inside its
     * method.
     */
    static String logTag = "MakeServerRequest";

    // region  -------------- requests for users details --------------------------------
    public static String sendIDsforUserDetails(String logtag, ArrayList<Long> uIdList) {
        try {
            // An empty list sends nothing and returns "". A null list throws inside the try and
            // also ends in "".
            if (uIdList.size() > 0) {
                String packetId = PacketIdGenerator.getRandromPacketId();

                JSONObject jsObject = new JSONObject();
                jsObject.put(ApiKeys.action, 32);
                JSONArray jsArray = new JSONArray();
                for (int i = 0; i < uIdList.size(); i++) {
                    jsArray.put(uIdList.get(i));
                }
                jsObject.put("idList", jsArray);
                jsObject.put(ApiKeys.packageId, packetId);
                jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

                // The same action code goes both into the body and to the packet. Change them
                // together.
                OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 32, 5, jsObject);
                CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
                // The packet id is returned so the caller can match the response to this request.
                return packetId;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(logtag, e);
        }
        // "" means no packet was sent.
        return "";
    }

    // endregion

    // region -------------- This method ignore the add friend update -------------
    public static void sendIgnoreFriendUpdate(String logTag, long frndUtId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put("utId", frndUtId);
            jsMainObject.put(ApiKeys.action, 128);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 128,
                    4, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // endregion

    // region ------------- This method is used to fetch other user full image details --------------
    public static void sendImageDetailsFetchRequest(String ncId, long ownerId) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put("imgId", ncId);
            jsMainObject.put(ApiKeys.action, 121);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsMainObject.put(ApiKeys.packageId, packetId);

            addServiceUtidWithRoleCheck(jsMainObject, ownerId);
            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 121,
                    5,
                    jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region ----------------- This method send suggestionIDs Request ---------------
    public static boolean sendInitialSuggestionIDsRequest(String logTag, Context context) {
        // The last check time defaults to 0, so on a first run the difference is the whole epoch
        // time in milliseconds and the gate opens. 14400000 ms is 4 × 60 × 60 × 1000.
        long time = System.currentTimeMillis() - PreferenceStore.getLong("prefSggstnLstChkTm", 0L);
        boolean sent = false;

        // request again only when the clock went back or more than four hours have passed
        if (NetworkUtils.isConnectedToInternet(context) && (time < 0 || (time > 14400000L))) {
            // The stored suggestions are cleared before the packet is built, so they are gone even
            // if building or sending then throws and false is returned.
            new FriendUpdateStore(context).clearSuggestionList();

            try {
                String packetId = PacketIdGenerator.getRandromPacketId();

                JSONObject jsMainObject = new JSONObject();
                jsMainObject.put(ApiKeys.action, 31);
                jsMainObject.put(ApiKeys.packageId, packetId);
                jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

                OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 31, 5, jsMainObject);
                CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
                sent = true;
            } catch (Exception e) {
                AppLog.printStackTrace(logTag, e);
            }
        }
        // True only when the gate opened and the send call returned without throwing. This method
        // reads the check time but never stores a new one, so it does not move the window itself.
        return sent;
    }
    // end region

    // region ---------------- This method send the like unlike update  ----------------

    public static void sendLikeUnlikeCommentUpdate(String logTag, int status, int actionType, long baseUtId, long ncTimeId, String ncId, long mediaTime,
                                                   int rootCntntType, String nfId, int scaleFactor, String albumId, long serviceUtId,
                                                   String contentId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 1123);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            jsObject.put("lkd", status);
            jsObject.put("actT", actionType);
            jsObject.put("utId", baseUtId);
            jsObject.put("cmntrId", ncTimeId);
            jsObject.put(ApiKeys.commentId, ncId);

            // Action type 1 sends the feed id and scale. Every other action type sends the root
            // content type and media time, and then picks its extra fields by root content type.
            if (actionType == 1) {
                jsObject.put(ApiKeys.newsFeedId, nfId);
                jsObject.put("pvc", scaleFactor);
            } else {
                jsObject.put("rtCntntType", rootCntntType);
                jsObject.put("mdaT", mediaTime);

                // Root content type 1001 takes the feed id and scale. Any other root type takes
                // the album id instead.
                if (rootCntntType == 1001) {
                    jsObject.put(ApiKeys.newsFeedId, nfId);
                    jsObject.put("pvc", scaleFactor);
                } else {
                    // With Android's JSONObject, putting a null value removes the key, so a null
                    // album id leaves albId out rather than sending null.
                    jsObject.put("albId", albumId);
                }
                // Without a content id the cntntId key is left out.
                if (contentId != null) {
                    jsObject.put("cntntId", contentId);
                }
            }

            addServiceUtidWithRoleCheck(jsObject, serviceUtId);
            addServiceUtidWithLiveAppCheck(jsObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 1123, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region ------------ This method send Like UnLike Image --------------------

    public static void sendLikeUnlikeImageUpdate(String albumId, String contentId, int status, long serviceUtId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 184);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            // Content type, media type and action type are fixed for image likes. The action code
            // 184 is the same one the status like uses.
            jsObject.put("rtCntntType", 1002);
            jsObject.put("cntntId", contentId);
            jsObject.put("albId", albumId);
            jsObject.put("lkd", status);
            jsObject.put("mdaT", 3);
            jsObject.put("actT", 2);

            addServiceUtidWithRoleCheck(jsObject, serviceUtId);
            addServiceUtidWithLiveAppCheck(jsObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 184, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (JSONException e) {
            AppLog.printStackTrace(logTag, e);
        }


    }

    // end region

    // region ---------- This method send like unlike status ------------------------
    public static void sendLikeUnlikeStatusUpdate(String logTag, String ncId, int status, int newsFeedId, int type, String cntntId, FeedStatusInfo statusInfo) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();

            // The nfId key carries ncId, and the int newsFeedId argument is sent as wOnrT.
            jsObject.put("nfId", ncId);
            jsObject.put(ApiKeys.action, 184);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            jsObject.put("lkd", status);
            jsObject.put("wOnrT", newsFeedId);
            jsObject.put(ApiKeys.type, type);
            jsObject.put("actT", 1);

            // The content id is sent only for types 2, 5 and 8, and only when it is neither null
            // nor empty.
            if ((type == 2 || type == 5 || type == 8) && !TextUtils.isEmpty(cntntId)) {
                jsObject.put("cntntId", cntntId);
            }

            // Only service type 1 passes the feed's own service user id to the helper. A null
            // statusInfo is handled the same as any other type.
            if (statusInfo != null) {
                if (statusInfo.serviceType == 1) {
                    addServiceUtidWithLiveAppCheck(jsObject, statusInfo.serviceUtId);
                } else {
                    addServiceUtidWithLiveAppCheck(jsObject);
                }
            } else {
                addServiceUtidWithLiveAppCheck(jsObject);
            }

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 184, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region --------------- This method send Live Banner Settings ---------------
    public static String sendLiveBannerSettings() {
        return sendHomeFeedNewBannerSettings(4);
    }

    // region ---------- This method send live status update ------------------------
    public static void sendLiveStatus(int status) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();

            jsObject.put(ApiKeys.action, 190);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put("lsts", status);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 190, 3, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // endregion

    // region ---------- This packet login to the server ------------------------
    public static String sendLoginRequest(int loginType) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 20);
            jsObject.put(ApiKeys.packageId, packetId);

            String ringId = PreferenceStore.getString("prefRingID", null);
            // The password falls back to "", so the password key is always present even when
            // nothing is stored.
            String encodedPassword = PreferenceStore.getString("encrpt_password", "");

            if (TextUtils.isEmpty(ringId)) {
                // A missing or empty ring id returns "" before anything is sent, and no sign-in
                // event fires.
                return "";
            }

            jsObject.put(ApiKeys.uniqueId, ringId);
            jsObject.put("did", PacketIdGenerator.GET_DEVICEID(App.getContext()));
            jsObject.put("lt", 1);
            jsObject.put(ApiKeys.userPassword, encodedPassword);
            String token = FcmTokenHolder.getFCMToken();
            // The push token goes under ApiKeys.date and is left out when it is null or empty.
            if (token != null && token.length() > 0) {
                jsObject.put(ApiKeys.date, token);
            }
            jsObject.put(ApiKeys.version, "281");
            jsObject.put(ApiKeys.device, 2);
            jsObject.put("apt", 1);
            jsObject.put("isBgLgn", true);   // enable background login
            jsObject.put("mdlNm", Build.MODEL);
            jsObject.put("osVsn", Build.VERSION.RELEASE);
            // These version fields are literals and do not follow the build's version by
            // themselves.
            jsObject.put("appVsnCd", 309);
            jsObject.put("appVsnNm", "5.7.8");

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 20, 3, jsObject);
            // This packet has no session id in it and goes through the session-less send path, not
            // sendPacketWithProperCheck.
            CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(outgoingPacket);

            // The sign-in event fires only after the send call returned without throwing. If it
            // throws itself, the catch returns "" even though the packet was already handed over.
            CheckInEventSender.getInstance().sendCustomSignInEvent(ringId, loginType);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // End

    // region ---------------- This method send the media album List ----------------------------------
    public static void sendMediaAlbumListRequest(String logTag, long baseUtId, long pageId, int type, String asc, int scaleFactor, long serviceUtId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.action, 256);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsMainObject.put("mdaT", type);

            if (!TextUtils.isEmpty(asc)) {
                jsMainObject.put("pvtUUID", asc);
            }

            jsMainObject.put("lmt", scaleFactor);

            // utId is sent only for another user's albums when no page is given. Your own albums
            // carry no utId.
            if (baseUtId > 0 && !GroupManager.getInstance(App.getContext()).isMySelf(baseUtId) && pageId == 0) {
                jsMainObject.put("utId", baseUtId);
            }

            // A page id above 0 skips the block above, so at most one of the two writes utId. Your
            // own page sends none.
            if (pageId > 0 && !GroupManager.getInstance(App.getContext()).getPageHelper().isMyPage(pageId)) {
                jsMainObject.put("utId", pageId);
            }

            // Here the live-app helper runs before the role helper, the reverse of the order in
            // the image-details, comment-like and feed-details builders.
            addServiceUtidWithLiveAppCheck(jsMainObject);
            addServiceUtidWithRoleCheck(jsMainObject, serviceUtId);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 256, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // endregion

    // region -------------- This method send the media based NewsFeedList Fetch Request ------------------
    public static String sendMediaFeedRequest(int scaleFactor, FeedPageParams feedPageModel, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.action, 719);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.scaleFactor, scaleFactor);

            // A zero timestamp marks the first page, so no pivot is sent. Later pages send the
            // pivot id to continue from.
            if (feedPageModel.getTimestamp() != 0) {
                jsMainObject.put("pvtUUID", feedPageModel.getPivotId());
            }

            jsMainObject.put("lmt", limit);

            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 719, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            // A null feedPageModel throws inside the try and ends here, so "" also covers a
            // missing page model.
            return "";
        }
    }
    // end region

    // region ---------- This method send media Trending Feed Request -------
    public static String sendMediaPageTrendingFeedRequest(String logTag, long pageId, int scale_factor, int endTime, int feedType, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.scaleFactor, scale_factor);
            jsMainObject.put("lmt", limit);
            jsMainObject.put(ApiKeys.action, 308);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 308, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region --------------- This method send the new MEDIA feed request ---------------
    public static String sendMediafeedRequest(String logTag, FeedPageParams feedPageModel, int scaleFactor, int feed_type, int feedtype) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            if (feedPageModel.getTimestamp() != 0) {
                jsMainObject.put("pvtUUID", feedPageModel.getPivotId());
            }

            jsMainObject.put(ApiKeys.scaleFactor, scaleFactor);
            jsMainObject.put(ApiKeys.action, 87);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            // Scale 2 asks for 10 items and every other scale sends a limit of 0.
            if (scaleFactor == 2) {
                jsMainObject.put("lmt", 10);
            } else {
                jsMainObject.put("lmt", 0);
            }
            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 87, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region ---------- This method send modify profession request --------
    public static String sendModifyProfessionRequest(ArrayList<String> professionInsertList, ArrayList<String> professionRemoved, long serviceUtId) {

        // The id is made outside the try, so it is returned even when building or sending threw
        // and nothing went out. A caller cannot tell failure from success by the return value
        // here, unlike the methods that return "".
        String packetId = PacketIdGenerator.getRandromPacketId();

        try {
            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 41);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);
            // svcutId is put directly here rather than through the role and live-app helpers the
            // other builders use.
            jsObject.put("svcutId", serviceUtId);

            // A null or empty list leaves its key out. With both lists empty the packet carries
            // only the action, session, packet id and svcutId.
            if (professionInsertList != null && professionInsertList.size() > 0) {
                JSONArray jsArray = new JSONArray();
                for (int i = 0; i < professionInsertList.size(); i++) {
                    jsArray.put(professionInsertList.get(i));
                }
                jsObject.put("prfAdd", jsArray);
            }

            if (professionRemoved != null && professionRemoved.size() > 0) {
                JSONArray jsArray = new JSONArray();
                for (int i = 0; i < professionRemoved.size(); i++) {
                    jsArray.put(professionRemoved.get(i));
                }
                jsObject.put("prfDel", jsArray);
            }

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 41, 4, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }

        return packetId;
    }
    // end region

    // region ---------------- Send Mood Change Request ---------------------------------------------
    public static void sendMoodChange(int newMood) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 193);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put("mood", newMood);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 193, 3, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // end region

    // region ---------------------This Method Generate the more feed image request --------------
    public static String sendMoreFeedImageRequest(String ncId, long serviceUTId, int start, int feedtype, int limit) {

        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put(ApiKeys.packageId, packetId);

            jsMainObject.put(ApiKeys.action, 139);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.newsFeedId, ncId);

            // The paging start goes under ApiKeys.state, and feedtype is sent as the scale factor.
            jsMainObject.put(ApiKeys.state, start);

            jsMainObject.put(ApiKeys.scaleFactor, feedtype);

            jsMainObject.put("lmt", limit);

            addServiceUtidWithLiveAppCheck(jsMainObject);
            addServiceUtidWithRoleCheck(jsMainObject, serviceUTId);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 139, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }

    // end region

    // region ----------------------------This method Generate the more feed Media Request ----------------------
    public static String sendMoreFeedMediaRequest(String ncId, int start, int feedtype, int limit) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put(ApiKeys.packageId, packetId);

            jsMainObject.put(ApiKeys.action, 140);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.newsFeedId, ncId);

            jsMainObject.put(ApiKeys.state, start);

            jsMainObject.put(ApiKeys.scaleFactor, feedtype);

            jsMainObject.put("lmt", limit);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 140, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }

    }

    // end region

    // region ----------------------- This method send the more feed status request --------
    public static String sendMoreFeedStatusRequest(String ncId, long state) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            jsMainObject.put(ApiKeys.packageId, packetId);

            jsMainObject.put(ApiKeys.action, 138);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            jsMainObject.put(ApiKeys.newsFeedId, ncId);

            jsMainObject.put(ApiKeys.state, state);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 138, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

    // region ---------------- This method send mutual friend request ----------------
    public static void sendMutualFriendRequest(String logTag, long utId) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();
            jsMainObject.put(ApiKeys.action, 118);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsMainObject.put("futId", utId);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 118, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // end region

    // region ---------------- Send MyProfileSettings Request ------
    public static void sendMyProfileSettingsRequest() {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.action, 28);
            jsObject.put(ApiKeys.packageId, packetId);
            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 28, 5, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }
    // end region

    // region ------------------ This method send newsFeed Details fetch request ------------------------------
    public static void sendNewsfeedDetailsRequest(String nfId, long wallOwnerId, long svcUtID) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();

            JSONObject jsObject = new JSONObject();
            jsObject.put(ApiKeys.action, 114);
            jsObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());
            jsObject.put(ApiKeys.packageId, packetId);

            jsObject.put(ApiKeys.newsFeedId, nfId);
            jsObject.put("wOnrId", wallOwnerId);

            addServiceUtidWithRoleCheck(jsObject, svcUtID);
            addServiceUtidWithLiveAppCheck(jsObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 114, 5, jsObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    // end region

    // region ------------------- This method send the feed list fetch request -------------------------
    public static String sendNewsfeedRequest(String logTag, FeedPageParams feedPageModel, int feedtype) {
        try {
            String packetId = PacketIdGenerator.getRandromPacketId();
            JSONObject jsMainObject = new JSONObject();

            if (feedPageModel.getTimestamp() != 0) {
                jsMainObject.put("pvtUUID", feedPageModel.getPivotId());
            }

            jsMainObject.put(ApiKeys.scaleFactor, feedtype);
            jsMainObject.put(ApiKeys.action, 88);
            jsMainObject.put(ApiKeys.packageId, packetId);
            jsMainObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

            // The limit is fixed at 10 items per page here, whatever the feed type.
            jsMainObject.put("lmt", 10);

            addServiceUtidWithLiveAppCheck(jsMainObject);

            OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 88, 5, jsMainObject);
            CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
            return packetId;
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
            return "";
        }
    }
    // end region

}
