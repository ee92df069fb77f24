/*
 * Robolectric tests for ShowGroupList and CustomChatListView, each placed as the content of a
 * plain Activity. The group tests fill the static AppGlobals.groupMap, attach the bar and wait for
 * its adapter. They then check the row order, the intent a tap starts, and that action 6020 on
 * ActionDispatcher reloads the bar only while its activity is the live one. The chat list test
 * supplies its own adapter on the view's RecyclerView and checks that taps reach it.
 */
package com.lantazo.messenger.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.messenger.groupchat.model.GroupInfo;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.AppGlobals;
import com.lantazo.ring.ui.group.NewGroupMemberShow;
import com.lantazo.testing.BackendTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.network.dispatch.ActionDispatcher;


@RunWith(RobolectricTestRunner.class)
public class ChatListViewsTest extends BackendTestCase {

    /**
     * Only the id and name are set; the tests read nothing else from a group.
     */
    private static GroupInfo group(long id, String name) {
        GroupInfo group = new GroupInfo();
        group.setGroupId(id);
        group.setGroupName(name);
        return group;
    }

    /**
     * RecyclerView creates child rows only after measure and layout; 1000x1000 is large enough for
     * every row here.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    @Test
    public void groupBarShowsTheKnownGroupsAndATapOpensTheMembers() throws Exception {
        // groupMap is static and shared between tests, so it is emptied first.
        AppGlobals.groupMap.getGroups().clear();
        AppGlobals.groupMap.getGroups().put(7L, group(7, "Zoo"));
        AppGlobals.groupMap.getGroups().put(8L, group(8, "art"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowGroupList bar = new ShowGroupList(activity);
        activity.setContentView(bar);
        RecyclerView list = bar.findViewById(R.id.group_member_add_bar);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        // "art" comes before "Zoo" although 'Z' precedes 'a' in plain char order, so the bar's
        // order is not a case-sensitive string sort. Row 1 is therefore Zoo, id 7.
        assertEquals("art", ((TextView) list.getChildAt(0).findViewById(R.id.group_name)).getText().toString());
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGroupMemberShow.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("groupid", 0));
    }

    @Test
    public void groupBarReloadsOnTheGroupAddedEventUntilItsScreenIsGone() throws Exception {
        AppGlobals.groupMap.getGroups().clear();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ShowGroupList bar = new ShowGroupList(screen.get());
        screen.get().setContentView(bar);
        RecyclerView list = bar.findViewById(R.id.group_member_add_bar);
        idleUntil(() -> list.getAdapter() != null);
        AppGlobals.groupMap.getGroups().put(9L, group(9, "New"));
        // Action 6020 with a null payload makes the bar reload from groupMap, which picks up group
        // 9.
        ActionDispatcher.getInstance().notifyDataReceiveListener(6020, null);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // rotated: the old screen's bar no longer hears the event
        screen.recreate();
        AppGlobals.groupMap.getGroups().put(10L, group(10, "Next"));
        ActionDispatcher.getInstance().notifyDataReceiveListener(6020, null);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void chatListShowsTheChatsGivenToItsListAndReportsATap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomChatListView view = new CustomChatListView(activity, null);
        activity.setContentView(view);
        // getStickyLV exposes the inner RecyclerView, whose id is recycle_main.
        RecyclerView list = view.getStickyLV();
        assertEquals(R.id.recycle_main, list.getId());
        List<String> tapped = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            final List<String> chats = Arrays.asList("Ann", "Bob");

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(activity)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(chats.get(position));
                // The position is captured at bind time; that holds here because the list never
                // changes.
                holder.itemView.setOnClickListener(v -> tapped.add(chats.get(position)));
            }

            @Override
            public int getItemCount() {
                return chats.size();
            }
        });
        layout(list);
        assertEquals("Bob", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("Bob"), tapped);
    }
}
