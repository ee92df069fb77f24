/*
 * Maps adapter positions onto three stacked ranges: the header views, then the feed items offset
 * by the header count, then one footer row that is always last, even when there are no items.
 * Header and footer rows share a bare FrameLayout holder into which their view is moved at bind
 * time, while post rows use a FeedViewHolder that rebinds every part of the row from the post's
 * viewType. Every method that changes the list turns list indexes into adapter positions by adding
 * headers.size() before notifying. Likes and shares go to the FeedActionListener and media taps to
 * the download listener; images, likers and comments open other screens through intents.
 */
package com.lantazo.newsfeed.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.newsfeed.BookCommentsActivity;
import com.lantazo.newsfeed.BookFullImageActivity;
import com.lantazo.newsfeed.FeedImage;
import com.lantazo.newsfeed.NewsFeed;
import com.lantazo.newsfeed.NewsFeedParser;
import com.lantazo.newsfeed.download.SimpleDownloadMediaEventListener;
import com.lantazo.newsfeed.helper.FeedListItem;
import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.ring.NewBookLikeCommentsActiviy;
import com.lantazo.ring.R;

import java.util.ArrayList;

/**
 * The rows of a feed list: the headers first, then the posts (author, text, link, images or
 * media, like and share counters with their buttons), then the footer (loading or no more posts).
 * An image opens the full image viewer at that image; the like count opens the post's likers and
 * comments; the comment button opens the post's comments, the post on top.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants only tell view types apart inside this adapter; RecyclerView uses them to
     * choose which holder to create.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FEED = 1;
    private static final int TYPE_FOOTER = 2;

    /** What a row's buttons ask the screen to do. */
    public interface FeedActionListener {
        void onLikeClicked(NewsFeed feed);

        void onShareClicked(NewsFeed feed);
    }

    private final Activity activity;
    /**
     * Passed to the image loader together with each image URL.
     */
    private final String tag;
    private final FeedActionListener actionListener;
    /**
     * May be null; a tap on media then does nothing.
     */
    private final SimpleDownloadMediaEventListener mediaListener;
    /**
     * Views shown above the posts, in the order they were added; the same header is never held
     * twice.
     */
    private final ArrayList<FeedHeader> headers = new ArrayList<>();
    /**
     * Must hold only NewsFeed items when rows are bound, because onBindViewHolder casts each row's
     * item to NewsFeed.
     */
    private ArrayList<FeedListItem> feedItems = new ArrayList<>();
    /**
     * Shown as the last row; a null footer leaves that row empty.
     */
    private final View footerView;

    public FeedAdapter(Activity activity, String tag, FeedActionListener actionListener,
                       SimpleDownloadMediaEventListener mediaListener, View footerView) {
        this.activity = activity;
        this.tag = tag;
        this.actionListener = actionListener;
        this.mediaListener = mediaListener;
        this.footerView = footerView;
    }

    public void addFeedHeader(FeedHeader header) {
        // contains relies on the header's equals, so adding a header that is already present does
        // nothing and causes no redraw.
        if (!headers.contains(header)) {
            headers.add(header);
            notifyDataSetChanged();
        }
    }

    public void removeFeedHeader(FeedHeader header) {
        // Redraws only when the header was actually removed.
        if (headers.remove(header)) {
            notifyDataSetChanged();
        }
    }

    public int getFeedHeadersCount() {
        return headers.size();
    }

    /** The listed items; null clears the list. */
    public void setFeedData(ArrayList feeds) {
        // The given list is kept, not copied, so later changes to it show up in the adapter;
        // nothing is notified here, so the caller must redraw.
        feedItems = feeds == null ? new ArrayList<FeedListItem>() : feeds;
    }

    public ArrayList<FeedListItem> getFeedItem() {
        return feedItems;
    }

    /** The post this list shows when it shows one (the comments screen's top row); else the first, or null. */
    public NewsFeed getFeed() {
        // Items that are not NewsFeed are skipped; an empty list gives null.
        for (FeedListItem item : feedItems) {
            if (item instanceof NewsFeed) {
                return (NewsFeed) item;
            }
        }
        return null;
    }

    /**
     * Inserts a post without sorting the list: newer posts (pivot type 1) go on top, older ones
     * at the end. Returns the adapter position it took.
     */
    public int addFeedItemWithNotifyWithoutSort(NewsFeed feed, int pivotType) {
        // Example: with one header and four items, pivot 1 gives index 0 and position 1, while any
        // other pivot gives index 4 and position 5.
        int index = pivotType == 1 ? 0 : feedItems.size();
        feedItems.add(index, feed);
        // The header count is added because notifyItemInserted takes adapter positions, not list
        // indexes.
        int position = headers.size() + index;
        notifyItemInserted(position);
        return position;
    }

    /** Redraws the row of the post with this status id. */
    public void notifySpecificHomeFeed(String statusId) {
        // Every row with this id is notified, not just the first; a null id matches nothing.
        for (int i = 0; i < feedItems.size(); i++) {
            FeedListItem item = feedItems.get(i);
            if (item instanceof NewsFeed && statusId != null && statusId.equals(((NewsFeed) item).getStatusId())) {
                notifyItemChanged(headers.size() + i);
            }
        }
    }

    /**
     * A user's live post replaces his earlier live post: the earlier one is taken off the list
     * and its status id returned (null when there is none).
     */
    public String findSameLiveLinkTypeFeedOfSameUserAndRemove(NewsFeed feed) {
        // Only a live post with a known owner can replace another post.
        if (!feed.isLiveFeed() || feed.getWallOwner() == null) {
            return null;
        }
        for (int i = 0; i < feedItems.size(); i++) {
            FeedListItem item = feedItems.get(i);
            if (item instanceof NewsFeed) {
                NewsFeed listed = (NewsFeed) item;
                // The owner must match by user table id while the status id differs, so the
                // incoming post itself stays if it is already listed.
                if (listed.isLiveFeed() && listed.getWallOwner() != null
                        && listed.getWallOwner().getUserTableId() == feed.getWallOwner().getUserTableId()
                        && !listed.getStatusId().equals(feed.getStatusId())) {
                    // Only the first match is removed and the method returns at once, which also
                    // keeps the index i valid for the notify.
                    feedItems.remove(i);
                    notifyItemRemoved(headers.size() + i);
                    return listed.getStatusId();
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer: two headers and three items give 6, where positions 0 and 1
        // are headers, 2 to 4 are posts and 5 is the footer.
        return headers.size() + feedItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        // Any position past the headers that is not the last one is a post.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and the footer get a bare FrameLayout of full width and wrapped height, filled
        // in onBindViewHolder, because their views are handed in at run time rather than inflated.
        if (viewType == TYPE_FEED) {
            return new FeedViewHolder(LayoutInflater.from(activity).inflate(R.layout.feed_item_row, parent, false));
        }
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subtracting the header count turns the adapter position into the list index.
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).bind((NewsFeed) feedItems.get(position - headers.size()));
            return;
        }
        // Here the position indexes headers directly, which holds because the headers occupy
        // positions 0 to headers.size() - 1.
        View content = getItemViewType(position) == TYPE_HEADER ? headers.get(position).getHeaderView() : footerView;
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A recycled frame may still hold another header or the footer, so it is emptied first.
        frame.removeAllViews();
        if (content != null) {
            // A view can have only one parent, and Android throws when adding a view that already
            // has one, so it is detached from wherever it was last bound.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            frame.addView(content);
        }
    }

    /** Opens the full image viewer on the post's images, at the image in this position. */
    private void openFullImage(NewsFeed feed, int position) {
        // Only image rows call this, so the album and the position are taken to exist.
        FeedImage image = feed.getAlbumDetail().getImageList().get(position);
        Intent intent = new Intent(activity, BookFullImageActivity.class);
        intent.putExtra("statusId", feed.getStatusId());
        // The whole post is sent along, which is possible because NewsFeed is Serializable.
        intent.putExtra("hf", feed);
        intent.putExtra("imageId", image.getImageId());
        intent.putExtra("pos", position);
        // Gives 0 when the post has no wall owner.
        intent.putExtra("extWallOwnerId", feed.getWallOwner() == null ? 0L : feed.getWallOwner().getUserTableId());
        activity.startActivity(intent);
    }

    private class FeedViewHolder extends RecyclerView.ViewHolder {
        final TextView author;
        final TextView text;
        final TextView link;
        final TextView media;
        final LinearLayout images;
        final TextView likeCount;
        final TextView likeButton;
        final TextView shareCount;
        final TextView shareButton;
        final TextView commentCount;
        final TextView commentButton;

        FeedViewHolder(View view) {
            super(view);
            author = (TextView) view.findViewById(R.id.feed_author_TV);
            text = (TextView) view.findViewById(R.id.feed_text_TV);
            link = (TextView) view.findViewById(R.id.feed_link_TV);
            media = (TextView) view.findViewById(R.id.feed_media_TV);
            images = (LinearLayout) view.findViewById(R.id.feed_images_LL);
            likeCount = (TextView) view.findViewById(R.id.feed_like_count_TV);
            likeButton = (TextView) view.findViewById(R.id.feed_like_BTN);
            shareCount = (TextView) view.findViewById(R.id.feed_share_count_TV);
            shareButton = (TextView) view.findViewById(R.id.feed_share_BTN);
            commentCount = (TextView) view.findViewById(R.id.feed_comment_count_TV);
            commentButton = (TextView) view.findViewById(R.id.feed_comment_BTN);
        }

        void bind(final NewsFeed feed) {
            // A post without an author profile shows an empty name.
            author.setText(feed.getAuthor() == null ? "" : feed.getAuthor().getFullName());
            text.setText(feed.getStatusText());
            text.setVisibility(feed.getStatusText().isEmpty() ? View.GONE : View.VISIBLE);
            // Every optional part is hidden and emptied before the switch because holders are
            // recycled; without this a row would keep the previous post's link, images or media
            // click.
            link.setVisibility(View.GONE);
            media.setVisibility(View.GONE);
            media.setOnClickListener(null);
            images.removeAllViews();
            images.setVisibility(View.GONE);
            // The switch relies on the viewType set by makeDecision, which ensures the matching
            // album, link or live data is non-null in each case.
            switch (feed.getViewType()) {
                case NewsFeed.VIEW_LINK:
                    link.setVisibility(View.VISIBLE);
                    // The title is shown when there is one, otherwise the main URL.
                    link.setText(feed.getUrlMetaDto().getTitle() != null ? feed.getUrlMetaDto().getTitle() : feed.getUrlMetaDto().getMainUrl());
                    break;
                case NewsFeed.VIEW_IMAGES:
                    images.setVisibility(View.VISIBLE);
                    for (int i = 0; i < feed.getAlbumDetail().getImageList().size(); i++) {
                        ImageView imageView = new ImageView(activity);
                        // Weight 1 with zero width splits the row equally; three images each take
                        // a third.
                        images.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                        NewsFeedParser.loadImageToImageView(tag, feed.getAlbumDetail().getImageList().get(i).getIurl(),
                                imageView, R.drawable.feed_image_placeholder);
                        // Copied into a final local so that each click listener keeps its own
                        // index.
                        final int position = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openFullImage(feed, position);
                            }
                        });
                    }
                    break;
                case NewsFeed.VIEW_AUDIO:
                case NewsFeed.VIEW_VIDEO:
                    // Only the first media item is shown; an album without media leaves the media
                    // view hidden.
                    if (!feed.getAlbumDetail().getMediaDTOs().isEmpty()) {
                        final MediaDTO first = feed.getAlbumDetail().getMediaDTOs().get(0);
                        media.setVisibility(View.VISIBLE);
                        // Falls back to the album name when the item has no title.
                        media.setText(first.getTitle() != null ? first.getTitle() : feed.getAlbumDetail().getAlbumName());
                        media.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mediaListener != null) {
                                    mediaListener.onMediaClicked(feed, first);
                                }
                            }
                        });
                    }
                    break;
                case NewsFeed.VIEW_LIVE:
                    media.setVisibility(View.VISIBLE);
                    media.setText(feed.getLiveDto().getTtl());
                    break;
                default:
                    break;
            }
            // The counters are set on every bind, so a notifyItemChanged after a like or a merge
            // shows the new numbers.
            likeCount.setText(String.valueOf(feed.getNl()));
            // Selected marks the user's own like; any iLike other than 1 is shown as not liked.
            likeButton.setSelected(feed.getiLike() == 1);
            shareCount.setText(String.valueOf(feed.getNumberOfShare()));
            commentCount.setText(String.valueOf(feed.getNc()));
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookCommentsActivity.openBookCommentsAlt(activity, feed, null);
                }
            });
            shareButton.setSelected(feed.getiShare() == 1);
            likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The likers screen receives the post's status id and its type.
                    Intent intent = new Intent(activity, NewBookLikeCommentsActiviy.class);
                    intent.putExtra("nfId", feed.getStatusId());
                    intent.putExtra("type", feed.getType());
                    activity.startActivity(intent);
                }
            });
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like and share are handed to the screen through the listener; the row itself
                    // changes no counter.
                    actionListener.onLikeClicked(feed);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onShareClicked(feed);
                }
            });
        }
    }
}
