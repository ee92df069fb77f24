/*
 * Shows the channel passed in its arguments under "extChnlDto" at once, then asks for fresh
 * details and redraws when they arrive. The follow button picks follow or unfollow from the
 * current subscribe time. The button's text follows the same rule, so a 2022 reply that updates
 * the subscribe time flips both. Replies arrive off the main thread, so the state is changed there
 * and showChannel is posted to the main thread.
 */
package com.lantazo.channel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.channel.utils.ChannelConstants;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;
import com.lantazo.utils.ResponseKeys;

import org.json.JSONObject;

/**
 * A channel's profile: asks for its details (action 2023) and shows its title, description and
 * subscribers; the follow button follows or unfollows it (action 2022).
 */
public class ChannelProfileFragment extends Fragment implements ResponseListener, View.OnClickListener {
    /**
     * Sent as subVal to unfollow; a reply is read as following only when its subVal equals
     * SUBSCRIBE.
     */
    private static final int UNSUBSCRIBE = 2;
    private final int[] actions = {2023, 2022};
    private ChannelInfo channel;
    private TextView titleView, descriptionView, subscribersView;
    private Button followButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_profile_fragment, container, false);
        // Required: showChannel and the details request below read it straight away.
        channel = (ChannelInfo) getArguments().getSerializable("extChnlDto");
        titleView = (TextView) view.findViewById(R.id.channel_profile_title);
        descriptionView = (TextView) view.findViewById(R.id.channel_profile_description);
        subscribersView = (TextView) view.findViewById(R.id.channel_profile_subscribers);
        followButton = (Button) view.findViewById(R.id.channel_profile_follow);
        followButton.setOnClickListener(this);
        showChannel();
        MessageDispatcher.getInstance().addListener(actions, this);
        ChannelRequests.getChannelDetails(channel.getChannelId());
        return view;
    }

    private void showChannel() {
        titleView.setText(channel.getTitle());
        descriptionView.setText(channel.getDescription());
        subscribersView.setText(String.valueOf(channel.getSubscriberCount()));
        // A subscribe time above zero means the user follows the channel, so the button offers
        // unfollow.
        followButton.setText(channel.getSubscribeTime() > 0 ? R.string.channel_unfollow : R.string.channel_follow);
    }

    @Override
    public void onClick(View v) {
        ChannelRequests.sendChannelFollowUnFollow(channel.getChannelId(),
                channel.getSubscribeTime() > 0 ? UNSUBSCRIBE : ChannelConstants.SubscriptionValue.SUBSCRIBE);
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        MessageDispatcher.getInstance().removeListener(actions, this);
        super.onDestroyView();
    }

    @Override
    public void onResponse(ServerResponse response) {
        JSONObject json = response.getJsonObject();
        // One check serves both actions: failed replies, and replies that arrive after the
        // fragment is detached, change nothing.
        if (!json.optBoolean(ResponseKeys.SUCCESS) || getActivity() == null) {
            return;
        }
        if (response.getAction() == 2023 && json.has("cdto")) {
            channel = ChannelParser.parseChannel(json.optJSONObject("cdto"));
        } else if (response.getAction() == 2022 && channel.getChannelId().equalsIgnoreCase(json.optString("chnlId"))) {
            channel.setSubscribeTime(json.optInt("subVal") == ChannelConstants.SubscriptionValue.SUBSCRIBE ? System.currentTimeMillis() : 0);
        } else {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showChannel();
            }
        });
    }
}
