/*
 * Each page is built from the channel that newInstance put in its arguments; onViewCreated binds
 * the views and shows the cached title and description before any request. onResume registers for
 * 2023 and 2034, makes the page the activity's listener and its current channel, starts the engine
 * and sends the requests. onPause undoes the registration, stops playback and cancels the hide
 * timer. Replies rewrite the channel and texts, and engine state changes touch only the state
 * label. Activity events update static flags in LiveConstants and LiveSession.
 */
package com.lantazo.channel.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.channel.activity.ChannelViewerActivityListener;
import com.lantazo.channel.activity.ChannelViewerActivityNew;
import com.lantazo.channel.utils.ChannelDisplayView;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.model.ChannelMediaItemDTO;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.customview.HorizontalViewPager;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;
import com.lantazo.ringme.BaseFragment;
import com.lantazo.utils.ResponseKeys;

import org.json.JSONObject;

import live.media.LiveMediaEngine;

/**
 * One channel of the channel viewer's pager. While it is the page on screen it plays the
 * channel's stream through the media engine, asks for the channel's details (2023) and its
 * now-playing item (2034) and shows them on the ChannelDisplayView, whose bars hide after their
 * delay and come back on a touch. It is the activity's listener while it is on screen.
 */
public class ChannelViewerFragment extends BaseFragment implements ResponseListener, ChannelViewerActivityListener, LiveMediaEngine.StateListener {

    /**
     * The argument key shared by newInstance and onViewCreated; both must use it or the channel
     * cannot be read back.
     */
    private static final String KEY_CHANNEL = "channel_dto";
    private final int[] actions = {2023, 2034};

    private ChannelInfo channel;
    private LiveMediaEngine engine;
    private ChannelDisplayView channelDisplay;
    private TextView titleText, descriptionText, nowPlayingText, stateText;

    public static ChannelViewerFragment newInstance(ChannelInfo channel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CHANNEL, channel);
        ChannelViewerFragment fragment = new ChannelViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channel_viewer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before anything uses it; onResume, which runs after this, depends on it being set.
        channel = (ChannelInfo) getArguments().getSerializable(KEY_CHANNEL);
        stateText = (TextView) view.findViewById(R.id.channel_viewer_state);
        channelDisplay = (ChannelDisplayView) view.findViewById(R.id.channelDisplayView);
        titleText = (TextView) channelDisplay.findViewById(R.id.channel_viewer_title);
        descriptionText = (TextView) channelDisplay.findViewById(R.id.channel_viewer_description);
        nowPlayingText = (TextView) channelDisplay.findViewById(R.id.channel_now_playing);
        channelDisplay.onAttach();
        showDetails();
        // One engine per view; it reports back through onStateChanged, and onResume and onPause
        // start and stop it each time the page comes on or leaves the screen.
        engine = new LiveMediaEngine(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addListener(actions, this);
        // Only a ChannelViewerActivityNew host is given this fragment as its listener, so only
        // that host forwards touches, keys and lifecycle calls here.
        if (getActivity() instanceof ChannelViewerActivityNew) {
            ((ChannelViewerActivityNew) getActivity()).setListener(this);
        }
        // This is a static field, so whichever page resumed last is the one the activity sees as
        // current.
        ChannelViewerActivityNew.currentChannel = channel;
        engine.startPlay(channel.getChannelId());
        ChannelRequests.getChannelDetails(channel.getChannelId());
        ChannelRequests.getChannelMediaName(channel.getChannelId());
        // The bars are shown on each resume, so a page swiped into view shows its title.
        channelDisplay.show2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means a page swiped off screen drops the replies meant for the page
        // now shown.
        MessageDispatcher.getInstance().removeListener(actions, this);
        engine.stop();
        // Cancelled so that a pending hide does not fire on a page that is off screen.
        channelDisplay.cancelAutoHide();
    }

    private void showDetails() {
        titleText.setText(channel.getTitle());
        descriptionText.setText(channel.getDescription());
    }

    @Override
    public void onResponse(ServerResponse response) {
        JSONObject json = response.getJsonObject();
        // A reply with no channel id falls back to this channel's own id and passes. A reply
        // naming another channel is dropped, since several pages may be alive at once.
        if (!channel.getChannelId().equals(json.optString(ResponseKeys.CHANNEL_ID, channel.getChannelId()))) {
            return;
        }
        switch (response.getAction()) {
            case 2023:
                // A failed or empty details reply keeps the cached channel and only shows a
                // not-available toast.
                if (json.optBoolean(ResponseKeys.SUCCESS) && json.optJSONObject("cdto") != null) {
                    channel = ChannelParser.parseChannel(json.optJSONObject("cdto"));
                    showDetails();
                } else {
                    Toast.makeText(getActivity(), R.string.channel_currently_not_available_msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2034:
                // Without a media object, the now-playing text is left as it was.
                if (json.optJSONObject("cmdto") != null) {
                    ChannelMediaItemDTO item = ChannelParser.parseMediaItem(json.optJSONObject("cmdto"));
                    nowPlayingText.setText(getString(R.string.channel_now_playing, item.getTitle()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (stateText != null) {
            // Any state other than STATE_PLAYING is shown as stopped.
            stateText.setText(state == LiveMediaEngine.STATE_PLAYING ? R.string.channel_state_playing : R.string.channel_state_stopped);
        }
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        channelDisplay.showIfReady();
    }

    @Override
    public void onActivityTouchEvent(MotionEvent event, HorizontalViewPager viewPager) {
        // Only the first touch of a gesture shows the bars, so moves and swipes do not keep
        // showing them again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            channelDisplay.show2();
        }
    }

    @Override
    public void onActivityPause() {
        LiveConstants.IS_CHANNEL_VIEWER_MINIMIZED = true;
    }

    @Override
    public void onActivityResume() {
        LiveConstants.IS_CHANNEL_VIEWER_MINIMIZED = false;
    }

    @Override
    public void onActivityDestroy() {
        // Marks the channel as no longer running and clears the closing flag that
        // onActivityKeyDown raised.
        LiveSession.getInstance().setChannelRunning(false);
        LiveConstants.IS_CHANNEL_VIEWER_CLOSING = false;
    }

    /** The activity swallows the back key, so closing the viewer is done here. */
    @Override
    public void onActivityKeyDown(int keyCode, KeyEvent event) {
        // Other keys are left alone, and a detached fragment has no host to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() != null) {
            // The flag is raised before finishing and stays set until onActivityDestroy clears it.
            LiveConstants.IS_CHANNEL_VIEWER_CLOSING = true;
            engine.stop();
            getActivity().finish();
        }
    }
}
