/*
 * Tests GroupListActivity against the stub backend. Action 70 returns groupList entries built by
 * group and groups, and the activity shows them in a ListView sorted by name with case ignored. A
 * tap starts NewGroupMemberShow with the group's id and name, and filterGroups narrows the list.
 * On opening, the activity checks the stored session, starting HomeActivity and finishing when the
 * session has expired or is empty.
 */
package com.lantazo.ring.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantazo.ring.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest extends BackendTestCase {

    /**
     * grpId, gNm and mbrCnt carry the id, name and member count, while uPId is p1 for every group.
     */
    private static JSONObject group(long id, String name, int members) throws Exception {
        return new JSONObject().put("grpId", id).put("gNm", name).put("uPId", "p1").put("mbrCnt", members);
    }

    private static JSONObject groups(JSONObject... list) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject g : list) {
            array.put(g);
        }
        return new JSONObject().put("sucs", true).put("groupList", array);
    }

    /** The group names the list shows, in order. */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no convertView, so every group is
            // read, not only those laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.group_name)).getText().toString());
        }
        return names;
    }

    private GroupListActivity openWith(JSONObject answer) throws Exception {
        backend.answer(70, answer);
        GroupListActivity activity = Robolectric.setupActivity(GroupListActivity.class);
        ListView list = activity.findViewById(R.id.group_list);
        // Every answer used here holds two groups, so a count of 2 means the answer has been
        // applied.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void asksForTheGroupsAndListsThemByName() throws Exception {
        GroupListActivity activity = openWith(groups(group(7, "Zeta team", 3), group(8, "alpha club", 5)));
        assertEquals(SESSION_ID, sent(70).getString("sId"));
        ListView list = activity.findViewById(R.id.group_list);
        // Zeta team comes first in the answer but alpha club is listed first; in plain string
        // order uppercase Z would sort before lowercase a, so the order shows case is ignored.
        assertEquals(List.of("alpha club", "Zeta team"), shown(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void anExpiredSessionSendsTheUserHome() {
        // The flag is cleared again at the end so the expired state does not stay stored after
        // this test.
        PreferenceStore.putBoolean("issessionexpire", true);
        GroupListActivity activity = Robolectric.setupActivity(GroupListActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        PreferenceStore.putBoolean("issessionexpire", false);
    }

    @Test
    public void anEmptySessionSendsTheUserHome() {
        PreferenceStore.putString("sessionid", "");
        GroupListActivity activity = Robolectric.setupActivity(GroupListActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOpensTheGroupsMembers() throws Exception {
        GroupListActivity activity = openWith(groups(group(7, "Zeta team", 3), group(8, "alpha club", 5)));
        ListView list = activity.findViewById(R.id.group_list);
        // After sorting, position 1 is Zeta team with id 7, so the intent must carry groupid 7 and
        // gname Zeta team.
        list.performItemClick(null, 1, 7);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGroupMemberShow.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getLongExtra("groupid", 0));
        assertEquals("Zeta team", next.getStringExtra("gname"));
    }

    @Test
    public void aSearchKeepsNamesContainingTheTextIgnoringCase() throws Exception {
        GroupListActivity activity = openWith(groups(group(7, "Lab Team", 3), group(8, "alpha club", 5)));
        // AB matches the ab inside Lab Team when case is ignored, while alpha club has no a
        // followed directly by b and is dropped.
        activity.filterGroups("AB");
        ListView list = activity.findViewById(R.id.group_list);
        assertEquals(List.of("Lab Team"), shown(list));
        activity.filterGroups("nothing");
        // With no match the no-result text shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.<TextView>findViewById(R.id.noResultTxt).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
