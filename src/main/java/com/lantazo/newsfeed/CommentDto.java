/*
 * Holds one comment as the server sends it and presents it as list item type 2. The id, author and
 * media fields are fixed at construction. The status and tags, the like mark and count, the
 * attachment and the sparked flag can change later. updateLike is the only method that changes the
 * like mark and the count, and it changes them together so the count keeps matching the mark as
 * replies arrive.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.helper.CommentItem;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;

/**
 * A comment on a post or on one of its images, songs or videos, as the server sends it: who wrote
 * it, its text and tags, its likes, and the picture, song or video it carries.
 */
public class CommentDto implements CommentItem {
    private final String commentId;
    private final long authorId;
    private final String name;
    private final String profileImage;
    private StatusAndTaggedFriendsDto statusDto;
    /** The page or service the comment was written as (0 for the author himself). */
    private final long sourceUtId;
    private int likeCount;
    /**
     * 1 when the current user likes the comment; updateLike treats any other value as not liked
     * when a like comes in.
     */
    private int iLike;
    /** 0 text only; otherwise the kind of media the comment carries (5 audio, 6 video, 8 sticker, ...). */
    private final int uploadType;
    private final String mediaUrl;
    private final String thumbUrl;
    private final long duration;
    private String attachment;
    private boolean sparked;

    public CommentDto(String commentId, long authorId, String name, String profileImage, StatusAndTaggedFriendsDto statusDto,
                      long sourceUtId, int likeCount, int iLike, int uploadType, String mediaUrl, String thumbUrl, long duration) {
        this.commentId = commentId;
        this.authorId = authorId;
        this.name = name;
        this.profileImage = profileImage;
        this.statusDto = statusDto;
        this.sourceUtId = sourceUtId;
        this.likeCount = likeCount;
        this.iLike = iLike;
        this.uploadType = uploadType;
        this.mediaUrl = mediaUrl;
        this.thumbUrl = thumbUrl;
        this.duration = duration;
    }

    @Override
    public int getItemType() {
        // Fixed at 2 for every comment: the value CommentItem callers get to tell this kind of
        // item from others.
        return 2;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }

    public StatusAndTaggedFriendsDto getStatusDto() {
        return statusDto;
    }

    public void setStatusDto(StatusAndTaggedFriendsDto statusDto) {
        this.statusDto = statusDto;
    }

    /** The comment's text ("" when it has none). */
    public String getText() {
        // A null status and a null status text both give the empty string, so callers can show or
        // measure the text without checks.
        return statusDto == null || statusDto.getStatus() == null ? "" : statusDto.getStatus();
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getiLike() {
        return iLike;
    }

    /**
     * A like (1) or unlike (0) of this comment by the user reached the server: the mark and the
     * count follow it. Any other value (a like seen by others, -1) leaves the comment as it is.
     */
    public void updateLike(int liked, int location) {
        // The iLike check keeps a repeated like reply from counting twice: liked 1 while iLike is
        // already 1 changes nothing.
        if (liked == 1 && iLike != 1) {
            iLike = 1;
            likeCount++;
        } else if (liked == 0 && iLike == 1) {
            iLike = 0;
            // The floor at zero stops a count that is already 0 from going negative: iLike 1 with
            // likeCount 0 ends at 0, not -1.
            likeCount = Math.max(0, likeCount - 1);
        }
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setSparked(boolean sparked) {
        this.sparked = sparked;
    }
}
