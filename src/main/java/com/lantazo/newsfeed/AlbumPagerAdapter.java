/*
 * Feeds a ViewPager with one inflated page per FeedImage. setData picks the image source and
 * records which kind it is, setImages and updateImage change the list, and every change calls
 * notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the pager then rebuilds its
 * pages through instantiateItem and destroyItem. retryUpload uploads on a background thread and
 * applies the result on the UI thread through updateImage.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.helper.AlbumDetail;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the full image viewer, one per image of a post, an album or a list of images:
 * the picture with its caption, like and comment counts.
 */
public class AlbumPagerAdapter extends PagerAdapter {
    /** The images of a feed post. */
    public static final int VIEW_FEED = 0;
    /** A bare list of images, with no post or album behind it. */
    public static final int VIEW_IMAGE_LIST = 1;
    /** The images of an album. */
    public static final int VIEW_ALBUM = 2;

    private final String tag;
    private final Activity activity;
    private final UserRoleDto userRole;
    private final boolean isMe;
    private final int screenWidth;
    private final RelativeLayout startLayout;
    /**
     * Replaced by a new list on every setData and setImages, so a list passed in is never the one
     * the pager changes.
     */
    private ArrayList<FeedImage> images = new ArrayList<>();
    private NewsFeed feed;
    /**
     * Records which source the current images came from; stays VIEW_FEED until setData says
     * otherwise.
     */
    private int viewType = VIEW_FEED;
    private boolean myFeedPost;
    private long utId;
    private int feedCategory;

    /**
     * No width cap (0), no start layout, and isMe false.
     */
    public AlbumPagerAdapter(String tag, Activity activity, UserRoleDto userRole) {
        this(tag, activity, false, 0, null, userRole);
    }

    /** For the viewer of the user's own images: pictures scaled to screenWidth. */
    public AlbumPagerAdapter(String tag, Activity activity, boolean isMe, int screenWidth, RelativeLayout startLayout, UserRoleDto userRole) {
        this.tag = tag;
        this.activity = activity;
        this.isMe = isMe;
        this.screenWidth = screenWidth;
        this.startLayout = startLayout;
        this.userRole = userRole;
    }

    /** Shows the images of whichever is given: the album, else the post, else the list. */
    public void setData(AlbumDetail album, NewsFeed feed, List<FeedImage> imageList) {
        // The post is kept whichever branch runs, even when an album is given.
        this.feed = feed;
        images = new ArrayList<>();
        if (album != null) {
            viewType = VIEW_ALBUM;
            images.addAll(album.getImageList());
        } else if (feed != null) {
            viewType = VIEW_FEED;
            // A post without album details leaves the pager empty but still of the feed kind.
            if (feed.getAlbumDetail() != null) {
                images.addAll(feed.getAlbumDetail().getImageList());
            }
        } else {
            viewType = VIEW_IMAGE_LIST;
            if (imageList != null) {
                images.addAll(imageList);
            }
        }
        notifyDataSetChanged();
    }

    public void setImages(ArrayList<FeedImage> list) {
        images = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; a caller's changes to it reach the pager only after a notify.
     */
    public List<FeedImage> getImages() {
        return images;
    }

    public int getImageCount() {
        return images.size();
    }

    /** Puts this image's new state in place of the shown image with its id. */
    public void updateImage(FeedImage image) {
        for (int i = 0; i < images.size(); i++) {
            // Every image with an equal id is replaced, not just the first; ids are compared with
            // equals, not by identity.
            if (images.get(i).getImageId().equals(image.getImageId())) {
                images.set(i, image);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uploads again an image whose upload failed (its url is still the file on the device); once
     * the server has it, the image shows with the server's path.
     */
    public void retryUpload(final FeedImage image) {
        // The upload blocks, so it runs off the UI thread, and the pager is touched only back on
        // that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = ImageUploaderService.uploadSingleImage(activity, image.getIurl(), null);
                    if (url != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                image.setIurl(url);
                                updateImage(image);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failed or null result is only logged or ignored; the image keeps its
                    // device path and can be retried.
                    com.lantazo.ring.AppLog.printStackTrace(tag, e);
                }
            }
        }).start();
    }

    public int getViewType() {
        return viewType;
    }

    public void setMyFeedPost(boolean myFeedPost) {
        this.myFeedPost = myFeedPost;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public long getUtId() {
        return utId;
    }

    public void setFeedCategory(int feedCategory) {
        this.feedCategory = feedCategory;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key instantiateItem returns is the page view itself, so a page matches only its own
        // view.
        return view == object;
    }

    /** Pages are drawn afresh after every change, so updated counts show at once. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FeedImage image = images.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.book_album_full_image_page, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.fullImagePageIV);
        TextView caption = (TextView) page.findViewById(R.id.fullImageCaptionTV);
        TextView likeCount = (TextView) page.findViewById(R.id.fullImageLikeCountTV);
        TextView commentCount = (TextView) page.findViewById(R.id.fullImageCommentCountTV);
        // 0, as the shorter constructor passes, means no width cap.
        if (screenWidth > 0) {
            imageView.setMaxWidth(screenWidth);
        }
        NewsFeedParser.loadImageToImageView(tag, image.getIurl(), imageView, R.drawable.feed_image_placeholder);
        caption.setText(image.getCaption() == null ? "" : image.getCaption());
        // Hidden for a null or empty caption so it takes no space.
        caption.setVisibility(image.getCaption() == null || image.getCaption().isEmpty() ? View.GONE : View.VISIBLE);
        // The count both picks the plural form and fills its placeholder, so counts of 1 and 5 may
        // read differently.
        likeCount.setText(activity.getResources().getQuantityString(R.plurals.full_image_likes, image.getNl(), image.getNl()));
        // The selected state marks the user's own like when iLike is 1.
        likeCount.setSelected(image.getiLike() == 1);
        commentCount.setText(activity.getResources().getQuantityString(R.plurals.full_image_comments, image.getNc(), image.getNc()));
        // The pager shows only pages added to the container here; the returned view is the key
        // later handed to destroyItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, found through the key it returned.
        container.removeView((View) object);
    }
}
