/*
 * Wraps a RecyclerView whose own FeedAdapter shows a single NewsFeed. bind replaces the adapter's
 * data with a one-item list and stamps lastRefreshTime. The holder is the adapter's action
 * listener, so taps on like and share go straight to ServerRequests under this class's TAG.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.baseclasses.BasicProfile;
import com.lantazo.newsfeed.adapter.FeedAdapter;
import com.lantazo.newsfeed.helper.FeedStatusInfo;
import com.lantazo.ring.R;

import app.request.ServerRequests;

import java.util.ArrayList;

/**
 * The comments screen's top row: the post itself, drawn by a feed list of that one post, whose
 * like and share buttons send what the feed's buttons send.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder implements FeedAdapter.FeedActionListener {
    private static final String TAG = "FeedViewHolder";
    public final RecyclerView recyclerView;
    /** When the post was last drawn here; 0 asks for a redraw. */
    public long lastRefreshTime;
    private final FeedAdapter feedAdapter;

    public FeedViewHolder(Activity activity, View view) {
        super(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.book_comment_feed_RV);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        feedAdapter = new FeedAdapter(activity, TAG, this, null, null);
        recyclerView.setAdapter(feedAdapter);
    }

    public void bind(NewsFeed feed) {
        // A new list on every bind, so the adapter never holds a list the caller keeps.
        ArrayList<NewsFeed> feeds = new ArrayList<>();
        feeds.add(feed);
        feedAdapter.setFeedData(feeds);
        feedAdapter.notifyDataSetChanged();
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onLikeClicked(NewsFeed feed) {
        FeedStatusInfo statusInfo = new FeedStatusInfo();
        // On a page's wall the request names the page as the service, with type 1 and the page's
        // user table id. Other walls send an empty FeedStatusInfo.
        if (BasicProfile.isServiceTypePage(feed.getWallOwnerType())) {
            statusInfo.serviceType = 1;
            statusInfo.serviceUtId = feed.getWallOwner().getUserTableId();
        }
        // Toggles: an iLike of 1 sends 0 (unlike) and any other value sends 1. Nothing here
        // changes the post's own like state; the request only goes out.
        ServerRequests.sendLikeUnlikeStatusUpdate(TAG, feed.getStatusId(), feed.getiLike() == 1 ? 0 : 1,
                feed.getWallOwnerType(), feed.getType(), null, statusInfo);
    }

    @Override
    public void onShareClicked(NewsFeed feed) {
        ServerRequests.sendShareStatusRequest(TAG, feed.getStatusId(), feed.getWallOwnerType());
    }
}
