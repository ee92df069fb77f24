package app.request;

import android.content.Context;
import android.os.Build;
import app.core.chat.db.GroupMemberStore;
import app.core.chat.manager.GroupInfoManager;
import app.core.chat.manager.ImageLoader;
import app.core.communication.CommunicationHub;
import app.core.packet.OutgoingPacket;
import com.lantazo.imsdk.GroupInformation;
import com.lantazo.imsdk.MemberDTO;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.FcmTokenHolder;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.CheckInEventSender;
import com.lantazo.utils.SessionUtils;
import com.lantazo.wallet.WalletDialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Builds and sends request packets for friends, feeds, groups and settings.
public class ServerRequests {

	static String logTag = "MakeServerRequest";

	/**
	 * The id is generated before the try, so it is returned even when building or sending fails.
	 * Unlike most senders here, this one never returns "" on failure.
	 */
	public static String sendFetchMySettingsRequest(String tag, String uniqueID) {

		String packetID = PacketIdGenerator.getRandromPacketId();

		try {
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.uniqueId, uniqueID);
			obj.put(ApiKeys.action, 28);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put(ApiKeys.PACKET_ID, packetID);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 28, 5, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
		return packetID;
	}

	public static void sendFetchSharedFeedListRequest(String tag, String nfId, String pivotUUID, long pvtPvtID, int limit) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();
			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 249);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.PACKET_ID, packetID);
			jsObj.put("nfId", nfId);
			jsObj.put(ApiKeys.scaleFactor, 2);
			jsObj.put("lmt", limit);
			jsObj.put("pvtUUID", pivotUUID);
			addServiceUtidWithRoleCheck(jsObj, pvtPvtID);
			addServiceUtidWithLiveAppCheck(jsObj);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 249, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
	}

	public static void sendFetchSingleContactRequest(long friendUTId) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();

			obj.put(ApiKeys.action, 24);
			obj.put(ApiKeys.PACKET_ID, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put("utId", friendUTId);

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 24, 5, obj);

			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * This request is session-less: no session id is put in the body, and it goes through the
	 * session-less send path. It returns "" when building or sending throws.
	 */
	public static String sendFirebaseCountRequest(Context context, String userid, String mobileDc, String phoneNumber) {
		try {
			String packetId = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.PACKET_ID, packetId);
			obj.put(ApiKeys.action, 485);
			obj.put(ApiKeys.requestId, userid);
			obj.put(ApiKeys.mobileDc, mobileDc);
			obj.put(ApiKeys.mobile, phoneNumber);
			obj.put("did", PacketIdGenerator.GET_DEVICEID(context));
			OutgoingPacket packet = new OutgoingPacket(packetId, 485, 3, obj);
			CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);
			return packetId;
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * Returns the packet id, or "" when building or sending throws.
	 */
	public static String sendFollowListFetchRequest(long serviceUTID, long pivotID, boolean follow, long pvtPvtID) {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 1065);
			jsObj.put(ApiKeys.PACKET_ID, packetID);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			// "utId" is omitted when serviceUTID is 0 or negative.
			if (serviceUTID > 0) {
				jsObj.put("utId", serviceUTID);
			}
			jsObj.put("follow", follow);
			jsObj.put("pvtid", pivotID);
			// Page size is fixed at 10 whatever the caller needs.
			jsObj.put("lmt", 10);
			addServiceUtidWithRoleCheck(jsObj, pvtPvtID);
			addServiceUtidWithLiveAppCheck(jsObj);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 1065, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetID;
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	public static void sendFriendAddRequestToAuth(JSONArray futureIds, long tid) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.PACKET_ID, packetID);

			// tid must match a known group. If the lookup returns null, the dereference below
			// throws, the catch logs it, and nothing is sent.
			GroupInformation group = GroupInfoManager.getInstance().getGroupInformation(tid);

			jsObj.put(ApiKeys.chatRupee, group.getRegisterServerPort());
			jsObj.put(ApiKeys.chatIp, group.getRegisterServerIp());
			jsObj.put(ApiKeys.futureIds, futureIds);
			jsObj.put(ApiKeys.action, 135);
			jsObj.put(ApiKeys.terminalId, tid);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 135, 7, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * callId serves as both the packet id and the call id. It is returned on success, and "" only
	 * on JSONException, because other exceptions are not caught here and reach the caller.
	 */
	public static String sendFriendCallAuthSignalRequest(long futID, int type, String callId, long mpId, int mpType,
			long fmpId, int fmpType) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("futId", futID);
			jsonObject.put(ApiKeys.action, 174);
			jsonObject.put(ApiKeys.PACKET_ID, callId);
			jsonObject.put(ApiKeys.callId, callId);
			jsonObject.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			// Each of the four optional page fields is left out when it is 0, so 0 means "not set"
			// for all of them.
			if (mpId != 0) {
				jsonObject.put("pId", mpId);
			}
			if (mpType != 0) {
				jsonObject.put("pType", mpType);
			}
			if (fmpId != 0) {
				jsonObject.put("fpId", fmpId);
			}
			if (fmpType != 0) {
				jsonObject.put("fpType", fmpType);
			}
			// Only type 2 sends CALL_TIME 2; every other type, including 0, sends 1.
			if (type == 2) {
				jsonObject.put(ApiKeys.callTime, 2);
			} else {
				jsonObject.put(ApiKeys.callTime, 1);
			}

			OutgoingPacket outgoingPacket = new OutgoingPacket(callId, 174, 6, jsonObject);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return callId;
		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	/**
	 * JSONException is thrown to the caller here rather than logged.
	 */
	public static void sendFriendChatAuthRequest(long futureID, String packetID, long serviceUTId, long myFriendServiceUTId, int requestType) throws JSONException {

		OutgoingPacket outgoingPacket;
		JSONObject jsObj;

		// No packet is built or sent when ImageLoader.isOwner accepts futureID.
		if (ImageLoader.isOwner(futureID)) {
			return;
		}

		// Any serviceUTId that is not one of my page ids is sent as 0, so "svcutId" is always
		// present.
		if (!ImageLoader.isMyPageId(serviceUTId)) {
			serviceUTId = 0;
		}

		// The packetID argument is replaced by a fresh id, so the value the caller passed never
		// reaches the packet.
		packetID = PacketIdGenerator.getRandromPacketId();
		jsObj = new JSONObject();
		jsObj.put(ApiKeys.action, 175);
		jsObj.put(ApiKeys.PACKET_ID, packetID);
		jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
		jsObj.put("svcutId", serviceUTId);

		// The target goes into exactly one of "futId" and "fsvcutId", and the other is sent as 0.
		// Types 1 and 2 and special profiles use "futId"; any other type uses "fsvcutId". For
		// example, requestType 3 with futureID 42 sends fsvcutId 42 and futId 0.
		if (requestType == 1 || ImageLoader.isSpecialProfile(futureID) || requestType == 2) {
			jsObj.put("fsvcutId", 0);
			jsObj.put("futId", futureID);
		} else {
			jsObj.put("fsvcutId", futureID);
			jsObj.put("futId", 0);
		}

		outgoingPacket = new OutgoingPacket(packetID, 175, 7, jsObj);
		CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	}

	public static void sendFriendOnlineOfflineStatus(long friendUtIds, int pType) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();
			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 199);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.PACKET_ID, packetID);
			jsObj.put("futId", friendUtIds);
			jsObj.put("pType", pType);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 199, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendFriendOnlineOfflineStatusWithMutual(long friendUtIds, int pType) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();
			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 199);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.PACKET_ID, packetID);
			jsObj.put("futId", friendUtIds);
			jsObj.put("pType", pType);
			jsObj.put("wmfc", true);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 199, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendFriendRequest(String tag, long friendUTId) {

		try {

			String tempPacketID = PacketIdGenerator.getRandromPacketId();

			JSONObject obj = new JSONObject();
			obj.put("utId", friendUTId);
			obj.put(ApiKeys.action, 127);
			obj.put(ApiKeys.PACKET_ID, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 127, 4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}

	}

	public static void sendFriendSearchRequest(String searchKey, int type, int phoneContactType) {
		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 34);
			jsObj.put(ApiKeys.schedulePm, searchKey);
			jsObj.put(ApiKeys.state, type);
			jsObj.put(ApiKeys.subCategory, phoneContactType);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.PACKET_ID, packetID);

			// The search event is recorded before the packet is sent, so it is counted even if
			// sending then throws.
			CheckInEventSender.getInstance().sendSearchRequestEvent(type, 0, searchKey);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 34, 5, jsObj);
			// This uses sendPacketWithoutResender rather than sendPacketWithProperCheck, which
			// most of the other senders here use.
			CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendFriendStatusRequestToAuth(ArrayList<MemberDTO> members, long tid) {
		// The ids are collected outside the try, so a null list or a null member throws to the
		// caller instead of being logged. Duplicates are kept, and an empty list sends an empty
		// array.
		JSONArray futureIds = new JSONArray();

		for (MemberDTO member : members) {
			futureIds.put(member.getMemberIdentity());
		}

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.PACKET_ID, packetID);
			jsObj.put(ApiKeys.futureIds, futureIds);
			jsObj.put(ApiKeys.action, 136);
			jsObj.put(ApiKeys.terminalId, tid);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 136, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * The caller must handle JSONException; "utId" and "pvtid" are always sent, even when they are
	 * 0.
	 */
	public static void sendFriendsContactListReq(long serviceUTID, long pivotId) throws JSONException {

		String packetID = PacketIdGenerator.getRandromPacketId();
		JSONObject jsObj = new JSONObject();
		jsObj.put(ApiKeys.action, 211);
		jsObj.put(ApiKeys.PACKET_ID, packetID);
		jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
		jsObj.put("utId", serviceUTID);
		jsObj.put("pvtid", pivotId);

		OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 211, 5, jsObj);
		CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	}

	/**
	 * Returns the packet id, or "" when building or sending throws.
	 */
	public static String sendFriendsNewsfeed(boolean wallPost, FeedPageParams pageParams, long wallOwnerId, int feedRequest, int wallOwnerType,
			long pvtPvtID) {

		try {
			String packetId = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			// The local action and ApiKeys.action must stay equal, because the packet is built
			// from the local value. Both start at 94 and become 110 for wall posts.
			int action = 94;

			if (wallPost) {
				jsObj.put(ApiKeys.action, 110);
				action = 110;
				jsObj.put("wOnrId", wallOwnerId);
				jsObj.put("wOnrT", wallOwnerType);
			} else
				jsObj.put(ApiKeys.action, 94);

			jsObj.put(ApiKeys.scaleFactor, feedRequest);
			jsObj.put(ApiKeys.PACKET_ID, packetId);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

			// The pivot is sent only when the timestamp is non-zero; with a zero timestamp the
			// request carries no "pvtUUID".
			if (pageParams.getTimestamp() != 0) {
				jsObj.put("pvtUUID", pageParams.getPivotId());
			}
			// Only feedRequest 2 asks for 10 items, and any other value sends a limit of 0. The
			// same feedRequest value is also sent as the scale factor.
			if (feedRequest == 2) {
				jsObj.put("lmt", 10);
			} else {
				jsObj.put("lmt", 0);
			}
			addServiceUtidWithRoleCheck(jsObj, pvtPvtID);
			addServiceUtidWithLiveAppCheck(jsObj);
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, action, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetId;
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	public static void sendGetRealIP() {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jsObj = new JSONObject();
			jsObj.put(ApiKeys.action, 1);
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put(ApiKeys.PACKET_ID, packetID);

			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 1, 5,
					jsObj);
			// Like the search request, this goes through sendPacketWithoutResender.
			CommunicationHub.getCommunicationProvider().sendPacketWithoutResender(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}

	}

	/**
	 * This is also session-less, with no session id in the body. It returns "" on any failure, so
	 * callers should treat "" as not sent.
	 */
	public static String sendGetRecoverdPasscodeRequest(String tag, Context context, String recoveryBase, String uniqueID, int lt, int simSlotNumber, boolean isAdditional) {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jobj = new JSONObject();
			jobj.put(ApiKeys.action, 217);
			jobj.put(ApiKeys.PACKET_ID, packetID);
			jobj.put("rb", recoveryBase);

			jobj.put(ApiKeys.uniqueId, uniqueID);
			jobj.put("lt", lt);
			jobj.put("did", PacketIdGenerator.GET_DEVICEID(context));

			// The version is sent as the string "281", not as a number.
			jobj.put(ApiKeys.version, String.valueOf(281));
			jobj.put(ApiKeys.device, 2);
			jobj.put("sb", simSlotNumber);
			jobj.put("isAdtnl", isAdditional);

			jobj.put("as", WalletDialogs.getApkSource());

			String fcmToken = FcmTokenHolder.getFCMToken();
			// The token is added only when it is non-null and non-empty; otherwise the key is
			// absent rather than empty.
			if (null != fcmToken && fcmToken.length() > 0)
				jobj.put(ApiKeys.date, fcmToken);

			jobj.put("mdlNm", android.os.Build.MODEL);
			jobj.put("osVsn", android.os.Build.VERSION.RELEASE);
			jobj.put("apt", 1);

			OutgoingPacket packet = new OutgoingPacket(packetID, 217, 3, jobj);
			CommunicationHub.getCommunicationProvider().sendSessionLessPacketWithProperCheck(packet);
			return packetID;

		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
			return "";
		}

	}

	/**
	 * JSONException is thrown to the caller rather than logged.
	 */
	public static void sendGroupChatAuthRequest(long groupID, String packetID) throws JSONException {

		OutgoingPacket outgoingPacket;
		JSONObject jsObj;

		// Both 0 and -1 count as no group, and the method returns without sending anything.
		if (groupID != 0 && groupID != -1) {
			GroupMemberStore groupMemberStore = new GroupMemberStore();
			ArrayList<MemberDTO> presentMemberList = groupMemberStore.getAllPresentMembersOfGroup(groupID);

			// A packet goes out only when the group has present members and its stored isActive is
			// 0; otherwise nothing is sent.
			if (presentMemberList.size() != 0 && groupMemberStore.getGroupByTagId(groupID).getIsActive() == 0) {
				// The packetID argument is overwritten here as well, so the caller's value is
				// never used.
				packetID = PacketIdGenerator.getRandromPacketId();
				jsObj = new JSONObject();
				jsObj.put(ApiKeys.action, 134);
				jsObj.put(ApiKeys.PACKET_ID, packetID);
				jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());

				JSONArray futureIds = new JSONArray();
				for (int i = 0; i < presentMemberList.size(); i++) {
					// avoid putting self id
					if (UserTableHelper.getInstance(App.getContext()).getUserTableId() != presentMemberList.get(i).getMemberIdentity()) {
						futureIds.put(presentMemberList.get(i).getMemberIdentity());
					}
				}

				jsObj.put(ApiKeys.futureIds, futureIds);
				// The terminal id is sent as a string here, while sendFriendStatusRequestToAuth
				// sends it as a number.
				jsObj.put(ApiKeys.terminalId, groupID + "");
				outgoingPacket = new OutgoingPacket(packetID, 134, 7, jsObj);
				CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			}

		}
	}

	/**
	 * Only JSONException is caught, so other runtime exceptions reach the caller; "" is returned
	 * for JSONException.
	 */
	public static String sendGroupFeedRequest(long groupID, int scaleFactor, FeedPageParams pageParams, int limit) {
		OutgoingPacket outgoingPacket;
		JSONObject jsObj;
		try {

			String packetId = PacketIdGenerator.getRandromPacketId();

			jsObj = new JSONObject();
			// The wall owner fields are added only for a positive groupID, always with owner type
			// 99. Any other id sends the request without a wall owner.
			if (groupID > 0) {
				jsObj.put("wOnrId", groupID);
				jsObj.put("wOnrT", 99);
			}
			jsObj.put(ApiKeys.scaleFactor, scaleFactor);
			jsObj.put(ApiKeys.action, 198);

			// As in sendFriendsNewsfeed, a zero timestamp leaves out "pvtUUID".
			if (pageParams.getTimestamp() != 0)
				jsObj.put("pvtUUID", pageParams.getPivotId());
			jsObj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jsObj.put("lmt", limit);
			jsObj.put(ApiKeys.PACKET_ID, packetId);
			outgoingPacket = new OutgoingPacket(packetId, 198, 5, jsObj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			return packetId;
		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}
	}

	public static void sendHideUnhideFeedRequest(String tag, boolean hide, String nfId, long pvtPvtID) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.PACKET_ID, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put(ApiKeys.action, 187);
			obj.put(ApiKeys.newsFeedId, nfId);
			obj.put(ApiKeys.HIDDEN, true);
			addServiceUtidWithLiveAppCheck(obj);
			addServiceUtidWithRoleCheck(obj, pvtPvtID);
			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 187, 4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
	}

	public static void sendHideUnhideUpdateFromCircleRequest(String tag, boolean hide, ArrayList<Long> listOfCircleIds) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.PACKET_ID, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put(ApiKeys.action, 310);
			obj.put(ApiKeys.HIDDEN, hide);
			JSONArray array = new JSONArray();
			// An empty list sends an empty "IDLst"; ids keep their list order.
			for (int i = 0; i < listOfCircleIds.size(); i++) {
				array.put(listOfCircleIds.get(i));
			}
			obj.put("IDLst", array);

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 310,
					4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}
	}

	public static void sendHideUnhideUserFeedRequest(String tag, boolean hide, long utId, long pvtPvtID) {
		try {
			String tempPacketID = PacketIdGenerator.getRandromPacketId();
			JSONObject obj = new JSONObject();
			obj.put(ApiKeys.action, 203);
			obj.put(ApiKeys.PACKET_ID, tempPacketID);
			obj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			obj.put("utId", utId);
			obj.put(ApiKeys.HIDDEN, hide);

			addServiceUtidWithLiveAppCheck(obj);

			addServiceUtidWithRoleCheck(obj, pvtPvtID);

			OutgoingPacket outgoingPacket = new OutgoingPacket(tempPacketID, 203, 4, obj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (Exception e) {
			AppLog.printStackTrace(tag, e);
		}

	}

	/**
	 * Banner location 0 is used when no location is given.
	 */
	public static String sendHomeFeedBannerSettings() {
		return sendHomeFeedNewBannerSettings(0);
	}

	public static String sendHomeFeedNewBannerSettings(int bannerLocation) {

		try {
			String packetID = PacketIdGenerator.getRandromPacketId();

			JSONObject jobj = new JSONObject();
			jobj.put(ApiKeys.action, 145);
			jobj.put(ApiKeys.PACKET_ID, packetID);
			jobj.put(ApiKeys.sessionId, SessionUtils.getSessionId());
			jobj.put("bnrLctn", bannerLocation);

			OutgoingPacket packet = new OutgoingPacket(packetID, 145, 5, jobj);
			CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(packet);
			return packetID;

		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
			return "";
		}

	}

}
