/*
 * Watches scroll events on the schedule list and sends at most one page request per trigger
 * through LiveMessageBuilder, using the activity's list type, pvtId and user id.
 */
package com.lantazo.live;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.request.LiveMessageBuilder;

/**
 * Asks for the next page of schedules when the list is scrolled to its last item and the last
 * reply named a next page (pvtid).
 */
class ScheduleScrollListener extends RecyclerView.OnScrollListener {
    private static final int PAGE_SIZE = 10;
    private final LiveScheduleListActivity activity;

    ScheduleScrollListener(LiveScheduleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = activity.layoutManager.findLastVisibleItemPosition();
        // Needs a downward scroll (dy > 0) and the last visible position at the end of the list.
        // With 10 items, position 9 >= 9 triggers.
        if (dy > 0 && last >= activity.scheduleItems.size() - 1 && activity.hasPvtId && !activity.loading) {
            // Set before the request, so further scroll events do not send it again while loading
            // stays true.
            activity.loading = true;
            LiveMessageBuilder.buildScheduleRequest(activity.listType, activity.pvtId, PAGE_SIZE, activity.currentUserId);
        }
    }
}
