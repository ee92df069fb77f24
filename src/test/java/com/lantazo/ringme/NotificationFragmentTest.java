/*
 * Tests the notification screen's list against the answer to action 111. openWith() primes that
 * answer and opens the screen through HomeTestSupport, so the screen is closed after each test.
 * The tests check that the newest notification is shown first, that tapping an unseen one sends
 * mark-read request 195, that the list survives recreation, and that a failed answer shows the
 * empty state.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest extends HomeTestSupport {

    /**
     * Builds notification n with uuid "uuid-n", author utId 200 + n and time ut; seen sets isSeen.
     */
    private static JSONObject notification(int n, String name, long time, boolean seen) throws Exception {
        return new JSONObject().put("uuid", "uuid-" + n).put("ut", time).put("activityId", n).put("messageType", n)
                .put("loc", 0).put("isSeen", seen)
                .put("fndDTO", new JSONObject().put("userIdentity", "id" + n).put("utId", 200 + n).put("fn", name).put("pType", 1));
    }

    private NotificationActivity openWith(JSONObject answer) throws Exception {
        backend.answer(111, answer);
        return open(NotificationActivity.class);
    }

    @Test
    public void listsTheNotificationsOfTheAnswerNewestFirst() throws Exception {
        // The older notification comes first in the answer, so the newer one can only be shown
        // first if the list is sorted by time.
        NotificationActivity screen = openWith(new JSONObject().put("nList", new JSONArray()
                .put(notification(1, "Older", 1000L, true)).put(notification(2, "Newer", 2000L, false))));
        RecyclerView list = screen.findViewById(R.id.refreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(row(list, 0), R.id.notification_text).startsWith("Newer"));
        assertTrue(text(row(list, 1), R.id.notification_text).startsWith("Older"));
        // The empty-state view stays hidden while rows exist.
        assertEquals(View.GONE, screen.findViewById(R.id.noDataYet).getVisibility());
    }

    @Test
    public void tappingAnUnseenNotificationMarksItRead() throws Exception {
        // The notification is unseen, which is the condition for the tap to send a request.
        NotificationActivity screen = openWith(new JSONObject().put("nList", new JSONArray().put(notification(3, "Nadia", 3000L, false))));
        RecyclerView list = screen.findViewById(R.id.refreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        JSONObject request = sent(195);
        // The request lists the tapped notification's uuid as the first entry of ntIDLst.
        assertEquals("uuid-3", request.getJSONArray("ntIDLst").getString(0));
    }

    @Test
    public void theListIsShownAgainAfterTheScreenIsRecreated() throws Exception {
        backend.answer(111, new JSONObject().put("nList", new JSONArray().put(notification(1, "Nadia", 1000L, true))));
        // recreate() destroys the screen and builds a new one; the list is looked up on the new
        // instance.
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().recreate().get();
        RecyclerView list = screen.findViewById(R.id.refreshLayout);
        assertNotNull(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyState() throws Exception {
        // A failed answer with no nList must leave the list empty and show noDataYet.
        NotificationActivity screen = openWith(new JSONObject().put("sucs", false));
        idleUntil(() -> screen.findViewById(R.id.noDataYet).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.refreshLayout)).getAdapter().getItemCount());
    }
}
