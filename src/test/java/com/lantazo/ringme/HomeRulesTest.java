/*
 * Checks rules the home screen's features depend on, each in isolation. The first test clears the
 * stored login and follows the routing from the splash to sign-up and from home back to the
 * splash. The second loads one notification through action 111, then pushes new ones (113) and a
 * deletion (112), and checks that rows are replaced by uuid and removed. The last parses a left
 * menu answer directly and sorts it.
 */
package com.lantazo.ringme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.SignUpActivity;
import com.lantazo.ring.SplashScreen;
import com.lantazo.ring.monetization.model.LeftMenuItem;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** The rules the home's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeTestSupport {

    /**
     * Builds one notification; ut is its time, so a larger value is a newer notification.
     */
    private static JSONObject notification(String uuid, String name, long time) throws Exception {
        return new JSONObject().put("uuid", uuid).put("ut", time).put("activityId", 1).put("messageType", 1).put("loc", 0)
                .put("fndDTO", new JSONObject().put("userIdentity", "id").put("utId", 7).put("fn", name).put("pType", 1));
    }

    @Test
    public void withoutASessionTheSplashOpensTheSignUpAndHomeGoesBackToIt() {
        // This overrides the login that the @Before sign-in stored.
        PreferenceStore.putBoolean("pref_is_loggedin", false);
        SplashScreen splash = open(SplashScreen.class);
        assertEquals(SignUpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With autologin off, home does not start the sign-in screen; it goes back to the splash.
        PreferenceStore.putBoolean("autologin", false);
        // Only create() is called because home leaves during onCreate, so later lifecycle steps
        // are not needed.
        HomeActivity home = create(HomeActivity.class);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationsAreKeptOncePerUuidAndRemovedWhenDeleted() throws Exception {
        backend.answer(111, new JSONObject().put("nList", new JSONArray().put(notification("a", "First", 1000L))));
        NotificationActivity screen = open(NotificationActivity.class);
        // The view with id refreshLayout is the notification RecyclerView.
        RecyclerView list = screen.findViewById(R.id.refreshLayout);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // a push of a known uuid replaces its row; a new one is added on top
        backend.push(notification("a", "First again", 1000L).put("actn", 113).put("sucs", true));
        // Uuid "b" is new and has the later time 2000, so it becomes row 0 and the list grows from
        // 1 to 2.
        backend.push(notification("b", "Second", 2000L).put("actn", 113).put("sucs", true));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(row(list, 0), R.id.notification_text).startsWith("Second"));
        // Uuid "a" keeps its single row, but the text now comes from the pushed copy.
        assertTrue(text(row(list, 1), R.id.notification_text).startsWith("First again"));

        // Action 112 deletes every uuid in uuidList; removing "b" brings the count back to 1.
        backend.push(new JSONObject().put("actn", 112).put("sucs", true).put("uuidList", new JSONArray().put("b")));
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void leftMenuEntriesAreShownInTheServersOrder() throws Exception {
        // The answer order (Jobs, Member zone) is the reverse of ordr (2, 1), so only sorting by
        // ordr can put Member zone first.
        JSONObject answer = new JSONObject().put("mntztnLst", new JSONArray()
                .put(new JSONObject().put("type", 7).put("nm", "Jobs").put("ordr", 2))
                .put(new JSONObject().put("type", 2).put("nm", "Member zone").put("ordr", 1)));
        HashMap<Integer, LeftMenuItem> byType = new HashMap<>();
        // The parse fills the map by type as well as returning the list.
        ArrayList<LeftMenuItem> items = LeftMenuItem.parseMonetaizationDTO(answer, byType, "mntztnLst");
        // Sorting uses LeftMenuItem's own ordering, which the assert below shows follows ordr.
        Collections.sort(items);
        assertEquals("Member zone", items.get(0).getName());
        // The map is keyed by type, not by position, so type 7 finds Jobs.
        assertEquals("Jobs", byType.get(7).getName());
    }
}
