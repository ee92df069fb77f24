/*
 * Checks the channel profile and the My channel screen. The profile gets a channel in its intent
 * and a recorded 2023 answer. Its title, description and subscriber count must come from the
 * answer rather than the intent, and Follow must send 2022 and flip its label on the answer. My
 * channel must build three tabs and load the first tab's list, then send 2021 when another tab is
 * chosen. openProfile waits until the answered title has replaced the intent's title, so later
 * checks see the answered data.
 */
package com.lantazo.channel.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The channel profile and My channel, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelProfileTest extends BackendTestCase {

    private ChannelProfileActivity openProfile() throws Exception {
        // The answered title "News 24" differs from the intent's "News", so waiting for it proves
        // the answer was applied.
        backend.answer(2023, new JSONObject("{\"cdto\":{\"chnlId\":\"c1\",\"ttl\":\"News 24\",\"desc\":\"All day\",\"subCnt\":42}}"));
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelId("c1");
        channel.setTitle("News");
        // The channel travels under the extra key "extChnlDto".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelProfileActivity.class).putExtra("extChnlDto", channel);
        ChannelProfileActivity activity = Robolectric.buildActivity(ChannelProfileActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.channel_profile_title);
        idleUntil(() -> "News 24".contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void profileShowsTheChannelDetailsOfTheAnswer() throws Exception {
        ChannelProfileActivity activity = openProfile();
        assertEquals("c1", sent(2023).getString("chnlId"));
        assertEquals("All day", ((TextView) activity.findViewById(R.id.channel_profile_description)).getText().toString());
        assertEquals("42", ((TextView) activity.findViewById(R.id.channel_profile_subscribers)).getText().toString());
    }

    @Test
    public void followSendsItsRequestAndTheAnswerTurnsTheButton() throws Exception {
        ChannelProfileActivity activity = openProfile();
        // The answer is registered before the click, so it is ready when the follow request goes
        // out.
        backend.answer(2022, new JSONObject("{\"chnlId\":\"c1\",\"subVal\":1}"));
        TextView follow = activity.findViewById(R.id.channel_profile_follow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        JSONObject packet = sent(2022);
        assertEquals("c1", packet.getString("chnlId"));
        // A subVal of 1 is sent while the button reads Follow, and the answer echoes 1 back to
        // turn the label into Unfollow.
        assertEquals(1, packet.getInt("subVal"));
        idleUntil(() -> "Unfollow".contentEquals(follow.getText()));
    }

    @Test
    public void myChannelShowsTheUsersChannelsInTheirTabs() throws Exception {
        // 2019 fills the first tab with the two channels; 2021 answers the tab selected later.
        backend.answer(2019, new JSONObject(ChannelListsTest.TWO_CHANNELS));
        backend.answer(2021, new JSONObject("{\"chnlLst\":[{\"chnlId\":\"m1\",\"ttl\":\"Mine\"}]}"));
        MyChannelActivity activity = Robolectric.setupActivity(MyChannelActivity.class);
        TabLayout tabs = activity.findViewById(R.id.myChannelTabLayout);
        assertEquals(3, tabs.getTabCount());
        sent(2019);
        // Looks up the list on each poll, since it may not exist yet; the null check keeps the
        // wait from throwing.
        idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.channel_rv);
            return list != null && list.getAdapter().getItemCount() == 2;
        });
        // Selecting tab 1 changes the toolbar title and sends the 2021 request.
        tabs.getTabAt(1).select();
        assertEquals("My Channel", ((TextView) activity.findViewById(R.id.live_channel_toolbar_title)).getText().toString());
        sent(2021);
    }
}
