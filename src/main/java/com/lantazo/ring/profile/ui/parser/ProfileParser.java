/*
 * Turns server JSON about profiles, albums, images and contacts into local objects, and builds
 * call-charge text from saved preferences. Some methods write into shared state instead of
 * returning it: getAcceptRequest saves through GroupManager, getAlbumListFromJSON fills the
 * caller's album map, and getAllImagesList fills the static image map and list on
 * PacketIdGenerator. Most methods catch exceptions inside, so a bad payload gives a partial or
 * empty result rather than a thrown error.
 */
package com.lantazo.ring.profile.ui.parser;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.lantazo.baseclasses.Profile;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.NewsFeedParser;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.callcharge.CallRateFormatter;
import com.lantazo.ring.ui.PacketIdGenerator;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.PrivacyParser;

import app.request.GroupManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileParser {

	/**
	 * Runs only when the payload's unique id matches userId, ignoring case, and the friend is
	 * already known to GroupManager. Keys read with getString or getInt are required: a missing
	 * one throws, ends the method without saving, and leaves the fetched profile object partly
	 * changed.
	 */
	public static void getAcceptRequest(Context context, JSONObject rootJson, String userId) {

		try {
			if (userId.equalsIgnoreCase(rootJson.getString(ApiKeys.uniqueId))) {
				Profile profile = GroupManager.getInstance(context).getFriendProfile(userId);
				if (profile != null) {

					profile.setFirstName(rootJson.getString(ApiKeys.firstName));
					profile.setGender(rootJson.getString(ApiKeys.group));
					profile.setCountry(rootJson.getString(ApiKeys.country));
					// The stored phone is the two values joined with no separator, so "+1" and
					// "5550100" give "+15550100".
					profile.setMobilePhone(rootJson.getString(ApiKeys.mobileDc) + rootJson.getString(ApiKeys.mobile));
					profile.setEmail(rootJson.getString("el"));
					profile.setPresence(rootJson.getInt(ApiKeys.personalNumber));
					profile.setWhatisInYourMind(rootJson.getString(ApiKeys.watermarkImage));

					int friendStatus = rootJson.getInt(ApiKeys.friendStatus);
					profile.setFriendShipStatus(friendStatus);

					// set image values
					if (rootJson.has(ApiKeys.profileImage)) {
						String imageUrl = rootJson.getString(ApiKeys.profileImage);
						// A value of one character or less counts as no image, so the flag is
						// cleared and the path is emptied.
						if (imageUrl.length() > 1) {
							profile.setHasImage(true);
							profile.setImagePath(imageUrl);
						} else {
							profile.setHasImage(false);
							profile.setImagePath("");
						}
					} else {
						profile.setHasImage(false);
						profile.setImagePath("");
					}

					// set cover image values
					if (rootJson.has(ApiKeys.coverImage)) {
						String coverImageUrl = rootJson.getString(ApiKeys.coverImage);
						if (coverImageUrl.length() > 1) {
							profile.setHasCoverImage(true);
							profile.setCoverImagePath(coverImageUrl);
						} else {
							profile.setHasCoverImage(false);
							profile.setCoverImagePath("");
						}
					} else {
						profile.setHasCoverImage(false);
						profile.setCoverImagePath("");
					}
					// These fields are reset on every accepted update rather than read from the
					// payload.
					profile.setBirthday("");
					profile.setRingEmail("");
					profile.setUpdateTime(0);
					profile.setContactUpdateTime(0);

					GroupManager.getInstance(context).addOrUpdateFriendProfile(profile);

				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * albumMap is shared across calls and removes duplicates: an album whose id is already in the
	 * map is skipped, so the returned list holds only albums new to this call. Entries without
	 * "albId" are ignored. A missing required key stops the loop, and albums added before it stay
	 * in both the map and the list.
	 */
	public static List<AlbumDTO> getAlbumListFromJSON(JSONObject rootJson, Map<String, AlbumDTO> albumMap) {

		List<AlbumDTO> albumList = new ArrayList<AlbumDTO>();
		try {
			JSONArray jArray = rootJson.getJSONArray(ApiKeys.albumList);
			for (int i = 0; i < jArray.length(); i++) {
				AlbumDTO albumDetails = new AlbumDTO();
				JSONObject object = jArray.getJSONObject(i);
				if (object.has("albId")) {
					albumDetails.setAlbId(object.getString("albId"));
					albumDetails.setAlbn(object.getString(ApiKeys.albumName));
					albumDetails.setCvImg(object.optString("cvrURL"));
					albumDetails.setImgHight(object.optInt(ApiKeys.imageHeight));
					albumDetails.setImgWidth(object.optInt(ApiKeys.imageWidth));
					albumDetails.setUpdateTime(object.optLong("ut"));
					albumDetails.setTotalImageCount(object.getInt(ApiKeys.messageCount));
					albumDetails.setAlbumType(object.getInt("albT"));

					AppLog.error("Album fetch", "Cover Image of " + albumDetails.getAlbn() + " " + albumDetails.getCvImg());

					// The map entry and the list entry are added together, so an album is returned
					// at most once across calls that share the same map.
					if (!albumMap.containsKey(albumDetails.getAlbId())) {
						albumMap.put(albumDetails.getAlbId(), albumDetails);
						albumList.add(albumDetails);
					}

				}
			}

		} catch (Exception e) {

		}

		return albumList;
	}

	/**
	 * Always returns true, even when parsing fails. Images are keyed by their "imgId", so fetching
	 * the same image again replaces the earlier entry instead of adding another.
	 */
	public static boolean getAllImagesList(JSONObject rootJson, String authUserId, String friendUseId) {

		try {
			JSONArray imgListArray = rootJson.getJSONArray(ApiKeys.imageList);
			for (int i = 0; i < imgListArray.length(); i++) {
				// The album id comes from the root object rather than the image entry, so every
				// image in one payload is tagged with the same album.
				String albumId = rootJson.getString("albId");
				JSONObject object = imgListArray.getJSONObject(i);
				FeedImage picture = NewsFeedParser.getSingleImageObjectFromJson("pro", object, authUserId, friendUseId);

				if (picture != null) {
					if (PacketIdGenerator.imageMap == null) {
						PacketIdGenerator.imageMap = new HashMap<String, FeedImage>();
					}
					picture.setAlbId(albumId);
					PacketIdGenerator.imageMap.put(object.getString("imgId"), picture);
				}

			}
			// Runs only when the whole loop succeeds; if an entry throws, the map may hold new
			// images that the list does not yet show.
			refreshImageList();

		} catch (Exception e) {
			AppLog.error("NOVAK", e.toString());
		}

		return true;
	}

	// Rebuilds the image list from the values of the image map.
	private static void refreshImageList() {

		// A new list object is created, so code holding the old list keeps the old contents, and
		// the order follows the HashMap's iteration order, not the server's order.
		PacketIdGenerator.imageList = new ArrayList<FeedImage>();
		Iterator<Entry<String, FeedImage>> it = PacketIdGenerator.imageMap.entrySet().iterator();

		while (it.hasNext()) {
			Entry<String, FeedImage> pairs = it.next();
			String key = pairs.getKey();
			PacketIdGenerator.imageList.add(PacketIdGenerator.imageMap.get(key));
		}

	}

	/**
	 * Friend and non-friend charges use separate preference keys. An unset visibility preference
	 * defaults to 1, which means the charge is shown. When it is shown, the formatted rate is
	 * placed into a string-resource template. If formatting throws, the text stays empty and an
	 * empty Spanned is returned.
	 */
	public static Spanned getCallChargeText(Activity activity, boolean isFriend) {
		float callRate = 0;
		boolean isShowMyCharge = false;
		if (isFriend) {
			callRate = PreferenceStore.getFloat("preffriendcallrate", 0.0f);
			isShowMyCharge = PreferenceStore.getInt("preffriendcallacs", 1) == 1;
		} else {
			callRate = PreferenceStore.getFloat("prefnonfriendcallrate", 0.0f);
			isShowMyCharge = PreferenceStore.getInt("prefnonfriendanocallacs", 1) == 1;
		}
		String htmlText = "";
		if (isShowMyCharge) {
			try {
				String calChargeText = activity.getResources().getString(R.string.own_tarrif_profile_txt);
				htmlText = String.format(calChargeText, CallRateFormatter.getFormatedCallRateFromCallCharge(callRate));
			} catch (Exception e) {

			}
		} else {
			htmlText = activity.getResources().getString(R.string.own_tarrif_call_diable_txt);
		}

		return Html.fromHtml(htmlText);
	}

	/**
	 * Works like getCallChargeText, but when the charge is shown it returns the formatted rate
	 * alone, without the surrounding template text.
	 */
	public static Spanned getCallChargeTextProfile(Activity activity, boolean isFriend) {
		float callRate = 0;
		boolean isShowMyCharge = false;
		if (isFriend) {
			callRate = PreferenceStore.getFloat("preffriendcallrate", 0.0f);
			isShowMyCharge = PreferenceStore.getInt("preffriendcallacs", 1) == 1;
		} else {
			callRate = PreferenceStore.getFloat("prefnonfriendcallrate", 0.0f);
			isShowMyCharge = PreferenceStore.getInt("prefnonfriendanocallacs", 1) == 1;
		}
		String htmlText = "";
		if (isShowMyCharge) {
			try {
				htmlText = CallRateFormatter.getFormatedCallRateFromCallCharge(callRate);
			} catch (Exception e) {
			}
		} else {
			htmlText = activity.getResources().getString(R.string.own_tarrif_call_diable_txt);
		}
		return Html.fromHtml(htmlText);
	}

	/**
	 * Missing string fields become empty strings through optString, and missing numbers become
	 * zero. A missing contact array, or an entry that is not an object, ends parsing and returns
	 * the contacts built so far.
	 */
	public static ArrayList<Profile> getFriendContactList(JSONObject rootJson) {
		ArrayList<Profile> contactList = new ArrayList<Profile>();

		try {
			JSONArray jsonArray = rootJson.getJSONArray(ApiKeys.contactList);
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject object = jsonArray.getJSONObject(i);

				Profile friends = new Profile();

				friends.setUserIdentity(object.optString(ApiKeys.uniqueId));
				friends.setFirstName(object.optString(ApiKeys.firstName));
				// The user table id is set only when present, so otherwise it keeps whatever value
				// a new Profile starts with.
				if (object.has("utId")) {
					friends.setUserTableId(object.getLong("utId"));
				}
				friends.setCommonFriend(object.optInt("nmf"));
				friends.setImagePath(object.optString(ApiKeys.profileImage));
				friends.setProfileImageId(object.optString("prImId"));

				friends.setUpdateTime(object.optLong("ut"));
				contactList.add(friends);
			}
		} catch (Exception e) {

		}

		return contactList;

	}

	/**
	 * Applies a partial update: most fields change only when their key is present, but the
	 * verification status and the four fields at the end are always written, falling back to
	 * defaults. A JSONException stops the rest of the fields while keeping those already set, and
	 * a null profile is left alone.
	 */
	public static void parseMyProfile(Context context, JSONObject rootJson, Profile profile) {
		try {

			if (profile != null) {
				if (rootJson.has("rlMbrImg")) {
					profile.setRoyalMemberImage(rootJson.optString("rlMbrImg"));
				}
				if (rootJson.has("chta")) {
					profile.setChatAccess(rootJson.getInt("chta"));
				}
				if (rootJson.has("cla")) {
					profile.setCallAccess(rootJson.getInt("cla"));
				}
				if (rootJson.has("fda")) {
					profile.setFeedAccess(rootJson.getInt("fda"));
				}
				if (rootJson.has("isFlr")) {
					profile.setFollowerFlag(rootJson.getBoolean("isFlr"));
				}
				if (rootJson.has("flrc")) {
					profile.setFollowerCount(rootJson.getLong("flrc"));
				}
				if (rootJson.has("flngc")) {
					profile.setFollowingCount(rootJson.getLong("flngc"));
				}

				if (rootJson.has(ApiKeys.group)) {
					profile.setGender(rootJson.getString(ApiKeys.group));
				}
				if (rootJson.has(ApiKeys.country)) {
					profile.setCountry(rootJson.getString(ApiKeys.country));
				}

				if (rootJson.has(ApiKeys.coverImage)) {
					profile.setCoverImagePath(rootJson.getString(ApiKeys.coverImage));
				}
				if (rootJson.has("cImId")) {
					profile.setCoverImageId(rootJson.getString("cImId"));
				}

				if (rootJson.has(ApiKeys.coverImageX)) {
					profile.setStartX(rootJson.getInt(ApiKeys.coverImageX));
				}
				if (rootJson.has(ApiKeys.coverImageY)) {
					profile.setStartY(rootJson.getInt(ApiKeys.coverImageY));
				}
				if (rootJson.has("prImId")) {
					profile.setProfileImageId(rootJson.getString("prImId"));
				}

				if (rootJson.has(ApiKeys.profileImage)) {
					profile.setImagePath(rootJson.getString(ApiKeys.profileImage));
				}
				profile.setVerificationStatus(rootJson.optInt("vrfSts", 0));
				if (rootJson.has(ApiKeys.birthday)) {
					// A stored value of exactly 1 is saved as 0 milliseconds; any other value is
					// saved as given.
					if (rootJson.getInt(ApiKeys.birthday) == 1) {
						profile.setBirthDayMiliSeconds(0);
					} else {
						profile.setBirthDayMiliSeconds(rootJson.getLong(ApiKeys.birthday));
					}
				}

				if (rootJson.has("mDay")) {
					if (rootJson.getInt("mDay") == 1) {
						profile.setMarriageDay(0);
					} else {
						profile.setMarriageDay(rootJson.getLong("mDay"));
					}
				}

				if (rootJson.has("hc")) {
					profile.setHomeCity(rootJson.getString("hc"));
				}
				if (rootJson.has("cc")) {
					profile.setCurrentCity(rootJson.getString("cc"));
				}
				if (rootJson.has("am")) {
					profile.setAboutMe(rootJson.getString("am"));
				}
				// Privacy settings are saved only when GroupManager reports this profile's user
				// table id as the current user's own.
				if (rootJson.has("pvc") && GroupManager.getInstance(App.getContext()).isMySelf(profile.getUserTableId())) {

					PrivacyParser.parseAndSaveUserPrivacy("ProfileParser", 21,
							rootJson.getJSONArray("pvc"));
				}

				profile.setCollectorCount(rootJson.optLong("rcpntCnt", 0));
				profile.setContributorCount(rootJson.optLong("cntrbtrCnt", 0));
				profile.setVolunteer(rootJson.optBoolean("isVlntr", false));
				profile.setFundDetailUrl(rootJson.optString("fdUrl", ""));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
