/*
 * Converts server JSON for news-feed items into NewsFeed objects, plus a small Glide helper that
 * loads a feed image into an ImageView. The entry points getFeedFromJson, getFeedFromJsonUpdate
 * and getFeedFromJsonAddStatusType1 first call fillFeedCommon, which sets the fields every feed
 * shares, including the type that the later switches read. They then call parseByWallOwnerType,
 * which picks a content parser from the wall owner type. Each content parser switches on the feed
 * type, and the media types continue through parseMediaList and getAlbumDetail into image or media
 * lists. Any exception thrown along this path is logged, and the entry point returns null instead
 * of a partly filled feed.
 */
package com.lantazo.newsfeed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.newsfeed.helper.AlbumDetail;
import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.newsfeed.helper.MoodDto;
import com.lantazo.newsfeed.helper.NamedLocation;
import com.lantazo.newsfeed.helper.PagesFeedHelper;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.utils.ApiKeys;
import core.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedParser {
    /**
     * Parses every element of imageList with the album-aware overload of
     * getSingleImageObjectFromJson. A single element that fails to parse makes the whole list
     * fail, because a null result is turned into an exception here instead of being skipped. An
     * empty array gives an empty list.
     */
    private static ArrayList<FeedImage> parseImageList(String TAG, NewsFeed feed, AlbumDetail albumDetail, JSONArray imageList) throws Exception {
        ArrayList<FeedImage> post = new ArrayList<FeedImage>();

        for (int i = 0; i < imageList.length(); i++) {

            FeedImage tempImageFeed = getSingleImageObjectFromJson(TAG, imageList.getJSONObject(i), albumDetail);
            if (tempImageFeed != null) {
                post.add(tempImageFeed);
            } else {
                // The message carries the type, status id and wall owner type so the log written
                // by the entry point's catch block identifies the bad feed.
                throw new Exception("tempImageFeed = null" + " type = " + feed.getType() + " for nfID = " + feed.getStatusId() + " for WallOwnerType = " + feed.getWallOwnerType());
            }
        }
        return post;
    }

    /**
     * Keys read with get* are mandatory and throw JSONException when absent: the type, "nfId",
     * "wlOnr", the time key and "at". Counters and flags read with opt* fall back to 0 or false.
     * The remaining optional parts are guarded with has() and stay unset when missing.
     */
    private static void fillFeedCommon(String TAG, NewsFeed feed, JSONObject feedDtls) throws JSONException {

        feed.setType(feedDtls.getInt(ApiKeys.type));
        // A missing listType and a listType of 0 both mean a normal feed. Any other value marks
        // the feed as live, and from then on the "live" object becomes mandatory.
        if (feedDtls.has(ApiKeys.listType) && feedDtls.getInt(ApiKeys.listType) != 0) {
            feed.setLiveFeed(true);
            LiveFeed lfeed = new LiveFeed();
            lfeed.setLiveType(feedDtls.getInt(ApiKeys.listType));
            JSONObject liveJson = feedDtls.getJSONObject("live");
            // Every live field is read with opt*, so a sparse "live" object still parses, with 0
            // or empty strings in the missing fields.
            lfeed.setDuration(liveJson.optInt("drtn"));
            lfeed.setStreamId(liveJson.optString("streamId"));
            lfeed.setStreamUrl(liveJson.optString("url"));
            lfeed.setLiveMediaType(liveJson.optInt("type"));
            lfeed.setViewerCount(liveJson.optLong("vwc"));
            lfeed.setLocation(liveJson.optString("lctn"));
            lfeed.setiHeight(liveJson.optInt(ApiKeys.imageHeightAlt));
            lfeed.setiWidth(liveJson.optInt(ApiKeys.imageWidthAlt));
            lfeed.setImgUrl(liveJson.optString("img"));
            lfeed.setTtl(liveJson.optString(ApiKeys.title));
            lfeed.setStartTime(liveJson.optLong(ApiKeys.startTime));
            lfeed.setEndTime(liveJson.optLong(ApiKeys.endTime));
            feed.setLiveDto(lfeed);
        } else {
            feed.setLiveFeed(false);
        }

        feed.setStId(feedDtls.getString("nfId"));
        feed.setWallOwner(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("wlOnr")));
        feed.setTm(feedDtls.getLong(ApiKeys.time));
        feed.setNl(feedDtls.optInt(ApiKeys.notificationLevel, 0));
        feed.setiLike(feedDtls.optInt(ApiKeys.itemList, 0));
        feed.setNc(feedDtls.optInt(ApiKeys.noCount, 0));
        feed.setiComment(feedDtls.optInt(ApiKeys.inviteCount, 0));
        feed.setNumberOfShare(feedDtls.optInt(ApiKeys.notifSettings, 0));
        feed.setiShare(feedDtls.optInt(ApiKeys.isFlag, 0));
        feed.setSharable(feedDtls.optBoolean(ApiKeys.issue, false));
        // The status text and its tagged friends always get a DTO, even when the JSON has neither,
        // because getStatusAndTaggedFriendsDto defaults to an empty status and an empty tag list.
        feed.setStatusAndTaggedFriendsDto(getStatusAndTaggedFriendsDto(feedDtls));
        if (feedDtls.has("loctn")) {
            feed.setNamedLocation(NamedLocation.getNamedLocation(feedDtls.getJSONObject("loctn")));
        }
        feed.setAt(feedDtls.getLong("at"));
        if (feedDtls.has(ApiKeys.profileImagePrivacy))
            feed.setPrImPr(feedDtls.getInt(ApiKeys.profileImagePrivacy));
        if (feedDtls.has("cmntr"))
            feed.setCommenter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("cmntr")));
        if (feedDtls.has("shrer"))
            feed.setSharer(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("shrer")));
        if (feedDtls.has("lkr"))
            feed.setLiker(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("lkr")));
        if (feedDtls.has("sc"))
            feed.setShowContinue(feedDtls.getBoolean("sc"));
        if (feedDtls.has(ApiKeys.statusLength))
            feed.setStartLimit(feedDtls.getLong(ApiKeys.statusLength));
        if (feedDtls.has("fTgLst")) {
            feed.setFriendTags(getFriendTagInfoDTOList(feedDtls.getJSONArray("fTgLst")));
            // When "tfc" is absent, the count falls back to the size of the parsed tag list. For
            // example, three entries in "fTgLst" and no "tfc" gives a total of 3.
            feed.setTotalTaggedFriendCount(feedDtls.optInt("tfc", feed.getFriendTags() == null ? 0 : feed.getFriendTags().size()));
        }

        if (feedDtls.has("mdLst")) {
            feed.setMoods(getMoodList(feedDtls.getJSONArray("mdLst")));
        }
        if (feedDtls.has("fpvc")) {
            feed.setFeedPrivacy(feedDtls.getInt("fpvc"));
        }
        // These trailing fields are all optional and default to 0 or false. A feed that omits them
        // is treated as not saved, not hidden and not edited.
        feed.setSubType(feedDtls.optInt("stp", 0));
        feed.setSaved(feedDtls.optBoolean("svd", false));
        feed.setSavedTime(feedDtls.optLong("stm", 0));
        feed.setIsHidden(feedDtls.optBoolean("ishdn", false));
        feed.setEdited(feedDtls.optBoolean("edtd", false));
        feed.setValidity(feedDtls.optInt("vldt", 0));
    }

    /**
     * Routes the feed to a content parser according to its wall owner type. Wall types that
     * BasicProfile.isServiceTypePage accepts are checked first, and every other value falls into
     * the explicit list below. A type that matches nothing throws, which makes the entry point
     * return null.
     */
    private static void parseByWallOwnerType(String TAG, NewsFeed feed, JSONObject feedDtls) throws Exception {
        if (BasicProfile.isServiceTypePage(feed.getWallOwnerType())) {
            // Wall type 99 requires a guest writer object, so a missing "gstWtr" throws. For the
            // other types the guest writer is read only when present.
            if (feed.getWallOwnerType() == 99) {
                feed.setGuestWriter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("gstWtr")));
            } else if (feedDtls.has("gstWtr")) {
                feed.setGuestWriter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("gstWtr")));
            }
            parseTypeContent(TAG, feed, feedDtls);
        } else {
            // Wall types 1, 2, 3, 5, 6 and 10 share the generic handling: an optional guest
            // writer, then parseTypeContent.
            if (feed.getWallOwnerType() == 1
                    || feed.getWallOwnerType() == 2
                    || feed.getWallOwnerType() == 3
                    || feed.getWallOwnerType() == 5
                    || feed.getWallOwnerType() == 6
                    || feed.getWallOwnerType() == 10) {
                if (feed.getWallOwnerType() == 99) {
                    feed.setGuestWriter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("gstWtr")));
                } else if (feedDtls.has("gstWtr")) {
                    feed.setGuestWriter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("gstWtr")));
                }
                parseTypeContent(TAG, feed, feedDtls);
            } else if (feed.getWallOwnerType() == 7) {
                parseNewsPortalFeed(TAG, feed, feedDtls);
            } else if (feed.getWallOwnerType() == 15) {
                parseNewsPortalFeed(TAG, feed, feedDtls);
            } else if (feed.getWallOwnerType() == 20) {
                parseLinkOrMedia(TAG, feed, feedDtls);
            } else if (feed.getWallOwnerType() == 25) {
                parsePageFeed(TAG, feed, feedDtls);
            } else if (feed.getWallOwnerType() == 35) {
                parseLinkOrMedia(TAG, feed, feedDtls);
            } else if (feed.getWallOwnerType() == 40 || feed.getWallOwnerType() == 99) {
                if (feed.getWallOwnerType() == 99) {
                    feed.setGuestWriter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("gstWtr")));
                } else if (feedDtls.has("gstWtr")) {
                    feed.setGuestWriter(BasicProfile.getBasicProfileFromJson(feedDtls.getJSONObject("gstWtr")));
                }

                parseTypeContent(TAG, feed, feedDtls);
            } else {
                throw new Exception("Invalid WallOwnerType = " + feed.getWallOwnerType() + " for nfID = " + feed.getStatusId());
            }
        }
    }

    /**
     * The "npFeedInfo" object is mandatory for page feeds and is read before the type check. Type
     * 1 needs nothing more, types 2 through 10 carry an album, and any other type throws.
     */
    private static void parsePageFeed(String TAG, NewsFeed feed, JSONObject feedDtls) throws Exception {
        feed.setPagesParentDTO(PagesFeedHelper.getPagesFeedInfo(feedDtls.getJSONObject("npFeedInfo")));
        switch (feed.getType()) {
            case 1:
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                parseMediaList(TAG, feed, feedDtls);
                break;

            default:
                throw new Exception("Invalid type = " + feed.getType() + " for nfID = " + feed.getStatusId() + " for WallOwnerType = " + feed.getWallOwnerType());
        }
    }

    /**
     * Type 1 may carry a link preview and nothing else. Types 2 through 10 require album details,
     * and any other type is rejected with an exception.
     */
    private static void parseTypeContent(String TAG, NewsFeed feed, JSONObject feedDtls) throws Exception {
        switch (feed.getType()) {
            case 1:
                if (feedDtls.has("lnk")) {
                    feed.setUrlMetaDto(getUrlMetaDto(feedDtls.getJSONObject("lnk")));
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                parseMediaList(TAG, feed, feedDtls);
                break;

            default:
                throw new Exception("Invalid type = " + feed.getType() + " for nfID = " + feed.getStatusId() + " for WallOwnerType = " + feed.getWallOwnerType());
        }
    }

    /**
     * The link is read before the type check, so any type may carry one. Only types 1 and 5
     * through 10 are accepted here, which means types 2 to 4 throw on these walls.
     */
    private static void parseLinkOrMedia(String TAG, NewsFeed feed, JSONObject feedDtls) throws Exception {
        if (feedDtls.has("lnk")) {
            feed.setUrlMetaDto(getUrlMetaDto(feedDtls.getJSONObject("lnk")));
        }
        switch (feed.getType()) {
            case 1:
                break;// Nothing will be done. Just link will be saved
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                parseMediaList(TAG, feed, feedDtls);
                break;
            default:
                throw new Exception("Invalid type = " + feed.getType() + " for nfID = " + feed.getStatusId() + " for WallOwnerType = " + feed.getWallOwnerType());
        }
    }

    /**
     * Portal info takes precedence. A "lnk" object is read only when "npFeedInfo" is absent, so a
     * feed that has both keeps just the portal info.
     */
    private static void parseNewsPortalFeed(String TAG, NewsFeed feed, JSONObject feedDtls) throws Exception {

        if (feedDtls.has("npFeedInfo")) {
            feed.setPagesParentDTO(NewsPortalFeedInfo.getNewsPortalFeedInfo(feedDtls.getJSONObject("npFeedInfo")));
        } else if (feedDtls.has("lnk")) {
            feed.setUrlMetaDto(getUrlMetaDto(feedDtls.getJSONObject("lnk")));
        }

        switch (feed.getType()) {
            case 1:
                break;// Nothing will be done
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                parseMediaList(TAG, feed, feedDtls);
                break;
            default:
                throw new Exception("Invalid type = " + feed.getType() + " for nfID = " + feed.getStatusId() + " for WallOwnerType = " + feed.getWallOwnerType());

        }
    }

    /**
     * Maps a feed type to an activity type: 3 gives 2, 1 or 2 gives 3, and every other value gives
     * 1. For example, a feed type of 7 gives 1.
     */
    public static int getActivityType(int feedType) {
        if (feedType == 3) {
            return 2;
        } else if (feedType == 2 || feedType == 1) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * Reads the album header from "albmDtls". The name, "albId", "utId" and "mdaT" are mandatory,
     * and "albT" defaults to 1. Media type 3 is handled as an image album; every other media type
     * is read as a media list from "mdaLst".
     */
    public static AlbumDetail getAlbumDetail(String TAG, NewsFeed feed, JSONObject albmDtls)
            throws Exception {
        AlbumDetail albumDetail = new AlbumDetail();
        albumDetail.setAlbumName(albmDtls.getString(ApiKeys.albumName));
        albumDetail.setAlbumId(albmDtls.getString("albId"));
        albumDetail.setAlbumType(albmDtls.optInt("albT", 1));
        albumDetail.setAlbumOwnerUtid(albmDtls.getLong("utId"));
        albumDetail.setMediaType(albmDtls.getInt("mdaT"));
        if (albumDetail.getMediaType() == 3) {
            // The image type is stored before the image list is parsed because each parsed image
            // copies its image type from this AlbumDetail. Reversing these two steps would leave
            // the images with the image type the object held before it was set.
            albumDetail.setImageType(albmDtls.getInt("imT"));
            albumDetail.setImageListWithSerialSort(parseImageList(TAG, feed, albumDetail, albmDtls.getJSONArray("imageList")));
        } else {
            albumDetail.setMediaDTOs(getMediaDTOList(albmDtls.getJSONArray("mdaLst"), albumDetail.getMediaType(), feed.getStatusId(), albumDetail));
        }

        return albumDetail;
    }

    /**
     * The comment text defaults to "" when absent. Every "cmntTags" entry is parsed with the flag
     * set to true, the same flag used for status tags and unlike the friend-tag list.
     */
    public static StatusAndTaggedFriendsDto getCommentWithTaggedFriendsDto(JSONObject json) throws JSONException {
        String comment = json.optString(ApiKeys.comment, "");
        ArrayList<FriendTagInfo> friendTags = new ArrayList<FriendTagInfo>();
        if (json.has("cmntTags")) {
            JSONArray cmntTags = json.getJSONArray("cmntTags");
            for (int i = 0; i < cmntTags.length(); i++) {
                friendTags.add(FriendTagInfo.getFriendTagInfoDTO(cmntTags.getJSONObject(i), true));
            }
        }
        return StatusAndTaggedFriendsDto.getStatusAndTaggedFriendsDto(comment, friendTags);
    }

    /**
     * Full parse used for ordinary feeds. After the common fields and the content are filled in,
     * the sharing keys decide what is returned. With "orgFd", the result is the original (shared)
     * feed, with this feed attached as its newest sharer. With "whShrLst", the result is this
     * feed, with its sharers attached. Otherwise the result is this feed alone.
     */
    public static NewsFeed getFeedFromJson(String TAG, JSONObject feedDtls) {
        NewsFeed feed = new NewsFeed();
        try {
            fillFeedCommon(TAG, feed, feedDtls);
            parseByWallOwnerType(TAG, feed, feedDtls);

            feed.setSharedFeedId(feedDtls.optString("sfId", null));
            if (feedDtls.has("orgFd")) {
                // The original is parsed recursively. If it fails to parse, the sharer is
                // discarded too, because returning a sharer without its original would leave a
                // dangling share.
                NewsFeed sharedFeed = getFeedFromJson(TAG, feedDtls.getJSONObject("orgFd"));
                if (sharedFeed == null)
                    return null;
                feed.setSharedFeed(sharedFeed);
                // The sharer being parsed goes first, followed by any sharers the original already
                // listed. Entries whose status id equals this feed's are dropped, so the same
                // share never appears twice.
                ArrayList<NewsFeed> oldSharedFeeds = new ArrayList<NewsFeed>();
                oldSharedFeeds.add(feed);
                if (sharedFeed.getWhoshared() != null) {
                    for (NewsFeed item : sharedFeed.getWhoshared()) {
                        if (!item.getStatusId().equals(feed.getStatusId())) {
                            oldSharedFeeds.add(item);
                        }
                    }
                }
                sharedFeed.setWhoshared(oldSharedFeeds);
                // When the original reports no total share count, it falls back to its own share
                // counter so the share count is not shown as zero.
                if (sharedFeed.getTotalShare() == 0) {
                    sharedFeed.setTs(sharedFeed.getNumberOfShare());
                }
                // In this branch only the returned original gets makeDecision. The sharer is
                // reachable only through the original's sharer list.
                sharedFeed.makeDecision();
                return sharedFeed;
            } else if (feedDtls.has("whShrLst")) {
                ArrayList<NewsFeed> sharedFeeds = new ArrayList<NewsFeed>();
                JSONArray oldSharedFeeds = feedDtls.getJSONArray("whShrLst");
                // Each sharer is parsed recursively and linked back to this feed. A sharer that
                // fails to parse returns null and is skipped, so one bad entry does not drop the
                // whole feed.
                for (int i = 0; i < oldSharedFeeds.length(); i++) {
                    JSONObject json = oldSharedFeeds.getJSONObject(i);
                    NewsFeed sharedFeed = getFeedFromJson(TAG, json);
                    if (sharedFeed != null) {
                        sharedFeed.setSharedFeed(feed);
                        sharedFeeds.add(sharedFeed);
                    }
                }
                feed.setWhoshared(sharedFeeds);
                feed.setTs(feedDtls.optInt("ts", 0));
            }
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return null;
        }
        feed.makeDecision();
        return feed;
    }

    /**
     * Reads the feed nested under "newsFeed". Type 1 returns null straight away without logging,
     * and the sharing keys are not processed on this path.
     */
    public static NewsFeed getFeedFromJsonAddStatusType1(String TAG, JSONObject feedDtls) {
        NewsFeed feed = new NewsFeed();
        try {
            JSONObject newsFeed = feedDtls.getJSONObject("newsFeed");
            if (newsFeed.getInt(ApiKeys.type) == 1)
                return null;
            fillFeedCommon(TAG, feed, newsFeed);
            parseByWallOwnerType(TAG, feed, newsFeed);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return null;
        }
        feed.makeDecision();
        return feed;
    }

    /**
     * When the payload wraps the feed in "newsFeed", it delegates to the full parser, which
     * includes share handling. A flat payload is parsed without looking at "orgFd" or "whShrLst".
     */
    public static NewsFeed getFeedFromJsonUpdate(String TAG, JSONObject feedDtls) {
        NewsFeed feed = new NewsFeed();
        try {
            if (feedDtls.has("newsFeed")) {
                return getFeedFromJson(TAG, feedDtls.getJSONObject("newsFeed"));
            }
            fillFeedCommon(TAG, feed, feedDtls);
            parseByWallOwnerType(TAG, feed, feedDtls);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return null;
        }
        feed.makeDecision();
        return feed;
    }

    /**
     * Parses the friend tags with the flag set to false and copies "nm" into the full name. A
     * missing "nm" gives "".
     */
    public static ArrayList<FriendTagInfo> getFriendTagInfoDTOList(JSONArray frndInfos) throws JSONException {
        FriendTagInfo frndInfo;
        ArrayList<FriendTagInfo> profileInfos = new ArrayList<FriendTagInfo>();
        for (int i = 0; i < frndInfos.length(); i++) {
            JSONObject jObj = frndInfos.getJSONObject(i);
            frndInfo = FriendTagInfo.getFriendTagInfoDTO(jObj, false);
            frndInfo.setFullName(jObj.optString("nm", ""));
            profileInfos.add(frndInfo);
        }
        return profileInfos;
    }

    /**
     * Builds one MediaDTO per element. "strmURL", "cntntId" and "drtn" are mandatory, so a single
     * incomplete element throws and fails the whole list.
     */
    public static ArrayList<MediaDTO> getMediaDTOList(JSONArray mediaList, int mediaType, String statusId, AlbumDetail albumDetail)
            throws JSONException {
        ArrayList<MediaDTO> list = new ArrayList<MediaDTO>();
        MediaDTO media;
        JSONObject jSingleMedia;
        for (int i = 0; i < mediaList.length(); i++) {
            jSingleMedia = mediaList.getJSONObject(i);
            // The mediaType parameter is overwritten, so an element without "mdaT" inherits the
            // value of the nearest earlier element that had one. For example, with an argument of
            // 1 and elements [mdaT 2, no mdaT], both elements get 2.
            mediaType = jSingleMedia.optInt("mdaT", mediaType);
            media = new MediaDTO(mediaType);
            media.setStreamUrl(jSingleMedia.getString("strmURL"));
            if (statusId != null) {
                media.setStatusId(statusId);
            }
            if (jSingleMedia.has("thmbURL")) {
                media.setThumbImageUrl(jSingleMedia.getString("thmbURL"));
            } else {
                // A missing thumbnail becomes "", never null.
                media.setThumbImageUrl("");
            }
            if (jSingleMedia.has("tiw")) {
                media.setThumbImageWidth(jSingleMedia.getInt("tiw"));
            }
            if (jSingleMedia.has("tih")) {
                media.setThumbImageHeight(jSingleMedia.getInt("tih"));
            }
            if (jSingleMedia.has(ApiKeys.countryCode)) {
                media.setTotalComments(jSingleMedia.getInt(ApiKeys.countryCode));
            }
            if (jSingleMedia.has(ApiKeys.listCount)) {
                media.setTotalLikes(jSingleMedia.getInt(ApiKeys.listCount));
            }
            if (jSingleMedia.has(ApiKeys.accountCode)) {
                media.setTotalViews(jSingleMedia.getInt(ApiKeys.accountCode));
            }
            if (jSingleMedia.has("mpvc")) {
                media.setMediaPrivacy(jSingleMedia.getInt("mpvc"));
            }

            media.setMediaId(jSingleMedia.getString("cntntId"));
            media.setDuration(jSingleMedia.getLong("drtn"));
            if (jSingleMedia.has("artst")) {
                media.setArtist(jSingleMedia.getString("artst"));
            }
            if (jSingleMedia.has("ttl")) {
                media.setTitle(jSingleMedia.getString("ttl"));
            }
            if (jSingleMedia.has("albId")) {
                media.setAlbumId(jSingleMedia.getString("albId"));
            }
            if (jSingleMedia.has("albn")) {
                media.setAlbumName(jSingleMedia.getString("albn"));
            }
            media.setTotalShares(jSingleMedia.optInt(ApiKeys.notifSettings, 0));
            media.setIsIShare(jSingleMedia.optInt(ApiKeys.isFlag, 0));
            media.setIsIComment(jSingleMedia.optInt(ApiKeys.inviteCount, 0));
            media.setIsILike(jSingleMedia.optInt(ApiKeys.itemList, 0));
            media.setUtid(jSingleMedia.optLong("utId", 0));
            media.setFullName(jSingleMedia.optString(ApiKeys.fullName, ""));
            // When an album is given, its id, name and owner replace whatever the element itself
            // carried, because these assignments run after the per-element reads.
            if (albumDetail != null) {
                media.setAlbumId(albumDetail.getAlbumId());
                media.setAlbumName(albumDetail.getAlbumName());
                media.setUtid(albumDetail.getAlbumOwnerUtid());
            }
            list.add(media);
        }
        // The list is reordered by MediaDTO's natural ordering, so the result does not keep the
        // server's order.
        Collections.sort(list);
        return list;
    }

    /**
     * Entries for which MoodDto.getMoodDTOFromJson returns null are skipped rather than added.
     */
    public static ArrayList<MoodDto> getMoodList(JSONArray moodArray) throws JSONException {
        ArrayList<MoodDto> moodList = new ArrayList<MoodDto>();
        MoodDto dto = null;
        for (int i = 0; i < moodArray.length(); i++) {
            dto = MoodDto.getMoodDTOFromJson(moodArray.getJSONObject(i));
            if (dto != null) {
                moodList.add(dto);
            }
        }
        return moodList;

    }

    /**
     * Returns 0 when "stm" is missing or not a number, after logging the exception.
     */
    public static long getSavedTimeOnlyFromJson(String TAG, JSONObject feedDtls) {
        try {
            return feedDtls.getLong("stm");
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return 0;
        }
    }

    /**
     * Returns null instead of throwing when "imgId", the image URL, the width or the height is
     * missing. parseImageList turns that null into an exception for the whole feed.
     */
    public static FeedImage getSingleImageObjectFromJson(String TAG, JSONObject imageObject, AlbumDetail albumDetail) {
        FeedImage tempImageFeed = new FeedImage();
        try {
            if (imageObject.has(ApiKeys.caption)) {
                tempImageFeed.setCptn(imageObject.getString(ApiKeys.caption));
            }
            tempImageFeed.setImageId(imageObject.getString("imgId"));
            tempImageFeed.setIurl(imageObject.getString(ApiKeys.imageUrl));
            tempImageFeed.setIw(imageObject.getInt(ApiKeys.imageWidth));
            tempImageFeed.setIh(imageObject.getInt(ApiKeys.imageHeight));

            if (imageObject.has("albId")) {
                tempImageFeed.setAlbId(imageObject.getString("albId"));
                tempImageFeed.setAlbn(imageObject.optString(ApiKeys.albumName, ""));
            }
            if (imageObject.has(ApiKeys.time)) {
                tempImageFeed.setTm(imageObject.getLong(ApiKeys.time));
            }

            if (imageObject.has("utId")) {
                tempImageFeed.setOwnerUtID(imageObject.getLong("utId"));
            }

            if (imageObject.has(ApiKeys.notificationLevel)) {
                tempImageFeed.setNl(imageObject.getInt(ApiKeys.notificationLevel));
            }

            if (imageObject.has(ApiKeys.itemList)) {
                tempImageFeed.setiLike(imageObject.getInt(ApiKeys.itemList));
            }

            if (imageObject.has(ApiKeys.noCount)) {
                tempImageFeed.setNc(imageObject.getInt(ApiKeys.noCount));
            }

            if (imageObject.has(ApiKeys.inviteCount)) {
                tempImageFeed.setiComment(imageObject.getInt(ApiKeys.inviteCount));
            }
            tempImageFeed.setSerialNum(imageObject.optInt("sl", 0));
            // An album's id, name and image type take precedence over the element's own values.
            // Without an album, "imT" defaults to 1.
            if (albumDetail != null) {
                tempImageFeed.setAlbId(albumDetail.getAlbumId());
                tempImageFeed.setAlbn(albumDetail.getAlbumName());
                tempImageFeed.setImageType(albumDetail.getImageType());
            } else {
                tempImageFeed.setImageType(imageObject.optInt("imT", 1));
            }
            return tempImageFeed;
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return null;
    }

    public static StatusAndTaggedFriendsDto getStatusAndTaggedFriendsDto(JSONObject json) throws JSONException {
        // A missing status becomes "". Every "stsTags" entry is parsed with the flag set to true.
        String status = json.has(ApiKeys.status) ? json.getString(ApiKeys.status) : "";
        ArrayList<FriendTagInfo> friendTags = new ArrayList<FriendTagInfo>();
        if (json.has("stsTags")) {
            JSONArray stsTags = json.getJSONArray("stsTags");
            for (int i = 0; i < stsTags.length(); i++) {
                friendTags.add(FriendTagInfo.getFriendTagInfoDTO(stsTags.getJSONObject(i), true));
            }
        }
        return StatusAndTaggedFriendsDto.getStatusAndTaggedFriendsDto(status, friendTags);
    }

    /**
     * Returns null both when "nfId" is missing and when it is not a well-formed UUID, because
     * UUID.fromString throws IllegalArgumentException, which is caught here.
     */
    public static UUID getStatusIdOnlyFromJson(String TAG, JSONObject feedDtls) {
        try {
            return UUID.fromString(feedDtls.getString("nfId"));
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
            return null;
        }
    }

    /**
     * "lnkURL" is mandatory and every other field is optional.
     */
    public static LinkPreview getUrlMetaDto(JSONObject json) throws JSONException {
        LinkPreview dto = new LinkPreview();
        dto.setMainUrl(json.getString("lnkURL"));
        if (json.has("lnkTtl")) {
            dto.setTitle(json.getString("lnkTtl"));
        }
        if (json.has("lnkDsc")) {
            dto.setDescription(json.getString("lnkDsc"));
        }
        if (json.has("lnkDmn")) {
            dto.setSiteUrl(json.getString("lnkDmn"));
        }
        if (json.has("lnlImgURL")) {
            dto.setImageUrl(json.getString("lnlImgURL"));
        }
        if (json.has("lnkT")) {
            dto.setLinkType(json.getInt("lnkT"));
        }
        // A URL that is blank after trimming, such as "  ", yields null, so callers may store a
        // null preview.
        if (dto.getMainUrl() != null && dto.getMainUrl().trim()
                .length() != 0) {
            return dto;
        } else {
            return null;
        }
    }

    /**
     * Builds a Glide target that shows errorImage both while loading and on failure. On success it
     * shows the drawable's current frame.
     */
    public static void loadImageToImageView(final String TAG, String imageUrl, final ImageView imageView, final int errorImage) {
        com.bumptech.glide.request.target.ViewTarget<ImageView, com.bumptech.glide.load.resource.drawable.GlideDrawable> target = new com.bumptech.glide.request.target.ViewTarget<ImageView, com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                imageView.setImageDrawable(resource.getCurrent());
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imageView.setImageResource(errorImage);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imageView.setImageResource(errorImage);
            }
        };
        // The URL passes through ImageLoader.getUrlWithBase before loading.
        // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk, not the resized
        // result.
        com.bumptech.glide.DrawableTypeRequest<String> builder = com.bumptech.glide.Glide.with(App.getContext()).load(ImageLoader.getUrlWithBase(imageUrl));
        builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        builder.into(target);
    }

    /**
     * Both "albmDtls" and "tmc" are mandatory, so a media feed missing either one makes the entry
     * point return null.
     */
    public static void parseMediaList(String TAG, NewsFeed feed, JSONObject feedDtls) throws Exception {
        feed.setAlbumDetail(getAlbumDetail(TAG, feed, feedDtls.getJSONObject("albmDtls")));
        feed.setTotalMediaCount(feedDtls.getInt("tmc"));
    }

    /**
     * Variant used when the album id and name are known up front. Unlike the album-aware overload,
     * "imT" is mandatory here and "utId" defaults to 0, and the serial number is not read. Any
     * JSONException results in null after logging.
     */
    public static FeedImage getSingleImageObjectFromJson(String TAG, JSONObject imageObject, String albumName, String albumId) {
        FeedImage tempImageFeed = new FeedImage();
        try {
            if (imageObject.has(ApiKeys.caption)) {
                tempImageFeed.setCptn(imageObject.getString(ApiKeys.caption));
            }
            tempImageFeed.setImageId(imageObject.getString("imgId"));
            tempImageFeed.setIurl(imageObject.getString(ApiKeys.imageUrl));
            tempImageFeed.setIw(imageObject.getInt(ApiKeys.imageWidth));
            tempImageFeed.setIh(imageObject.getInt(ApiKeys.imageHeight));

            tempImageFeed.setOwnerUtID(imageObject.optLong("utId"));

            tempImageFeed.setAlbId(albumId);
            tempImageFeed.setAlbn(albumName);

            tempImageFeed.setImageType(imageObject.getInt("imT"));

            if (imageObject.has(ApiKeys.time)) {
                tempImageFeed.setTm(imageObject.getLong(ApiKeys.time));
            }

            if (imageObject.has(ApiKeys.notificationLevel)) {
                tempImageFeed.setNl(imageObject.getInt(ApiKeys.notificationLevel));
            }

            if (imageObject.has(ApiKeys.itemList)) {
                tempImageFeed.setiLike(imageObject.getInt(ApiKeys.itemList));
            }

            if (imageObject.has(ApiKeys.noCount)) {
                tempImageFeed.setNc(imageObject.getInt(ApiKeys.noCount));
            }

            if (imageObject.has(ApiKeys.inviteCount)) {
                tempImageFeed.setiComment(imageObject.getInt(ApiKeys.inviteCount));
            }
            return tempImageFeed;
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        return null;
    }

}
