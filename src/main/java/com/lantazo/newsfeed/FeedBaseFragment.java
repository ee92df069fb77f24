/*
 * Gives each feed list a shared base. initBase sets up the recycler view, adapter, footer, pull to
 * refresh and end-of-list paging, and registers for the like and share replies; onDestroyView
 * unregisters them. Subclasses send the actual requests through the abstract
 * sendProperFeedRequest, and the two-argument overload records each packet id in the sequencer for
 * its direction, which lets loadNextPage tell whether an older page is still on its way. Pages
 * come back through updateUI, which merges them with feedCache and the adapter's list; the two
 * must stay in step. rootView must be set before initBase runs.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.newsfeed.adapter.FeedAdapter;
import com.lantazo.newsfeed.download.SimpleDownloadMediaEventListener;
import com.lantazo.newsfeed.helper.FeedListItem;
import com.lantazo.newsfeed.helper.FeedPageParams;
import com.lantazo.newsfeed.helper.FeedStatusInfo;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ringme.BaseFragment;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import app.request.ServerRequests;
import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

/**
 * The common part of the feed lists (home feed, group feed): the list with its pull to refresh
 * and footer, the paging (newer posts with pivot type 1 on refresh, older ones with pivot type 2
 * when the list is scrolled to its end), the cache of listed posts by status id, and the like and
 * share buttons of the rows. Each list asks for its own pages in sendProperFeedRequest and reads
 * its own page replies.
 */
public abstract class FeedBaseFragment extends BaseFragment implements ActionReceiveListener, FeedAdapter.FeedActionListener {
    /** Replies every feed list reads here: like (184) and share (391) of a post. */
    private static final int[] BASE_ACTIONS = {184, 391};

    /**
     * Set in onAttach, or from getActivity in initBase; the reply handlers below reach the UI
     * through its runOnUiThread.
     */
    protected Activity activity;
    protected View rootView;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout swipeRefresh;
    protected FeedAdapter feedAdapter;
    protected View footerView;
    /** The listed posts (the adapter's list). */
    protected ArrayList<FeedListItem> feedList;
    /** Listed posts by status id. */
    protected HashMap<String, NewsFeed> feedCache = new HashMap<>();
    /** Shares shown inside listed posts, by their own status id. */
    protected HashMap<String, NewsFeed> sharedCache = new HashMap<>();
    /** False until the first page after a restore or reload has replaced the shown posts. */
    protected boolean cacheReset = true;
    /** Requests for newer posts (pivot type 1). */
    protected FeedSequencer topSequence = new FeedSequencer();
    /** Requests for older posts (pivot type 2). */
    protected FeedSequencer refreshSequence = new FeedSequencer();

    private String logTag;
    private RecyclerView.ItemDecoration itemDecoration;
    private SwipeRefreshLayout.OnRefreshListener childRefreshListener;
    private FragmentVisibilityListener visibilityListener;
    /**
     * The pivot loadNextPage uses when refreshSequence has no next pivot; while both are null, no
     * older page is asked for.
     */
    private UUID fallBackFeedPivot;
    /** The pivot of the last older-page request, so that the same page is not asked for twice. */
    private UUID lastPagePivot;
    /**
     * Set by showNoMoreFeedFooter and cleared only by reInitScrollPivots; while it is true,
     * loadNextPage sends nothing.
     */
    private boolean noMoreFeed = false;
    private ProgressBar footerProgress;
    private TextView footerText;

    /** Which feed this list shows, for the requests that need it. */
    public abstract int getFeedPivotType();

    /** Sends the request for a page and returns its packet id ("" when nothing was sent). */
    public abstract String sendProperFeedRequest(FeedPageParams feedPageParams, int pivotType, int errCount);

    public String sendProperFeedRequest(FeedPageParams feedPageParams, int pivotType) {
        // The three-argument call starts with error count 0. Its packet id then starts the
        // sequencer for this direction: type 1 goes to topSequence, and every other type goes to
        // refreshSequence.
        String packetId = sendProperFeedRequest(feedPageParams, pivotType, 0);
        (pivotType == 1 ? topSequence : refreshSequence).start(packetId);
        return packetId;
    }

    /** Asks for the first page. */
    public String sendProperFeedRequest(int pivotType) {
        // These are the same min-pivot params that pull to refresh sends with type 1.
        return sendProperFeedRequest(FeedPageParams.getMinPivot(), pivotType);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    protected void initBase(String logTag, ActionReceiveListener listener, int swipeLayoutId, int listId,
                            SimpleDownloadMediaEventListener mediaListener, boolean withDivider, boolean firstPageByChild) {
        initBase(logTag, listener, swipeLayoutId, listId, mediaListener, 0L, withDivider, 0, 0L, null, false, firstPageByChild);
    }

    /**
     * Sets up the list of rootView: the swipe layout and recycler view with these ids, the adapter
     * and footer, pull to refresh (newer posts) and paging at the end of the list (older posts).
     * Unless the child sends its own first request, the first page is asked for here.
     */
    protected void initBase(String logTag, ActionReceiveListener listener, int swipeLayoutId, int listId,
                            SimpleDownloadMediaEventListener mediaListener, long wallOwnerId, boolean withDivider,
                            int wallOwnerType, long pageId, FragmentVisibilityListener visibilityListener,
                            boolean savedFeed, boolean firstPageByChild) {
        this.logTag = logTag;
        this.visibilityListener = visibilityListener;
        // Falls back to getActivity when onAttach has not set activity.
        if (activity == null) {
            activity = getActivity();
        }
        // This registration pairs with the removal in onDestroyView.
        ActionDispatcher.getInstance().addActionReceiveListener(BASE_ACTIONS, this);
        // rootView must already be inflated by the child, since both views are looked up in it.
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(swipeLayoutId);
        recyclerView = (RecyclerView) rootView.findViewById(listId);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Kept in a field so removeItemDecorator can take this divider off later.
        itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // Inflated with no parent and handed to the adapter; its progress bar and text are kept so
        // the footer helpers can switch them.
        footerView = LayoutInflater.from(activity).inflate(R.layout.feed_list_footer, null, false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.feed_footer_PB);
        footerText = (TextView) footerView.findViewById(R.id.feed_footer_TV);
        feedAdapter = new FeedAdapter(activity, logTag, this, mediaListener, footerView);
        feedList = feedAdapter.getFeedItem();
        recyclerView.setAdapter(feedAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The child's listener runs first on every pull, even when no request follows
                // because there is no network.
                if (childRefreshListener != null) {
                    childRefreshListener.onRefresh();
                }
                // When offline, the spinner is stopped at once, because no request goes out and no
                // reply will stop it.
                if (!NetworkUtils.isConnectedToInternet(activity)) {
                    noNetworkToast();
                    callOnrefreshComplete();
                    return;
                }
                // Asks for newer posts: type 1 from the min pivot, recorded in topSequence by the
                // overload.
                sendProperFeedRequest(FeedPageParams.getMinPivot(), 1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires on every scroll step once the adapter's last position is visible: with 10
                // items, once the last visible position is 9 or more. loadNextPage's checks keep
                // the repeats from sending.
                if (layoutManager.findLastVisibleItemPosition() >= feedAdapter.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
        // A child that builds its own first request passes true here and sends that request
        // itself.
        if (!firstPageByChild) {
            // The first page goes out as type 2 from the min pivot, so refreshSequence tracks it
            // like later older pages.
            sendProperFeedRequest(2);
        }
    }

    /**
     * Asks for the page after the last listed post, unless one is on its way, the server said
     * there are no more, nothing is listed yet, or that page was already asked for.
     */
    protected void loadNextPage() {
        // refreshSequence.isLoading keeps a second older-page request from going out while one is
        // pending; an empty list has no post to continue from.
        if (noMoreFeed || refreshSequence.isLoading() || feedAdapter.getFeedItem().isEmpty()) {
            return;
        }
        // The sequencer's next pivot, taken from the last reply, wins over the fallback.
        UUID pivot = refreshSequence.getNextPivot() != null ? refreshSequence.getNextPivot() : fallBackFeedPivot;
        // A pivot equal to the last one means that page was already asked for; returning here
        // stops every later scroll step from sending it again.
        if (pivot == null || pivot.equals(lastPagePivot)) {
            return;
        }
        // Recorded before sending, so this pivot is not asked for again, even if its request gets
        // no reply, until reInitScrollPivots clears it.
        lastPagePivot = pivot;
        NewsFeed pivotFeed = feedCache.get(pivot.toString());
        // The request carries the time of the pivot post; a pivot missing from feedCache, or one
        // with time 0, sends 1 instead.
        long time = pivotFeed != null && pivotFeed.getTm() != 0 ? pivotFeed.getTm() : 1L;
        showLoadingFooter();
        sendProperFeedRequest(new FeedPageParams(pivot.toString(), time), 2);
    }

    /** The listed post to continue from when a reply names no next-page pivot. */
    protected void setFallBackFeedPivot(UUID pivot) {
        fallBackFeedPivot = pivot;
    }

    /** Starts paging from the first page again. */
    protected void reInitScrollPivots() {
        fallBackFeedPivot = null;
        lastPagePivot = null;
        noMoreFeed = false;
        // topSequence is reset in place, while refreshSequence is replaced by a new sequencer,
        // which drops the old one's pending packet and next pivot.
        topSequence.resetSequencesWithPacketId();
        refreshSequence = new FeedSequencer();
    }

    protected void removeItemDecorator() {
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
    }

    protected void setChildOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        childRefreshListener = listener;
    }

    protected void callOnrefreshComplete() {
        // The null check lets this run before initBase has found the swipe layout.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    protected void hideAllFooter() {
        // A null footerView means initBase has not run, so the footer's child views have not been
        // looked up either.
        if (footerView != null) {
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        }
    }

    private void showLoadingFooter() {
        // The footer view itself is made visible too, since children set to visible still do not
        // show inside a hidden parent.
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
    }

    /** The server has no older posts: paging stops and the footer says so. */
    protected void showNoMoreFeedFooter() {
        noMoreFeed = true;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
    }

    protected void updateUIOnNoMoreData() {
        // Both UI steps are posted to the UI thread, so this can be called from a reply's thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNoMoreFeedFooter();
                callOnrefreshComplete();
            }
        });
    }

    protected void updateUIWithCallOnrefreshComplete() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callOnrefreshComplete();
            }
        });
    }

    /** Keeps the user's place when posts were inserted above the first visible row. */
    protected void updateScrollPositionIfPositionInUp(int position) {
        // Acts only on an insert at the first post position (just after the headers) while the
        // first visible row is at or above it. Example: with 1 header, an insert at 1 while row 0
        // or 1 is first visible scrolls to 0.
        if (position == feedAdapter.getFeedHeadersCount() && layoutManager.findFirstVisibleItemPosition() <= position) {
            layoutManager.scrollToPosition(0);
        }
    }

    protected void runOnUiToast(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void noNetworkToast() {
        runOnUiToast(activity.getString(R.string.feed_no_network));
    }

    protected boolean isResumedAndVisible() {
        // isVisible also needs the fragment added and not hidden, so a resumed but hidden fragment
        // gives false.
        return isResumed() && isVisible();
    }

    /**
     * Puts a page of posts on the list: a post already listed is updated in place, a new one is
     * inserted on top (pivot type 1) or at the end.
     */
    public synchronized void updateUI(ArrayList<NewsFeed> feeds, int pivotType) {
        // Synchronized on the fragment, so two pages arriving together cannot interleave their
        // cache checks and inserts.
        for (NewsFeed feed : inListingOrder(feeds, pivotType)) {
            // feedCache decides between update and insert, so a post that comes in two pages is
            // listed once.
            NewsFeed listed = feedCache.get(feed.getStatusId());
            if (listed != null) {
                // The second argument is 1 when the listed post already has sharers, and 0
                // otherwise.
                listed.updateChangeableFeedVars(feed, listed.getWhoshared() != null && listed.getWhoshared().size() > 0 ? 1 : 0);
                feedAdapter.notifySpecificHomeFeed(feed.getStatusId());
            } else {
                // Cached before the insert so that feedCache and the adapter's list stay in step.
                feedCache.put(feed.getStatusId(), feed);
                int position = feedAdapter.addFeedItemWithNotifyWithoutSort(feed, pivotType);
                if (pivotType == 1) {
                    updateScrollPositionIfPositionInUp(position);
                }
            }
            // Sharers are cached by their own ids for every post in the page, whether the post was
            // new or already listed.
            if (feed.getWhoshared() != null) {
                for (NewsFeed sharer : feed.getWhoshared()) {
                    sharedCache.put(sharer.getStatusId(), sharer);
                }
            }
        }
    }

    /**
     * The page in the order its posts go on the list: each newer post (pivot type 1) goes on top,
     * so a page of newer posts goes on from its end and the list keeps the server's order.
     */
    protected static ArrayList<NewsFeed> inListingOrder(ArrayList<NewsFeed> page, int pivotType) {
        ArrayList<NewsFeed> ordered = new ArrayList<>(page);
        if (pivotType == 1) {
            // Example: a newer page [A, B, C] is inserted as C, B, A, each on top, which leaves A,
            // B, C in server order above the posts already listed.
            Collections.reverse(ordered);
        }
        return ordered;
    }

    /** Like or unlike: the request carries the post's id, the new state, its wall owner type and type. */
    @Override
    public void onLikeClicked(NewsFeed feed) {
        FeedStatusInfo statusInfo = new FeedStatusInfo();
        // Posts on a page's wall also send service type 1 and the wall owner's user table id;
        // other walls send the default status info.
        if (com.lantazo.baseclasses.BasicProfile.isServiceTypePage(feed.getWallOwnerType())) {
            statusInfo.serviceType = 1;
            statusInfo.serviceUtId = feed.getWallOwner().getUserTableId();
        }
        // The new state is the opposite of the current mark: iLike 1 sends 0, anything else sends
        // 1. Nothing changes locally until the 184 reply arrives.
        ServerRequests.sendLikeUnlikeStatusUpdate(logTag, feed.getStatusId(), feed.getiLike() == 1 ? 0 : 1,
                feed.getWallOwnerType(), feed.getType(), null, statusInfo);
    }

    @Override
    public void onShareClicked(NewsFeed feed) {
        ServerRequests.sendShareStatusRequest(logTag, feed.getStatusId(), feed.getWallOwnerType());
    }

    /**
     * Like replies (184) set the post's like mark ("lkd") and count ("nl"); share replies (391)
     * take over the counters of the shared post they carry.
     */
    @Override
    public void onReceivedMessage(ActionMessage message) {
        try {
            final org.json.JSONObject json = message.getJsonObject();
            // optBoolean defaults to false, so a reply with no success key is dropped like a
            // failed one.
            if (!json.optBoolean(ApiKeys.success)) {
                return;
            }
            switch (message.getAction()) {
                case 184: {
                    final String statusId = json.optString("nfId");
                    // The JSON is read on the calling thread, but feedCache and the adapter are
                    // touched only on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewsFeed feed = feedCache.get(statusId);
                            if (feed != null) {
                                // Each value falls back to the post's current one when the reply
                                // leaves it out, so a partial reply changes only what it carries.
                                feed.setiLike(json.optInt("lkd", feed.getiLike()));
                                feed.setNl(json.optInt(ApiKeys.notificationLevel, feed.getNl()));
                                feedAdapter.notifySpecificHomeFeed(statusId);
                            }
                        }
                    });
                }
                break;
                case 391: {
                    final NewsFeed updated = NewsFeedParser.getFeedFromJsonUpdate(logTag, json);
                    if (updated != null) {
                        final ArrayList<NewsFeed> feeds = new ArrayList<>();
                        // When the reply holds a shared post, that original is updated; otherwise
                        // the reply's own post is used.
                        feeds.add(updated.getSharedFeed() != null ? updated.getSharedFeed() : updated);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (NewsFeed feed : feeds) {
                                    NewsFeed listed = feedCache.get(feed.getStatusId());
                                    if (listed != null) {
                                        // Only posts already listed are updated; a share of a post
                                        // missing from feedCache changes nothing here.
                                        listed.updateChangeableFeedVars(feed, 1);
                                        feedAdapter.notifySpecificHomeFeed(feed.getStatusId());
                                    }
                                }
                            }
                        });
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse or lookup error is logged and the message dropped, so the exception does
            // not leave this method.
            AppLog.printStackTrace(logTag, e);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, since the reply handlers touch the adapter and the
        // list views.
        ActionDispatcher.getInstance().removeActionReceiveListener(BASE_ACTIONS, this);
        super.onDestroyView();
    }
}
