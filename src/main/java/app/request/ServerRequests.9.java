package app.request;

import android.text.TextUtils;
import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import app.packet.OutgoingPacket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for outgoing server requests. Each one generates or accepts a packet id, fills a
 * JSON body with the action code, packet id and session id, and sends it through the communication
 * provider. Failures are logged under the caller's key or logTag and never retried.
 */
public class ServerRequests {

	static String logTag = "MakeServerRequest";

	/**
	 * Requests the news portal category list and returns the packet id, or an empty string if the
	 * request could not be built or sent.
	 */
	public static String sendNewsportalCatagoryList(String keys, long userId, int pType,int state, int limit, long roleUserId) {
	    try {
	        String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        JSONObject object = new JSONObject();
	        object.put("utId", userId);
	        object.put(com.lantazo.utils.ApiKeys.action, 294);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        object.put("pType", pType);
	        object.put(com.lantazo.utils.ApiKeys.state, state);
	        object.put("lmt", limit);
	        addServiceUtidWithLiveAppCheck(object);
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 294, 5, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	        return packetId;
	    } catch (Exception e) {
	        AppLog.printStackTrace(keys, e);
	        // An empty string tells the caller that no packet was sent.
	        return "";
	    }
	}

	public static void sendNewsportalFollowCatagoryIds(String keys, ArrayList<String> subs, ArrayList<String> unsubs, long pageId, int subscriptionType, int pType) {
	    // Passes 0 as roleUserId.
	    sendNewsportalFollowCatagoryIds(keys, subs, unsubs, pageId, subscriptionType, pType, 0L);
	}

	/**
	 * Sends the category ids to subscribe to and to unsubscribe from for a page. Either list may
	 * be null.
	 */
	public static void sendNewsportalCategoryRequest(String keys, ArrayList<String> subs, ArrayList<String> unsubs, long pageId, int subscriptionType, int pType, long roleUserId) {
	    try {
	        String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        JSONObject object = new JSONObject();
	        object.put("utId", pageId);
	        object.put(com.lantazo.utils.ApiKeys.action, 296);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        object.put(com.lantazo.utils.ApiKeys.subscriptionType, subscriptionType);
	        object.put("pType", pType);
	        if (subs != null) {
	            JSONArray subsArray = new JSONArray();
	            for (int i = 0; i < subs.size(); i++) {
	                subsArray.put(subs.get(i));
	            }
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, subsArray);
	        } else {
	            // org.json drops a key put with a null value, so a null list sends no key at all
	            // rather than an empty array.
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, null);
	        }
	        if (unsubs != null) {
	            JSONArray unsubsArray = new JSONArray();
	            for (int i = 0; i < unsubs.size(); i++) {
	                unsubsArray.put(unsubs.get(i));
	            }
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, unsubsArray);
	        } else {
	            object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, null);
	        }
	        addServiceUtidWithLiveAppCheck(object);
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 296, 4, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (Exception e) {
	        AppLog.printStackTrace(keys, e);
	    }
	}

	/**
	 * to change the status of notifications
	 * 
	 * @param list notifications whose status is changed
     */
	public static void sendNotificationChangeStatus(ArrayList<com.lantazo.ringme.NotificationItem> list, long roleUserId) {
		try {
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject object = new JSONObject();
			object.put(com.lantazo.utils.ApiKeys.action, 195);
			object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
			object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());

			// A null list sends the request with no notification id list.
			if (list != null) {
				JSONArray notificationIdList = new JSONArray();
				for (com.lantazo.ringme.NotificationItem item : list) {
					notificationIdList.put(item.getUuIdString());
				}
				object.put(com.lantazo.utils.ApiKeys.notificationIdList, notificationIdList);
			}
			
			addServiceUtidWithRoleCheck(object, roleUserId);
			addServiceUtidWithLiveAppCheck(object);

			//make packet and send packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 195, 5, object);
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);

		} catch (JSONException e) {
			// Only JSONException is caught here; other exceptions reach the caller.
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendNotificationDeleteRequest(ArrayList<com.lantazo.ringme.NotificationItem> list, long roleUserId) {
		try {
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject object = new JSONObject();
			object.put(com.lantazo.utils.ApiKeys.action, 112);
			object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
			object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());

			JSONArray notificationIdList = new JSONArray();
			// The list must not be null; a null list ends up in the catch block and nothing is
			// sent.
			for (com.lantazo.ringme.NotificationItem item : list) {
				notificationIdList.put(item.getUuIdString());
			}

			object.put(com.lantazo.utils.ApiKeys.notificationIdList, notificationIdList);
			
			addServiceUtidWithRoleCheck(object, roleUserId);
			addServiceUtidWithLiveAppCheck(object);

			//make packet and send packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 112, 5, object);
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
			
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}
	/**
	 * sends the offline port request to the server
	 * 
	 * @throws JSONException
     */
	public static void sendOfflinePortRequest(boolean isEnabled) throws JSONException {

		String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
		JSONObject object = new JSONObject();
		object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
		object.put(com.lantazo.utils.ApiKeys.requestId, GroupManager.getInstance(App.getContext()).getUserIdentity());

		object.put(com.lantazo.utils.ApiKeys.action, 83);
		object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
		//make packet
		OutgoingPacket op = new OutgoingPacket(packetId, 83, 5, object);
		//send packet
		app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(op);
	}

	/**
	 * Requests the profile of the signed-in user.
	 */
	public static void sendOwnerProfileRequest() {

		try {
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject object = new JSONObject();

			object.put(com.lantazo.utils.ApiKeys.action, 21);
			object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
			object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
			//make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 21, 5, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (JSONException e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Adds the action, packet id and session id to a body the caller has built, then sends it.
	 */
	public static String sendPacketWithSession(int packetType, int serverAction, JSONObject object) {
	    String packetId = "";
	    try {
	        packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        // The caller's object is changed in place; any action, packet id or session id already
	        // in it is overwritten. packetType is written as the action, while serverAction is
	        // passed only to the packet.
	        object.put(com.lantazo.utils.ApiKeys.action, packetType);
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, packetType, serverAction, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (JSONException e) {
	        AppLog.printStackTrace(logTag, e);
	    }
	    // If a JSONException occurs after the id is generated, that id is still returned although
	    // nothing was sent.
	    return packetId;
	}

	/**
	 * Requests a page list. The packet id is returned in every case.
	 */
	public static String sendPageListRequest(String key, int subType, String schedule, int state, int type, String counter, boolean getPopular) {
	    // The id is generated outside the try, so it is returned even when building or sending the
	    // packet fails.
	    String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	    try {
	        JSONObject jObj = new JSONObject();
	        jObj.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        jObj.put(com.lantazo.utils.ApiKeys.action, 299);
	        jObj.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        jObj.put("subscType", subType);
	        jObj.put("popular", getPopular);
	        // An empty or null schedule or counter is left out of the request.
	        if (!TextUtils.isEmpty(schedule)) {
	            jObj.put(com.lantazo.utils.ApiKeys.schedulePm, schedule);
	        }
	        jObj.put(com.lantazo.utils.ApiKeys.state, state);
	        jObj.put("pType", type);
	        if (!TextUtils.isEmpty(counter)) {
	            jObj.put("cntr", counter);
	        }
	        addServiceUtidWithLiveAppCheck(jObj);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 299, 5, jObj);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (Exception e) {
	        AppLog.printStackTrace(key, e);
	    }
	    return packetId;
	}
	
	/**
	 * Requests live stream information for the given page.
	 */
	public static void sendPageLiveStreamInfoRequest(long pageId){
		try {
			String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
			JSONObject jObj = new JSONObject();
			jObj.put(com.lantazo.utils.ApiKeys.action, 2042);
			jObj.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
			jObj.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
			jObj.put("utId", pageId);
			addServiceUtidWithLiveAppCheck(jObj);
			//make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 2042, 5, jObj);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
		} catch (Exception e) {
			AppLog.printStackTrace(logTag, e);
		}
	}

	public static void sendPageSubWithCategory(String keys, ArrayList<String> subs, ArrayList<String> unsubs, long pageId, int subscriptionType, int pType, boolean edit, long roleUserId) {
        try {
            String packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
            JSONObject object = new JSONObject();
            object.put("utId", pageId);
            object.put(com.lantazo.utils.ApiKeys.action, 296);
            object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
            object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
            object.put(com.lantazo.utils.ApiKeys.subscriptionType, subscriptionType);
            object.put("pType", pType);
            // Same action as sendNewsportalCategoryRequest, with the edit flag added.
            object.put("edt", edit);
            if (subs != null) {
                JSONArray subsArray = new JSONArray();
                for (int i = 0; i < subs.size(); i++) {
                    subsArray.put(subs.get(i));
                }
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, subsArray);
            } else {
                // As with the category request, a null list leaves the key out of the packet.
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_IDS, null);
            }
            if (unsubs != null) {
                JSONArray unsubsArray = new JSONArray();
                for (int i = 0; i < unsubs.size(); i++) {
                    unsubsArray.put(unsubs.get(i));
                }
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, unsubsArray);
            } else {
                object.put(com.lantazo.utils.ApiKeys.NEWS_PORTAL_NEW_CATEGORY_UNSUBSCRIPTION_IDS, null);
            }
            addServiceUtidWithRoleCheck(object, roleUserId);
            addServiceUtidWithLiveAppCheck(object);
            //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 296, 4, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
        } catch (Exception e) {
            AppLog.printStackTrace(keys, e);
        }
    }

	/**
	 * The caller supplies the packet id, so it can match the reply to its own request.
	 */
	public static void sendPhoneContactIsRingUser(ArrayList<String> contactList, String packetId) {
	    try {
	        JSONObject object = new JSONObject();
	        object.put(com.lantazo.utils.ApiKeys.action, 38);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        JSONArray array = new JSONArray();
	        // contactList must not be null; a null list is caught below and nothing is sent.
	        for (int i = 0; i < contactList.size(); i++) {
	            array.put(contactList.get(i));
	        }
	        object.put("cntctLst", array);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 38, 5, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (Exception e) {
	        // Only the message is logged, not the stack trace.
	        AppLog.error(logTag, e.getMessage());
	    }
	}

	/**
	 * Uploads phone contacts as name entries, each carrying a comma-separated list of numbers.
	 */
	public static void sendPhoneContactSyncRequest(java.util.List<com.lantazo.ringme.PhoneContact> itemList, boolean isuploadOnly) {
	    try {
	        String packetID = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        JSONObject object = new JSONObject();
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.action, 284);
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetID);
	        JSONArray array = new JSONArray();
	        int i = 0;
	        // Entries with the same name are merged only while they are adjacent, so the list must
	        // be grouped by name for all of one name's numbers to land in a single entry. Example:
	        // [A:111, A:222, B:333] gives two entries, A with "111,222" and B with "333". An empty
	        // list never enters the loop and sends an empty array.
	        while (i < itemList.size()) {
	            JSONObject json = new JSONObject();
	            json.put(com.lantazo.utils.ApiKeys.connection, itemList.get(i).getName());
	            String name = itemList.get(i).getName();
	            String number = itemList.get(i).getMobileNo();
	            // consecutive entries with the same name are merged into one comma-separated number list
	            int j = i + 1;
	            for (; j < itemList.size(); j++) {
	                if (name.equals(itemList.get(j).getName())) {
	                    number += "," + itemList.get(j).getMobileNo();
	                } else {
	                    // Jump to the first entry with a different name; the outer loop goes on
	                    // from there.
	                    i = j;
	                    break;
	                }
	            }
	            json.put(com.lantazo.utils.ApiKeys.CONVERSASION, number);
	            array.put(json);
	            // The inner loop ran to the end of the list, so the last group has been added;
	            // without this break the outer loop would repeat the same group forever.
	            if (j == itemList.size()) {
	                break;
	            }
	        }
	        object.put(com.lantazo.utils.ApiKeys.connectionList, array);
	        object.put("uo", isuploadOnly);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetID, 284, 4, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	    } catch (JSONException e) {
	        // Only JSONException is caught; other exceptions reach the caller.
	        AppLog.printStackTrace(logTag, e);
	    }
	}

	/**
	 * Posts a comment with optional media and tagged friends. Returns the packet id, or null if
	 * the request failed.
	 */
	public static String sendPostCommentRequest(String key, String impotId, StatusAndTaggedFriendsDto statusDTO, String imgUrl, int imgType, String thmUrl, long vidDuration, int wallOwnerType, int mediaType, String mediaIdentifier, int privacy, long userTableId, String pId, long roleUserId) {
	    try {
	        String packetId;
	        // A caller-supplied id is reused as the packet id so that a resend can carry the same
	        // id; otherwise a fresh one is generated.
	        if (pId != null) {
	            packetId = pId;
	        } else {
	            packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        }
	        JSONObject object = new JSONObject();
	        object.put("nfId", impotId);
	        object.put(com.lantazo.utils.ApiKeys.action, 181);
	        // imgUrl and thmUrl must not be null; a null ends up in the catch block, nothing is
	        // sent, and null is returned.
	        if (!imgUrl.equalsIgnoreCase("")) {
	            object.put("url", imgUrl);
	        }
	        object.put("uType", imgType);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        // This writes an empty status back into the caller's DTO as well as into the packet.
	        if (statusDTO.getStatus() == null) {
	            statusDTO.setStatus("");
	        }
	        object.put(com.lantazo.utils.ApiKeys.comment, statusDTO.getStatus());
	        if (statusDTO.hasTaggedFriends()) {
	            JSONArray taggedFriends = new JSONArray();
	            java.util.List<FriendTagInfo> list = statusDTO.getStatusFriendTagInfoDTOs();
				for (FriendTagInfo dto : list) {
	                JSONObject friend = new JSONObject();
	                friend.put(com.lantazo.utils.ApiKeys.START_INDEX, dto.getStartIndex());
	                friend.put("utId", dto.getUserTableId());
	                taggedFriends.put(friend);
	            }
	            object.put("cmnTgLst", taggedFriends);
	        }
	        if (!thmUrl.trim().equalsIgnoreCase("")) {
	            object.put("thmbUrl", thmUrl);
	        }
	        if (vidDuration > 0) {
	            object.put("drtn", vidDuration);
	        }
	        object.put("pvc", privacy);
	        object.put("utId", userTableId);
	        object.put("wOnrT", wallOwnerType);
	        object.put(com.lantazo.utils.ApiKeys.type, mediaType);
	        object.put("actT", 1);
	        // A content id is sent only for media types 2, 5 and 8, and only when it is non-empty.
	        if (mediaType == 2 || mediaType == 5 || mediaType == 8) {
	            if (!TextUtils.isEmpty(mediaIdentifier)) {
	                object.put("cntntId", mediaIdentifier);
	            }
	        }
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        addServiceUtidWithLiveAppCheck(object);
	        //make packet
			OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 181, 4, object);
			//send packet
			app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	        return packetId;
	    } catch (Exception e) {
	        AppLog.printStackTrace(key, e);
	        return null;
	    }
	}

	/**
	 * Sends a comment on an image, with action type 2 and media type 3. Returns the packet id, or
	 * null if the request failed.
	 */
	public static String sendPostImageCommentUpdate(StatusAndTaggedFriendsDto statusDTO, String nfId, String contentId, String albumId, String imgUrl, int imgType, String thmUrl, long vidDuration, int wallOwnerType, int type, int sourceType, int privacy, long userTableId, String pId, long roleUserId) {
	    try {
				String packetId;
				if (pId != null) {
	            packetId = pId;
	        } else {
	            packetId = com.lantazo.ring.ui.PacketIdGenerator.getRandromPacketId();
	        }
	        JSONObject object = new JSONObject();
	        object.put(com.lantazo.utils.ApiKeys.action, 181);
	        object.put(com.lantazo.utils.ApiKeys.sessionId, com.lantazo.utils.SessionUtils.getSessionId());
	        object.put(com.lantazo.utils.ApiKeys.PACKET_ID, packetId);
	        if (statusDTO.getStatus() == null) {
	            statusDTO.setStatus("");
	        }
	        object.put(com.lantazo.utils.ApiKeys.comment, statusDTO.getStatus());
	        if (statusDTO.hasTaggedFriends()) {
	            JSONArray taggedFriends = new JSONArray();
				java.util.List<FriendTagInfo> list = statusDTO.getStatusFriendTagInfoDTOs();
				for (FriendTagInfo dto : list) {
	                JSONObject friend = new JSONObject();
	                friend.put(com.lantazo.utils.ApiKeys.START_INDEX, dto.getStartIndex());
	                friend.put("utId", dto.getUserTableId());
	                taggedFriends.put(friend);
	            }
	            object.put("cmnTgLst", taggedFriends);
	        }
	        object.put("cntntId", contentId);
	        if (!imgUrl.equalsIgnoreCase("")) {
	            object.put("url", imgUrl);
	        }
	        object.put("uType", imgType);
	        object.put("rtCntntType", sourceType);
	        // Source type 1001 identifies the target by feed id and type; any other source type
	        // uses the album id.
	        if (sourceType == 1001) {
	            object.put("nfId", nfId);
	            object.put(com.lantazo.utils.ApiKeys.type, type);
	        } else {
	            object.put("albId", albumId);
	        }
	        // Unlike sendPostCommentRequest, the thumbnail is always set; a null value leaves the
	        // key out.
	        object.put("thmbUrl", thmUrl);
	        if (vidDuration > 0) {
	            object.put("drtn", vidDuration);
	        }
	        object.put("utId", userTableId);
	        object.put("pvc", privacy);
	        object.put("wOnrT", wallOwnerType);
	        object.put("actT", 2);
	        object.put("mdaT", 3);
	        addServiceUtidWithRoleCheck(object, roleUserId);
	        addServiceUtidWithLiveAppCheck(object);
	        //make packet
				OutgoingPacket outgoingPacket = new OutgoingPacket(packetId, 181, 4, object);
				//send packet
				app.communication.CommunicationHub.getCommunicationProvider().sendPacketWithProperCheck(outgoingPacket);
	        return packetId;
	    } catch (Exception e) {
	        AppLog.printStackTrace(logTag, e);
	    }
	    // Reached only after an exception, so null means nothing was sent.
	    return null;
	}
}
