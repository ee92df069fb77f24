/*
 * Checks LiveChatAdapter in two ways. As a plain list, it turns chat, join, like and share events
 * into rows in arrival order, with the sender's name in front and the text trimmed. On screen,
 * inside a 400 by 100 RecyclerView, it keeps the newest row in view unless a touch and a scroll up
 * moved the list away. The second test adds rows one at a time and lays the list out after each,
 * so the follow behaviour is seen after every insertion.
 */
package com.lantazo.live.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;

import java.util.ArrayList;

/** How a live's chat list turns the live's events into rows. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatAdapterTest {

    @Test
    public void eventsBecomeRowsInTheOrderTheyCameWithTheSendersName() {
        // The adapter adds into this list, so rows can be read straight from it.
        ArrayList<LiveChatMessage> rows = new ArrayList<>();
        LiveChatAdapter chat = new LiveChatAdapter(Robolectric.setupActivity(Activity.class), rows);
        LiveChatMessage line = new LiveChatMessage();
        line.setSenderName("Rumi");
        line.setMessage(" hello ");
        // The spaces around " hello " do not survive: the row reads "Rumi: hello".
        chat.addChatMessage(6, line);
        chat.addJoinMessage("Tara", 8L, 1, 2, "joined");
        chat.addLikeMessage("Nila", 9L, " sent 100 likes", 0, 0);

        // Each add appends, so the rows keep arrival order: chat, join, like.
        assertEquals(3, chat.getItemCount());
        assertEquals("Rumi: hello", LiveChatAdapter.rowText(rows.get(0)));
        assertEquals("Tara joined", LiveChatAdapter.rowText(rows.get(1)));
        assertEquals(LiveChatMessage.TYPE_JOIN, rows.get(1).getMessageType());
        assertEquals(8L, rows.get(1).getSenderId());
        assertEquals("Nila sent 100 likes", LiveChatAdapter.rowText(rows.get(2)));

        chat.clearMessages();
        assertEquals(0, chat.getItemCount());
    }

    @Test
    public void theListFollowsTheNewestRowUnlessTheUserScrolledAwayToRead() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        // The list sits in a real window so that layout and scrolling work as on screen; at 100
        // pixels high it shows only a few rows and has room to scroll.
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(list, new FrameLayout.LayoutParams(400, 100));
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        LiveChatAdapter chat = new LiveChatAdapter(activity, new ArrayList<LiveChatMessage>());
        list.setAdapter(chat);

        // Thirty rows are added with a layout after each, and the list follows them, so the last
        // visible index ends at 29.
        for (int i = 0; i < 30; i++) {
            chat.addShareMessage("Viewer " + i, i, "has shared this LIVE ", 0, 0);
            layOut(list);
        }
        assertEquals(29, layout.findLastVisibleItemPosition());

        // touched and scrolled up to read: a new row leaves the list where it is
        long now = SystemClock.uptimeMillis();
        // A touch down, then a scroll to the top, marks the user as reading; the new row at index
        // 30 must not pull the list to the end.
        chat.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.scrollToPosition(0);
        layOut(list);
        chat.addShareMessage("Late", 99, "has shared this LIVE ", 0, 0);
        layOut(list);
        assertTrue(layout.findLastVisibleItemPosition() < 30);

        // back at the end, the list follows again
        list.scrollToPosition(30);
        layOut(list);
        chat.addShareMessage("Later", 100, "has shared this LIVE ", 0, 0);
        layOut(list);
        assertEquals(31, layout.findLastVisibleItemPosition());
    }

    /**
     * Runs pending main-looper work first so posted scrolls and adapter changes apply, then
     * measures and lays out at the fixed 400 by 100 size.
     */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 100);
    }
}
