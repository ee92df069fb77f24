/*
 * Builds one vertical layout holding three horizontal rows, added in the constructor in display
 * order: the live strip, the slider page and the hodge podge row. Each row is redrawn by clearing
 * it and adding one plain text view per entry. The slider keeps the list of pages and the index of
 * the page shown, and visibility reports from the pager decide whether the interval tick may move
 * it. The live users list belongs to the caller and is read again on each redraw of the strip.
 */
package com.lantazo.newsfeed.helper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.live.services.model.HodgePodgeItem;
import com.lantazo.live.services.model.LiveStreamingUserDTO;
import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.adapter.FeedHeader;
import com.lantazo.newsfeed.hodgepodge.HodgePodgeData;

import java.util.ArrayList;

/**
 * The headers above the home feed's posts: the strip of users streaming live now, the slider of
 * header pages (banners, matches, channels) that moves on one page per interval while the home
 * feed is in view, and the hodge podge row of rooms and links.
 */
public class HomeFeedHeaderManager implements FeedHeader {
    private final Activity activity;
    /**
     * This list is not copied, so changes the home feed makes show up at the next redraw of the
     * strip.
     */
    private final ArrayList<LiveStreamingUserDTO> liveUsers;
    private final LinearLayout root;
    private final LinearLayout liveStrip;
    private final LinearLayout sliderPage;
    private final LinearLayout hodgePodgeRow;
    private ArrayList<ArrayList<FeedHeaderItem>> pages = new ArrayList<>();
    /**
     * The index into pages of the page shown; it is reset to 0 whenever the pages are set or
     * dropped.
     */
    private int currentPage = 0;
    /**
     * Starts false, so the slider stays still until a visibility report says the home feed is in
     * view.
     */
    private boolean fragmentVisible = false;

    private HomeFeedHeaderManager(Activity activity, ArrayList<LiveStreamingUserDTO> liveUsers, boolean withBackground) {
        this.activity = activity;
        this.liveUsers = liveUsers;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The background is set only when asked for; otherwise the root keeps its default.
        if (withBackground) {
            root.setBackgroundColor(0xFFF2F2F2);
        }
        liveStrip = row();
        sliderPage = row();
        hodgePodgeRow = row();
    }

    /** The home feed's headers, over the given list of live users (which the home feed keeps). */
    public static HomeFeedHeaderManager getBookFragmentHeader(Activity activity, ArrayList<LiveStreamingUserDTO> liveUsers, boolean withBackground) {
        return new HomeFeedHeaderManager(activity, liveUsers, withBackground);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each new row is added to the root at once, so the order of the row() calls is the order
        // on screen.
        root.addView(row);
        return row;
    }

    private void addText(LinearLayout row, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        // The padding is in pixels and is the same on all four sides.
        view.setPadding(8, 8, 8, 8);
        row.addView(view);
    }

    @Override
    public View getHeaderView() {
        return root;
    }

    /** The home feed is the pager's page in view (or not). */
    public void updatePageView(boolean visible, int position) {
        fragmentVisible = visible;
    }

    public void setFragmentVisibility(boolean visible) {
        fragmentVisible = visible;
    }

    /** Shows the live users again (after one stopped streaming and left the list). */
    public void notifyHomeFeedHeaderLiveAdapterWithDataRemove(LiveStreamingUserDTO removed) {
        liveStrip.removeAllViews();
        // Rebuilds the whole strip from the current list rather than removing one view.
        for (LiveStreamingUserDTO user : liveUsers) {
            addText(liveStrip, user.getName());
        }
    }

    /** The user's picture changed: the headers are drawn again. */
    public void changeProfileImageWorks() {
        showPage();
    }

    /** The write-status row and the live channels of a hodge podge reply. */
    public void addWriteStatusOrLiveChannelHeader(HodgePodgeData data) {
        root.setVisibility(View.VISIBLE);
    }

    /** Shows the rooms and links of the hodge podge list. */
    public void addHodgePodgeHeaderData(ArrayList items) {
        hodgePodgeRow.removeAllViews();
        for (Object item : items) {
            // Every element must be a HodgePodgeItem; any other type fails the cast with a
            // ClassCastException.
            addText(hodgePodgeRow, ((HodgePodgeItem) item).getRoomName());
        }
    }

    /** The header pages of the banner settings; the first is shown. */
    public void addHodgePodgePagerItem(ArrayList<ArrayList<FeedHeaderItem>> headerPages) {
        // Keeps the caller's list itself, not a copy.
        pages = headerPages;
        currentPage = 0;
        showPage();
    }

    /** Moves the slider on to the next page, while the home feed is in view. */
    public void updateHeaderWithInterval() {
        if (fragmentVisible && pages.size() > 1) {
            // The index wraps round: with 3 pages, index 2 moves to 0.
            currentPage = (currentPage + 1) % pages.size();
            showPage();
        }
    }

    /** A match's score or status changed: the page showing it is drawn again. */
    public void updateMatchInfo(FeedHeaderItem item) {
        showPage();
    }

    private void showPage() {
        sliderPage.removeAllViews();
        // This check covers an empty page list, which leaves the slider blank.
        if (currentPage < pages.size()) {
            for (FeedHeaderItem item : pages.get(currentPage)) {
                // Items not marked for display are left out of the page.
                if (item.isShouldDisplayInList()) {
                    addText(sliderPage, item.getDisplayText());
                }
            }
        }
    }

    /** Drops the header pages and the hodge podge row. */
    public void removeHodgePodgeLayoutWithData() {
        // A fresh list is used rather than clear(), so the list the caller last passed in is left
        // untouched.
        pages = new ArrayList<>();
        currentPage = 0;
        sliderPage.removeAllViews();
        hodgePodgeRow.removeAllViews();
    }

    /** Drops all headers' content. */
    public void removeFeedHeaders() {
        removeHodgePodgeLayoutWithData();
        // The root itself stays visible; only the rows are emptied.
        liveStrip.removeAllViews();
    }
}
