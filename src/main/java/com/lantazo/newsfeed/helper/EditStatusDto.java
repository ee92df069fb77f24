/*
 * A plain holder whose public fields the editing code fills and reads directly. Only the previous
 * live time is private and read through its getter.
 */
package com.lantazo.newsfeed.helper;

import com.google.android.gms.maps.model.LatLng;
import com.lantazo.live.services.model.LiveScheduleDateDto;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.LinkPreview;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The changes to an existing feed post: its new text, link, place, tags, privacy and live time,
 * and for its images, songs or videos the ones added, removed and re-captioned.
 */
public class EditStatusDto {
    public String newsFeedId;
    /** 2 to 4 images, 5 to 7 audio, 8 to 10 video. */
    public int contentType;
    public int wallOwnerType;
    public StatusAndTaggedFriendsDto statusAndTags;
    public LinkPreview linkInfo;
    public String locationName;
    public LatLng location;
    public ArrayList<Long> taggedFriendIds;
    public ArrayList<Integer> mediaIds;
    public int feedPrivacy;
    public int validity;
    public int mediaPrivacy;
    public ArrayList<FeedImage> images;
    public ArrayList<MediaItem> mediaItems;
    /** Ids of the images or media taken out of the post. */
    public ArrayList<String> removedIds;
    /** New captions (titles for media), by image or content id. */
    public HashMap<String, String> editedCaptions;
    /** The live time the post now announces. */
    public LiveScheduleDateDto liveTime;
    /**
     * This is kept apart from liveTime, so that one edit carries both the old and the new live
     * time.
     */
    private LiveScheduleDateDto oldLiveTime;

    /** The live time the post announced before this edit. */
    public LiveScheduleDateDto getOldLiveTimeDto() {
        return oldLiveTime;
    }
}
