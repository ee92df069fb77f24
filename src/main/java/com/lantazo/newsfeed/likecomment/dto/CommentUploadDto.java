/*
 * Tracks a media comment through its upload as one list item. UploadCommentTask updates its
 * progress, state and path, and the screen redraws the item from these fields. Its unique id is
 * the one PendingMediaDto gave the picked file, which names this placeholder in the list.
 */
package com.lantazo.newsfeed.likecomment.dto;

import android.graphics.Bitmap;

import com.lantazo.newsfeed.helper.CommentItem;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;

/**
 * A comment with a picture, song or video while its file uploads: the list shows it as a
 * placeholder (sending, failed) until the upload is done and the comment itself is sent.
 */
public class CommentUploadDto implements CommentItem {
    /**
     * The state starts at 0, which is none of these, until a caller sets it. UploadCommentTask
     * moves it to STATE_SENT or STATE_FAILED when the upload ends.
     */
    public static final int STATE_SENDING = 1;
    public static final int STATE_SENT = 2;
    public static final int STATE_FAILED = 3;

    private int action;
    private String pathUrl;
    private int state;
    private int uploadProgress;
    private String uniqueId;
    private long userId;
    private String profileImage;
    private String text;
    private long duration;
    private long time;
    /** 1 image, 5 audio, 6 video. */
    private int mediaType;
    private StatusAndTaggedFriendsDto statusDto;
    private String thumbUrl;
    private Bitmap thumbnail;

    @Override
    public int getItemType() {
        // A fixed value by which the comment list tells this placeholder apart from other
        // CommentItem kinds.
        return 2;
    }

    public void setAction(int action) { this.action = action; }
    /** The local file before the upload; the file's address on the server after it. */
    public String getPathUrl() { return pathUrl; }
    /**
     * UploadCommentTask overwrites the local path with the server address only on success. After a
     * failure the path still points at the local file.
     */
    public void setPathUrl(String pathUrl) { this.pathUrl = pathUrl; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    /** Percent uploaded. */
    public int getUploadProgress() { return uploadProgress; }
    /**
     * UploadCommentTask sets this on the main thread before it calls onRefresh, so the list reads
     * the new value when it redraws.
     */
    public void setUploadProgress(int uploadProgress) { this.uploadProgress = uploadProgress; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public void setUserId(long userId) { this.userId = userId; }
    public void setProfileImage(String profileImage) { this.profileImage = profileImage; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getMediaType() { return mediaType; }
    /**
     * Uses the same numbering as PendingMediaDto.
     */
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public StatusAndTaggedFriendsDto getStatusDto() { return statusDto; }
    public void setStatusDto(StatusAndTaggedFriendsDto statusDto) { this.statusDto = statusDto; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public Bitmap getThumbnail() { return thumbnail; }
    public void setThumbnail(Bitmap thumbnail) { this.thumbnail = thumbnail; }
}
