/*
 * Holds one feed post and keeps its row kind and counters in step with its data. Fields are filled
 * through the setters, and then makeDecision must run: viewType stays VIEW_TEXT until it does, and
 * the feed row switches on it. Later copies of the same post are merged in through
 * updateChangeableFeedVars, which runs makeDecision again by itself. addLike and removeLike move
 * the like count here, and likeState records which of them ran last. The album lookups (getUuid,
 * getImage and the image update methods) all read albumDetail and answer null when it is absent.
 */
package com.lantazo.newsfeed;

import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.newsfeed.helper.AlbumDetail;
import com.lantazo.newsfeed.helper.CommentItem;
import com.lantazo.newsfeed.helper.FeedListItem;
import com.lantazo.newsfeed.helper.FriendTagInfo;
import com.lantazo.newsfeed.helper.MoodDto;
import com.lantazo.newsfeed.helper.NamedLocation;
import com.lantazo.newsfeed.helper.PagesFeedInfo;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

/**
 * A post of the news feed as the server sends it: who wrote it on whose wall, its text, link,
 * images or media album, counters of likes, comments and shares, and the shares made of it.
 * makeDecision works out which kind of row the feed list shows for it.
 */
public class NewsFeed implements FeedListItem, CommentItem, Serializable {
    /** Row kinds that makeDecision picks. */
    public static final int VIEW_TEXT = 1;
    /**
     * The constants are compared by value in makeDecision and in the feed row's switch, so any
     * change must keep them distinct.
     */
    public static final int VIEW_LINK = 2;
    public static final int VIEW_IMAGES = 3;
    public static final int VIEW_AUDIO = 4;
    public static final int VIEW_VIDEO = 5;
    public static final int VIEW_LIVE = 6;

    /**
     * Passed to the likers screen as its "type" extra when the like count is tapped.
     */
    private int type;
    /**
     * A post is treated as live only when liveDto is set as well; makeDecision needs both.
     */
    private boolean liveFeed;
    private LiveFeed liveDto;
    private String stId;
    private BasicProfile wallOwner;
    /**
     * Post time: FeedComparator uses it only to break ties in at, and updateChangeableFeedVars
     * never overwrites it.
     */
    private long tm;
    /**
     * Like count: addLike and removeLike move it by one, updateChangeableFeedVars overwrites it,
     * and the feed row prints it.
     */
    private int nl;
    /**
     * The feed row shows the like button as selected only when this is 1.
     */
    private int iLike;
    /**
     * Comment count; when a comment is deleted on the comments screen it is lowered through setNc
     * and never goes below 0.
     */
    private int nc;
    private int iComment;
    private int numberOfShare;
    /**
     * The feed row shows the share button as selected only when this is 1.
     */
    private int iShare;
    private boolean sharable;
    private StatusAndTaggedFriendsDto statusAndTaggedFriendsDto;
    private NamedLocation namedLocation;
    /**
     * Activity time and the first sort key of FeedComparator; updateChangeableFeedVars takes it
     * from the incoming copy, so a merge can move the post when the list is sorted again.
     */
    private long at;
    private int prImPr;
    private BasicProfile commenter;
    private BasicProfile sharer;
    private BasicProfile liker;
    private boolean showContinue;
    private long startLimit;
    private ArrayList<FriendTagInfo> friendTags;
    private int totalTaggedFriendCount;
    private ArrayList<MoodDto> moods;
    private int feedPrivacy;
    private int subType;
    private boolean saved;
    private long savedTime;
    private boolean isHidden;
    private boolean edited;
    private int validity;
    private BasicProfile guestWriter;
    private PagesFeedInfo pagesParentDTO;
    /**
     * A non-null link preview makes this a link row, unless the post is live or has an album.
     */
    private LinkPreview urlMetaDto;
    private String sharedFeedId;
    private NewsFeed sharedFeed;
    /**
     * Posts that shared this one, matched by status id when lists are merged; sharers added by a
     * merge sit at index 0.
     */
    private ArrayList<NewsFeed> whoshared;
    /**
     * The total returned by getTotalShare, kept apart from numberOfShare, which is the number the
     * feed row prints.
     */
    private int ts;
    /**
     * When set, this chooses between image, audio and video rows and is the source for getUuid and
     * the image lookups.
     */
    private AlbumDetail albumDetail;
    private int totalMediaCount;
    /**
     * Only makeDecision changes this, so a post whose fields were set without calling it is drawn
     * as plain text.
     */
    private int viewType = VIEW_TEXT;
    private boolean sparked;
    private int viewCount;
    /** 2 after a like was counted on this post here, 3 after an unlike; 0 before either. */
    private int likeState;

    /**
     * Orders feeds newest activity first; equal activity times fall back to the post time.
     */
    public static class FeedComparator implements Comparator<NewsFeed> {
        @Override
        public int compare(NewsFeed first, NewsFeed second) {
            // The arguments are swapped so the larger time sorts first: first.at 100 against
            // second.at 200 gives Long.compare(200, 100) = 1, which puts the post with 200 ahead.
            int byActivity = Long.compare(second.at, first.at);
            // tm decides only when at is equal, again larger first; equal at and equal tm give 0.
            return byActivity != 0 ? byActivity : Long.compare(second.tm, first.tm);
        }
    }

    @Override
    public int getItemBaseType() {
        return 1;
    }

    /** On the comments screen a post is the row above the comments. */
    @Override
    public int getItemType() {
        return 1;
    }

    /** Whether the server sent only the start of the text (the rest is asked for separately). */
    public boolean hasMoreText() {
        return showContinue;
    }

    /**
     * The id of the post's single content (its first image or song or video), which comment
     * requests carry for posts of one content; null when it has no album.
     */
    public String getUuid() {
        // With no album there is no single content to name.
        if (albumDetail == null) {
            return null;
        }
        // Images come before media: an album that holds both an image and a song returns the
        // image's id.
        if (!albumDetail.getImageList().isEmpty()) {
            return albumDetail.getImageList().get(0).getImageId();
        }
        // An album with neither images nor media gives null.
        return albumDetail.getMediaDTOs().isEmpty() ? null : albumDetail.getMediaDTOs().get(0).getMediaId();
    }

    public void setSparked(boolean sparked) {
        this.sparked = sparked;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Counts a like that reached the post (its reaction picture and where it was placed are not
     * kept). Returns this post, or null when the user's own like was already counted.
     */
    public NewsFeed addLike(String reactionUrl, int x, int y) {
        // A second like with no unlike between them is refused: nl 4 becomes 5 on the first call
        // and stays 5 on the next.
        if (likeState == 2) {
            return null;
        }
        nl++;
        likeState = 2;
        return this;
    }

    /** Takes back a like; returns this post, or null when there was none to take back. */
    public NewsFeed removeLike(String reactionUrl, int x, int y) {
        // The count never goes below zero: with nl at 0 nothing changes and null is returned.
        if (nl <= 0) {
            return null;
        }
        nl--;
        // Setting 3 lets a later addLike count again.
        likeState = 3;
        return this;
    }

    public int getLikeState() {
        return likeState;
    }

    /** The user table id of the post's latest liker (the only one the server names); 0 when none. */
    public long getLikerId(int position) {
        return liker == null ? 0 : liker.getUserTableId();
    }

    public String getStatusId() {
        return stId;
    }

    /** The status id as a UUID, or null when it is not in UUID form. */
    public UUID getStUUID() {
        try {
            // A malformed id makes UUID.fromString throw IllegalArgumentException and a null id
            // throws NullPointerException; both are caught and give null.
            return UUID.fromString(stId);
        } catch (Exception e) {
            return null;
        }
    }

    public int getWallOwnerType() {
        // Gives 0 when the post has no wall owner.
        return wallOwner == null ? 0 : wallOwner.getProfileType();
    }

    /** Who the row names as the author: the guest writer on a group or page wall, else the wall owner. */
    public BasicProfile getAuthor() {
        return guestWriter != null ? guestWriter : wallOwner;
    }

    public String getStatusText() {
        // Returns an empty string rather than null, so callers such as the feed row can call
        // isEmpty on it directly.
        return statusAndTaggedFriendsDto == null ? "" : statusAndTaggedFriendsDto.getStatus();
    }

    public int getTotalShare() {
        return ts;
    }

    public boolean isLiveFeed() {
        return liveFeed;
    }

    public boolean isSaved() {
        return saved;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Picks the row kind: live posts show the stream, album posts their images (media type 3),
     * songs (1) or videos (2); other posts show their link when they have one, else their text.
     */
    public void makeDecision() {
        // Live is checked first, so a live post with an album still shows as live; liveFeed set
        // without a liveDto falls through to the album, link and text checks.
        if (liveFeed && liveDto != null) {
            viewType = VIEW_LIVE;
        } else if (albumDetail != null) {
            if (albumDetail.getMediaType() == 3) {
                viewType = VIEW_IMAGES;
            } else if (albumDetail.getMediaType() == 1) {
                viewType = VIEW_AUDIO;
            } else {
                // Every media type other than 3 and 1 becomes a video row, including values not
                // named here.
                viewType = VIEW_VIDEO;
            }
        } else if (urlMetaDto != null) {
            viewType = VIEW_LINK;
        } else {
            viewType = VIEW_TEXT;
        }
    }

    /**
     * Takes over what can change on a post already listed: text, counters, the user's own like,
     * comment and share marks, saved and hidden state. Mode 0 also takes the incoming sharers;
     * mode 1 (a cached copy that already lists sharers) keeps its list and adds the new sharers.
     */
    public void updateChangeableFeedVars(NewsFeed other, int mode) {
        // Text and link preview are replaced even when the incoming copy has null, so a link that
        // was removed also drops the link row at the makeDecision below.
        statusAndTaggedFriendsDto = other.statusAndTaggedFriendsDto;
        urlMetaDto = other.urlMetaDto;
        // likeState is not copied, so the local like mark survives the merge while nl takes the
        // incoming number.
        nl = other.nl;
        iLike = other.iLike;
        nc = other.nc;
        iComment = other.iComment;
        numberOfShare = other.numberOfShare;
        iShare = other.iShare;
        ts = other.ts;
        // Taking the incoming activity time can move the post the next time the list is sorted
        // with FeedComparator.
        at = other.at;
        saved = other.saved;
        isHidden = other.isHidden;
        edited = other.edited;
        // Unlike text and link, the album is replaced only by a non-null one, so an incoming copy
        // without album data keeps the album already shown.
        if (other.albumDetail != null) {
            albumDetail = other.albumDetail;
        }
        // A null or empty incoming list leaves the current sharers as they are, in both modes.
        if (other.whoshared != null && other.whoshared.size() > 0) {
            // A merge needs an existing list; in mode 1 with no list of its own, the post adopts
            // the incoming list as in mode 0.
            if (mode == 1 && whoshared != null) {
                for (NewsFeed sharer : other.whoshared) {
                    boolean known = false;
                    for (NewsFeed own : whoshared) {
                        // Sharers are matched by status id, and a sharer already listed is
                        // skipped.
                        if (own.getStatusId().equals(sharer.getStatusId())) {
                            known = true;
                            break;
                        }
                    }
                    if (!known) {
                        // Each unknown sharer is inserted at index 0, so incoming [A, B], both
                        // unknown, ends up as [B, A, ...own], the reverse of their incoming order.
                        whoshared.add(0, sharer);
                    }
                }
            } else {
                // The incoming list object itself is kept, not copied, so both posts then share
                // one list.
                whoshared = other.whoshared;
            }
        }
        // The row kind is worked out again because the album or the link may have changed above.
        makeDecision();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLiveFeed(boolean liveFeed) {
        this.liveFeed = liveFeed;
    }

    public void setLiveDto(LiveFeed liveDto) {
        this.liveDto = liveDto;
    }

    public LiveFeed getLiveDto() {
        return liveDto;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public void setWallOwner(BasicProfile wallOwner) {
        this.wallOwner = wallOwner;
    }

    public BasicProfile getWallOwner() {
        return wallOwner;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public long getTm() {
        return tm;
    }

    public void setNl(int nl) {
        this.nl = nl;
    }

    public int getNl() {
        return nl;
    }

    public void setiLike(int iLike) {
        this.iLike = iLike;
    }

    public int getiLike() {
        return iLike;
    }

    public void setNc(int nc) {
        this.nc = nc;
    }

    public int getNc() {
        return nc;
    }

    public void setiComment(int iComment) {
        this.iComment = iComment;
    }

    public int getiComment() {
        return iComment;
    }

    public void setNumberOfShare(int numberOfShare) {
        this.numberOfShare = numberOfShare;
    }

    public int getNumberOfShare() {
        return numberOfShare;
    }

    public void setiShare(int iShare) {
        this.iShare = iShare;
    }

    public int getiShare() {
        return iShare;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public void setStatusAndTaggedFriendsDto(StatusAndTaggedFriendsDto statusAndTaggedFriendsDto) {
        this.statusAndTaggedFriendsDto = statusAndTaggedFriendsDto;
    }

    public StatusAndTaggedFriendsDto getStatusAndTaggedFriendsDto() {
        return statusAndTaggedFriendsDto;
    }

    public void setNamedLocation(NamedLocation namedLocation) {
        this.namedLocation = namedLocation;
    }

    public NamedLocation getNamedLocation() {
        return namedLocation;
    }

    public void setAt(long at) {
        this.at = at;
    }

    public long getAt() {
        return at;
    }

    public void setPrImPr(int prImPr) {
        this.prImPr = prImPr;
    }

    public int getPrImPr() {
        return prImPr;
    }

    public void setCommenter(BasicProfile commenter) {
        this.commenter = commenter;
    }

    public BasicProfile getCommenter() {
        return commenter;
    }

    public void setSharer(BasicProfile sharer) {
        this.sharer = sharer;
    }

    public BasicProfile getSharer() {
        return sharer;
    }

    public void setLiker(BasicProfile liker) {
        this.liker = liker;
    }

    public BasicProfile getLiker() {
        return liker;
    }

    public void setShowContinue(boolean showContinue) {
        this.showContinue = showContinue;
    }

    public void setStartLimit(long startLimit) {
        this.startLimit = startLimit;
    }

    public long getStartLimit() {
        return startLimit;
    }

    public void setFriendTags(ArrayList<FriendTagInfo> friendTags) {
        this.friendTags = friendTags;
    }

    public ArrayList<FriendTagInfo> getFriendTags() {
        return friendTags;
    }

    public void setTotalTaggedFriendCount(int totalTaggedFriendCount) {
        this.totalTaggedFriendCount = totalTaggedFriendCount;
    }

    public int getTotalTaggedFriendCount() {
        return totalTaggedFriendCount;
    }

    public void setMoods(ArrayList<MoodDto> moods) {
        this.moods = moods;
    }

    public ArrayList<MoodDto> getMoods() {
        return moods;
    }

    public void setFeedPrivacy(int feedPrivacy) {
        this.feedPrivacy = feedPrivacy;
    }

    public int getFeedPrivacy() {
        return feedPrivacy;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    public long getSavedTime() {
        return savedTime;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public int getValidity() {
        return validity;
    }

    public void setGuestWriter(BasicProfile guestWriter) {
        this.guestWriter = guestWriter;
    }

    public BasicProfile getGuestWriter() {
        return guestWriter;
    }

    public void setPagesParentDTO(PagesFeedInfo pagesParentDTO) {
        this.pagesParentDTO = pagesParentDTO;
    }

    public PagesFeedInfo getPagesParentDTO() {
        return pagesParentDTO;
    }

    public void setUrlMetaDto(LinkPreview urlMetaDto) {
        this.urlMetaDto = urlMetaDto;
    }

    public LinkPreview getUrlMetaDto() {
        return urlMetaDto;
    }

    public void setSharedFeedId(String sharedFeedId) {
        this.sharedFeedId = sharedFeedId;
    }

    public String getSharedFeedId() {
        return sharedFeedId;
    }

    public void setSharedFeed(NewsFeed sharedFeed) {
        this.sharedFeed = sharedFeed;
    }

    public NewsFeed getSharedFeed() {
        return sharedFeed;
    }

    public void setWhoshared(ArrayList<NewsFeed> whoshared) {
        this.whoshared = whoshared;
    }

    public ArrayList<NewsFeed> getWhoshared() {
        return whoshared;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public void setAlbumDetail(AlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
    }

    public AlbumDetail getAlbumDetail() {
        return albumDetail;
    }

    public void setTotalMediaCount(int totalMediaCount) {
        this.totalMediaCount = totalMediaCount;
    }

    public int getTotalMediaCount() {
        return totalMediaCount;
    }

    /** The image of this post's album with this id, or null. */
    public FeedImage getImage(String imageId) {
        // A null id returns null before the loop; the loop calls equals on the argument, so images
        // in the list whose id is null are simply skipped.
        if (albumDetail == null || imageId == null) {
            return null;
        }
        // The first image with a matching id is returned.
        for (FeedImage image : albumDetail.getImageList()) {
            if (imageId.equals(image.getImageId())) {
                return image;
            }
        }
        return null;
    }

    /** Writes the like count and mark on the post's image with this id; returns it, or null. */
    public FeedImage updateImageLike(String imageId, int likeCount, int liked) {
        FeedImage image = getImage(imageId);
        if (image != null) {
            // Only the image's own counters change; the post's nl and iLike stay as they were.
            image.setNl(likeCount);
            image.setiLike(liked);
        }
        return image;
    }

    /** Writes the comment count and mark on the post's image with this id; returns it, or null. */
    public FeedImage updateImageComment(String imageId, int commentCount, int commented) {
        FeedImage image = getImage(imageId);
        if (image != null) {
            // Only the image's own counters change; the post's nc and iComment stay as they were.
            image.setNc(commentCount);
            image.setiComment(commented);
        }
        return image;
    }
}
