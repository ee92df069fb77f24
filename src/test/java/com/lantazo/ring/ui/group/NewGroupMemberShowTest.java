/*
 * Drives the group member screen through Robolectric against a test backend that answers by action
 * number: 52 with the super admin and the viewer's admin flag, 99 with a page of members, 154 for
 * removals and 158 for role changes. Each test opens the screen for group 5 and waits until the
 * first page is in the list and laid out. It then clicks row buttons, pushes server messages or
 * pulls to refresh, and checks the packets sent and the rows shown. The admin flag, from the first
 * answer or a later push, decides whether rows show the remove and admin buttons.
 */
package com.lantazo.ring.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewGroupMemberShowTest extends BackendTestCase {

    /**
     * Builds one member entry as action 99 answers carry it, with group 5 and ists 1 fixed; utId
     * is the number that the role-change and removal packets use to name the member.
     */
    private static JSONObject member(String uId, long utId, String name, boolean admin) throws Exception {
        return new JSONObject().put("grpId", 5).put("uId", uId).put("utId", utId).put("fn", name)
                .put("ists", 1).put("admin", admin);
    }

    /** A first visit: the app has heard of no group's super admin yet. */
    @Before
    public void forgetTheSuperAdminOfEarlierVisits() {
        // The field is static, so it outlives each activity and would carry one test's super admin
        // into the next.
        NewGroupMemberShow.superAdminIdentity = "";
    }

    /** A first visit by a member (or an admin); the super admin's name sorts last. */
    private NewGroupMemberShow open(boolean imAdmin) throws Exception {
        // Answers are queued before the screen starts, so the requests it sends while being
        // created get them; the super admin id zoe matches the uId of the Zoe entry below.
        backend.answer(52, new JSONObject().put("superAdminId", "zoe").put("mc", 0).put("admin", imAdmin));
        backend.answer(99, new JSONObject().put("tr", 3).put("groupMembers", new JSONArray()
                .put(member("zoe", 1, "Zoe", true)).put(member("zed", 2, "Zed", false))
                .put(member("amy", 3, "Amy", false))));
        Intent intent = new Intent().putExtra("groupid", 5L).putExtra("gname", "Team");
        NewGroupMemberShow screen = Robolectric.buildActivity(NewGroupMemberShow.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.itemsRecyclerView);
        // Waits for both the adapter count and the laid out children, since callers read rows by
        // child index right after.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        return screen;
    }

    private static View row(NewGroupMemberShow screen, int i) {
        RecyclerView list = screen.findViewById(R.id.itemsRecyclerView);
        // A measure and a layout into a fixed 1000 by 2000 box make the list lay out its children
        // now, so getChildAt returns rows for the adapter's current contents.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    /** What the swipe layout does when the list is pulled down past its refresh distance. */
    private static void pullToRefresh(NewGroupMemberShow screen) throws Exception {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        // The spinner is turned on first, as a real pull does, so tests can wait for the screen to
        // turn it off.
        swipe.setRefreshing(true);
        pullToRefresh(swipe);
    }

    @Test
    public void listsTheMembersOfTheAnswerWithTheSuperAdminFirst() throws Exception {
        NewGroupMemberShow screen = open(false);
        // Both the member page and the super admin request carry the group id from the intent.
        assertEquals(5L, sent(99).getLong("grpId"));
        assertEquals(5L, sent(52).getLong("grpId"));
        // The answer lists Zoe, Zed, Amy; Zoe moves to the top as super admin and the rest sort by
        // name, giving Zoe, Amy, Zed.
        assertEquals("Zoe", ((TextView) row(screen, 0).findViewById(R.id.member_name)).getText().toString());
        assertEquals("Amy", ((TextView) row(screen, 1).findViewById(R.id.member_name)).getText().toString());
        assertEquals("Zed", ((TextView) row(screen, 2).findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void anAdminRemovesAMemberAndGivesTheAdminRole() throws Exception {
        NewGroupMemberShow screen = open(true);
        View amy = row(screen, 1);
        // The super admin's row hides the remove button even from an admin viewer.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.member_remove_btn).getVisibility());
        amy.findViewById(R.id.member_admin_btn).performClick();
        JSONObject change = sent(158);
        // Amy is named by her utId 3, not by her uId.
        assertEquals(3L, change.getJSONArray("groupMembers").getJSONObject(0).getLong("utId"));
        assertEquals(true, change.getJSONArray("groupMembers").getJSONObject(0).getBoolean("admin"));
        amy.findViewById(R.id.member_remove_btn).performClick();
        JSONObject removal = sent(154);
        assertEquals(5L, removal.getLong("grpId"));
        assertEquals(3L, removal.getJSONArray("removedMembers").getLong(0));
    }

    @Test
    public void aPlainMemberGetsNoActions() throws Exception {
        NewGroupMemberShow screen = open(false);
        View amy = row(screen, 1);
        assertEquals(View.GONE, amy.findViewById(R.id.member_remove_btn).getVisibility());
        assertEquals(View.GONE, amy.findViewById(R.id.member_admin_btn).getVisibility());
    }

    @Test
    public void beingMadeAdminLaterShowsTheButtonsOnTheRowsAlreadyShown() throws Exception {
        NewGroupMemberShow screen = open(false);
        // An unasked 52 message with admin true must update rows that are already bound.
        backend.push(new JSONObject().put("actn", 52).put("sucs", true).put("superAdminId", "zoe").put("mc", 0).put("admin", true));
        idleUntil(() -> row(screen, 1).findViewById(R.id.member_remove_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aClosedScreenNoLongerHandlesServerActions() throws Exception {
        Intent intent = new Intent().putExtra("groupid", 5L).putExtra("gname", "Team");
        ActivityController<NewGroupMemberShow> controller = Robolectric.buildActivity(NewGroupMemberShow.class, intent).setup();
        // Waiting for the first request shows the screen had started talking to the backend before
        // it is destroyed.
        sent(99);
        controller.pause().stop().destroy();
        backend.push(new JSONObject().put("actn", 154).put("sucs", false).put("grpId", 5));
        settle();
        // A failed removal push handled by the destroyed screen could leave a toast; none is
        // found.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aRemovalReplyTakesTheMemberOffTheList() throws Exception {
        NewGroupMemberShow screen = open(true);
        // The answer is queued before the click, so the reply to the removal request itself
        // carries utId 3 back.
        backend.answer(154, new JSONObject().put("grpId", 5).put("removedMembers", new JSONArray().put(3)));
        row(screen, 1).findViewById(R.id.member_remove_btn).performClick();
        RecyclerView list = screen.findViewById(R.id.itemsRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aRemovalPushTakesEveryMemberItListsOffTheList() throws Exception {
        NewGroupMemberShow screen = open(false);
        // A plain member, who has no remove buttons, still drops the rows a pushed removal names:
        // utIds 2 and 3 leave only Zoe.
        backend.push(new JSONObject().put("actn", 154).put("sucs", true).put("grpId", 5)
                .put("removedMembers", new JSONArray().put(2).put(3)));
        RecyclerView list = screen.findViewById(R.id.itemsRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Zoe", ((TextView) row(screen, 0).findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void aRefreshThatBringsNoNewMembersStopsTheSpinner() throws Exception {
        NewGroupMemberShow screen = open(false);
        // A total of 0 with an empty page: the spinner must still stop and the three rows stay.
        backend.answer(99, new JSONObject().put("tr", 0).put("groupMembers", new JSONArray()));
        pullToRefresh(screen);
        idleUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.itemsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aRemovedMemberStaysOffTheListWhenTheNextPageArrives() throws Exception {
        NewGroupMemberShow screen = open(false);
        RecyclerView list = screen.findViewById(R.id.itemsRecyclerView);
        backend.push(new JSONObject().put("actn", 154).put("sucs", true).put("grpId", 5)
                .put("removedMembers", new JSONArray().put(3)));
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // After Amy's removal the list is Zoe, Zed; the next page brings Bob with utId 4.
        backend.answer(99, new JSONObject().put("tr", 1).put("groupMembers", new JSONArray().put(member("bob", 4, "Bob", false))));
        pullToRefresh(screen);
        idleUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // Three rows, not four, because Amy does not come back; Bob sorts before Zed, giving Zoe,
        // Bob, Zed.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) row(screen, 1).findViewById(R.id.member_name)).getText().toString());
        assertEquals("Zed", ((TextView) row(screen, 2).findViewById(R.id.member_name)).getText().toString());
    }
}
