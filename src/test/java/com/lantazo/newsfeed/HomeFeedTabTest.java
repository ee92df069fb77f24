/*
 * Drives the home screen's feed list under Robolectric against the scripted backend. Each test
 * queues answers with backend.answer, acts on the views, checks the request packets with sent, and
 * polls with idleUntil until the list shows the expected text. homeFeed opens home on a chosen
 * first page and waits for its post texts. firstPost finds the first row holding a post text,
 * skipping the header rows above it. drag sends a down, move and up touch sequence to a view. The
 * likes-sheet test builds the sheet activity itself from the intent home started, so it tears that
 * activity down in a finally block.
 */
package com.lantazo.newsfeed;

import static com.lantazo.newsfeed.BookFragmentTest.shown;
import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.ring.NewBookLikeCommentsActiviy;
import com.lantazo.ring.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeTestSupport;
import com.lantazo.ringme.NotificationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The feed tab as home hosts it: sharing, the notifications button, the likes sheet, refreshing. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTabTest extends HomeTestSupport {

    /** Opens home with this first feed page and waits for its posts. */
    private RecyclerView homeFeed(JSONObject firstPage, List<String> texts) throws Exception {
        // Queued before open because home asks for its first page while starting, as the refresh
        // test shows by reading sent(88) right after open; the wait below compares whole lists, so
        // an extra or reordered post keeps it waiting.
        backend.answer(88, firstPage);
        HomeActivity home = open(HomeActivity.class);
        RecyclerView feed = home.findViewById(R.id.bookHomeList);
        idleUntil(() -> shown(feed, R.id.feed_text_TV).equals(texts));
        return feed;
    }

    /** The row of the first post (below the home headers). */
    private static View firstPost(RecyclerView feed) {
        // The returned texts are ignored; the call is made for what shown does to the list before
        // the children are walked.
        shown(feed, R.id.feed_text_TV);
        for (int i = 0; i < feed.getChildCount(); i++) {
            // Header rows have no feed_text_TV, so the first child that has one is the first post;
            // null comes back when no post row is attached.
            if (feed.getChildAt(i).findViewById(R.id.feed_text_TV) != null) {
                return feed.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger put on the view at y, moved down by the distance and lifted. */
    private static void drag(View view, int y, int distance) {
        // All three events share one timestamp and x stays at 50, so only vertical movement is
        // sent, with no time passing between press, move and lift.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
        // A single move jumps straight to y + distance; a negative distance drags upward, which
        // the likes test uses to scroll the list.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, y + distance, 0));
    }

    @Test
    public void sharingAPostCountsTheShareAndMarksItsButton() throws Exception {
        RecyclerView feed = homeFeed(page(null, textPost(1, "first post")), List.of("first post"));
        // The share reply wraps a new post 50 whose orgFd is post 1 with ns 2 and is 1; the row is
        // then expected to show 2 shares and a selected share button.
        backend.answer(391, new JSONObject().put("newsFeed",
                textPost(50, "").put("orgFd", textPost(1, "first post").put("ns", 2).put("is", 1))));
        firstPost(feed).findViewById(R.id.feed_share_BTN).performClick();
        assertEquals(id(1), sent(391).getString("nfId"));
        idleUntil(() -> shown(feed, R.id.feed_share_count_TV).equals(List.of("2")));
        assertTrue(firstPost(feed).findViewById(R.id.feed_share_BTN).isSelected());
        // The new share does not become a row of its own: the feed still holds only the original
        // post.
        assertEquals(List.of("first post"), shown(feed, R.id.feed_text_TV));
    }

    @Test
    public void theNotificationsButtonOpensTheNotifications() throws Exception {
        // An empty first page is enough here; the test only needs home built.
        backend.answer(88, page(null));
        HomeActivity home = open(HomeActivity.class);
        settle();
        // Drops the intents home started while opening, so getNextStartedActivity returns the one
        // started by the click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.photo_lab_RL).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.book_notification_badge_TV).getVisibility());
    }

    @Test
    public void theLikesSheetScrollsToItsLastLikerAndClosesOnlyWhenDraggedDownPastHalfFromItsTop() throws Exception {
        RecyclerView feed = homeFeed(page(null, textPost(1, "first post")), List.of("first post"));
        // Forty likers, enough that the last one starts below the visible part of the sheet.
        JSONArray likers = new JSONArray();
        for (int i = 1; i <= 40; i++) {
            likers.put(new JSONObject().put("fn", "Liker " + i));
        }
        backend.answer(92, new JSONObject().put("likes", likers));
        HomeActivity home = (HomeActivity) feed.getContext();
        firstPost(feed).findViewById(R.id.feed_like_count_TV).performClick();
        // Robolectric does not start the activity, so the sheet is built by hand from the intent
        // home started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<NewBookLikeCommentsActiviy> controller =
                Robolectric.buildActivity(NewBookLikeCommentsActiviy.class, intent).setup();
        try {
            NewBookLikeCommentsActiviy sheet = controller.get();
            LinearLayout rows = sheet.findViewById(R.id.bookLikersLL);
            // rows is a LinearLayout, so all 40 children exist at once; the later checks are about
            // whether the last one falls inside the visible area.
            idleUntil(() -> rows.getChildCount() == 40);
            settle();
            View body = sheet.findViewById(R.id.bookLikeCommentRecycleMainRL);
            View last = rows.getChildAt(39);
            assertFalse(last.getGlobalVisibleRect(new Rect()));
            // A zero-distance drag from the top must neither close the sheet nor fade its body.
            drag(body, 10, 0);
            assertFalse(sheet.isFinishing());
            assertEquals(1f, body.getAlpha(), 0f);
            // Upward drags of half the body height, starting near its bottom, scroll the list; the
            // cap of 20 makes a stuck list fail the assert below instead of looping forever.
            for (int i = 0; i < 20 && !last.getGlobalVisibleRect(new Rect()); i++) {
                drag(body, body.getHeight() - 10, -body.getHeight() / 2);
            }
            assertTrue(last.getGlobalVisibleRect(new Rect()));
            drag(body, 10, body.getHeight() * 3 / 5); // scrolls the list back, away from its last liker
            assertFalse(sheet.isFinishing());
            assertFalse(last.getGlobalVisibleRect(new Rect()));
            // list is the body's first child; dragging down until it can no longer scroll up puts
            // it at its top, where a drag of three fifths of the height, more than half, is
            // expected to finish the sheet.
            View list = ((ViewGroup) body).getChildAt(0);
            for (int i = 0; i < 20 && list.canScrollVertically(-1); i++) {
                drag(body, 10, body.getHeight() / 2);
            }
            drag(body, 10, body.getHeight() * 3 / 5);
            assertTrue(sheet.isFinishing());
        } finally {
            // Runs even when an assert fails, so the hand-built activity is always torn down.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void refreshedPostsKeepTheServersOrderAboveTheListedOnes() throws Exception {
        // The first page is refused with sucs false, so the feed starts with no posts.
        backend.answer(88, new JSONObject().put("sucs", false));
        HomeActivity home = open(HomeActivity.class);
        RecyclerView feed = home.findViewById(R.id.bookHomeList);
        // Reading the first request before queuing another answer makes sure home has already
        // taken the refusal.
        sent(88);
        settle();
        // Both refresh answers carry scroll 1; the second lists 3 then 2, and the test expects
        // them above post 1 in the server's order: third, second, first.
        backend.answer(88, page(null, textPost(1, "first post")).put("scroll", 1));
        pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.bookSwipeRefreshLayout));
        idleUntil(() -> shown(feed, R.id.feed_text_TV).equals(List.of("first post")));
        backend.answer(88, page(null, textPost(3, "third post"), textPost(2, "second post")).put("scroll", 1));
        pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.bookSwipeRefreshLayout));
        idleUntil(() -> shown(feed, R.id.feed_text_TV).size() == 3);
        assertEquals(List.of("third post", "second post", "first post"), shown(feed, R.id.feed_text_TV));
    }
}
