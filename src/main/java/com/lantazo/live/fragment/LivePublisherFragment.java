/*
 * Attaching registers the fragment with its LivePublisherActivity, and creating the view
 * subscribes to the start answer. startLive makes a fresh stream id and sends the request. The
 * answer is routed through liveCallback onto the UI thread. On success, onLiveDataChanged takes
 * the server's stream id, stores the live in the shared LiveSession, marks it engaged and starts
 * publishing. The engaged flag in LiveSession gates both start and stop, and engine state reports
 * update the status label.
 */
package com.lantazo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.interfaces.LivePublisherController;
import com.lantazo.live.interfaces.LivePublisherListener;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.session.LiveDataCallback;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.AppConstants;
import com.lantazo.voicecall.listeners.VoiceCallListener;

import org.json.JSONObject;

import java.util.UUID;

import live.media.LiveMediaEngine;
import live.stream.request.LiveStreamRequests;

/**
 * The publishing screen: the title of the live is entered, start sends the start request
 * (2001) for the page and the answer puts the live on and publishes it in the media engine;
 * stop (or back, or leaving the screen) sends the end request (2002). The live's state and
 * viewer count are shown.
 */
public class LivePublisherFragment extends Fragment implements LivePublisherController, LivePublisherListener,
        VoiceCallListener, LiveDataCallback, ResponseListener, LiveMediaEngine.StateListener {

    private static final String TAG = LivePublisherFragment.class.getSimpleName();
    private static final String ARG_PAGE_UTID = "page_utid";
    /**
     * Only the start answer is subscribed to; answers to the end request are not received here.
     */
    private static final int[] ACTIONS = {2001};

    /**
     * The engine reports to this fragment through onStateChanged.
     */
    private final LiveMediaEngine engine = new LiveMediaEngine(this);
    /**
     * Where answers are delivered. It starts as this fragment, can be replaced through
     * setLiveCallback, and is set back by resume; null makes onResponse drop answers.
     */
    private LiveDataCallback liveCallback = this;
    private long pageId;
    /**
     * A UUID made on the device for each start; it is replaced by the server's id when the answer
     * carries one, and then used for publishing and for the end request.
     */
    private String streamId;
    /**
     * The last count shown; onUserRemoved counts down from it.
     */
    private long viewers;
    /**
     * Blocks a second start between sending the request and receiving its answer.
     */
    private boolean startPending;
    private EditText titleInput;
    private TextView stateView;
    private TextView viewersView;

    public static LivePublisherFragment newInstance(long pageId) {
        LivePublisherFragment fragment = new LivePublisherFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PAGE_UTID, pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((LivePublisherActivity) context).bindFragment(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_publisher_fragment, container, false);
        // Without arguments the page id is 0.
        pageId = getArguments() == null ? 0 : getArguments().getLong(ARG_PAGE_UTID);
        titleInput = view.findViewById(R.id.live_publisher_title);
        stateView = view.findViewById(R.id.live_publisher_state);
        viewersView = view.findViewById(R.id.live_publisher_viewers);
        view.findViewById(R.id.live_publisher_start).setOnClickListener(v -> startLive());
        view.findViewById(R.id.live_publisher_stop).setOnClickListener(v -> stopLive());
        // Removed again only in destroy.
        MessageDispatcher.getInstance().addListener(ACTIONS, this);
        return view;
    }

    private void startLive() {
        // A tap while the live is on or a start is pending does nothing.
        if (LiveSession.getInstance().isLiveEngaged() || startPending) {
            return;
        }
        startPending = true;
        String title = titleInput.getText().toString();
        streamId = UUID.randomUUID().toString();
        LiveSession.getInstance().setTitle(title);
        stateView.setText(R.string.live_state_starting);
        // The request carries the new id, the title and the page id; the other arguments are fixed
        // values.
        LiveStreamRequests.sendStartLiveStreamRequest(streamId, title, 0f, 0f, true, true, pageId, 0, null);
    }

    private void stopLive() {
        // Only an engaged live is ended, so back followed by destroy sends a single end request.
        if (!LiveSession.getInstance().isLiveEngaged()) {
            return;
        }
        // The flag is cleared before engine.stop, so any STATE_STOPPED report that follows fails
        // the engaged check in onStateChanged and leaves the "ended" label in place.
        LiveSession.getInstance().setLiveEngaged(false);
        // Sends both the session's count and this fragment's last shown count.
        LiveStreamRequests.sendEndSignaltoAuth(streamId, LiveSession.getInstance().getViewerCount(), viewers);
        engine.stop();
        stateView.setText(R.string.live_state_ended);
    }

    @Override
    public void onResponse(ServerResponse response) {
        // Read once, so the answer goes to the callback that was current when it arrived, even if
        // setLiveCallback runs before the UI thread does.
        LiveDataCallback callback = liveCallback;
        if (callback != null && getActivity() != null) {
            // Moved to the UI thread because onLiveDataChanged sets views.
            getActivity().runOnUiThread(() -> callback.onLiveDataChanged(response));
        } else {
            // the answer is dropped while paused, so start may be pressed again
            startPending = false;
        }
    }

    @Override
    public void onLiveDataChanged(ServerResponse response) {
        // Cleared for success and failure alike, so start can be pressed again after a failed
        // answer.
        startPending = false;
        JSONObject json = response.getJsonObject();
        // On failure nothing is engaged, and streamId keeps the local UUID.
        if (!json.optBoolean(AppConstants.SUCCESS)) {
            stateView.setText(R.string.live_start_failed);
            return;
        }
        JSONObject info = json.optJSONObject(LiveConstants.KEY_LIVE_INFO);
        if (info != null) {
            // optString falls back to the current id when the answer has none.
            streamId = info.optString(LiveConstants.KEY_STREAM_ID, streamId);
            // Without the info block, viewers keeps its earlier value.
            showViewers(info.optLong(LiveConstants.KEY_VIEWER_COUNT));
        }
        LiveSession.getInstance().setStreamId(streamId);
        LiveSession.getInstance().setViewerCount(viewers);
        LiveSession.getInstance().setLiveEngaged(true);
        // Once publishing starts, the engine reports STATE_PUBLISHING, which sets the label to
        // playing.
        engine.startPublish(streamId);
    }

    private void showViewers(long count) {
        viewers = count;
        viewersView.setText(String.valueOf(count));
    }

    @Override
    public void onStateChanged(int state) {
        if (state == LiveMediaEngine.STATE_PUBLISHING) {
            onPublishStarted();
        } else if (state == LiveMediaEngine.STATE_STOPPED && LiveSession.getInstance().isLiveEngaged()) {
            onStreamStopped();
        }
    }

    @Override
    public void handleKeyDown(int keyCode, KeyEvent event, Runnable afterHandled) {
        // Back ends the live and closes the screen; other keys do nothing here. afterHandled runs
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopLive();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (afterHandled != null) {
            afterHandled.run();
        }
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        // the publisher has no gestures of its own: touches go on to the views
    }

    @Override
    public void setLiveCallback(LiveDataCallback callback) {
        liveCallback = callback;
    }

    @Override
    public void resume() {
        liveCallback = this;
    }

    @Override
    public void destroy() {
        // Unsubscribing first means no start answer arrives after teardown; stopLive then sends
        // the end request only if the live is engaged.
        MessageDispatcher.getInstance().removeListener(ACTIONS, this);
        stopLive();
    }

    @Override
    public void onMuteChanged(boolean isMuted) {
        engine.setMuted(isMuted);
    }

    @Override
    public void onVideoChanged(boolean isVideoModeOn) {
        engine.setVideoEnabled(isVideoModeOn);
    }

    @Override
    public void onDataReceived(JSONObject jsonObject) {
        // Checked with has because optLong would give 0 for a message without a count.
        if (jsonObject.has(LiveConstants.KEY_VIEWER_COUNT)) {
            showViewers(jsonObject.optLong(LiveConstants.KEY_VIEWER_COUNT));
        }
    }

    @Override
    public void onStreamEnded() {
        stopLive();
    }

    @Override
    public void onPublishStarted() {
        stateView.setText(R.string.live_state_playing);
    }

    @Override
    public void onViewerJoined(long userIdentity, String fullName, String profileImage, int gender, int liveViewerCount) {
        showViewers(liveViewerCount);
    }

    @Override
    public void onUserRemoved(long userIdentity) {
        // The count never drops below 0.
        showViewers(Math.max(0, viewers - 1));
    }

    @Override
    public void onStatusChanged(int status) {
        AppLog.debug(TAG, "live status " + status);
    }

    @Override
    public void onStreamStopped() {
        stateView.setText(R.string.live_state_stopped);
    }

    @Override
    public void onStreamResumed() {
        stateView.setText(R.string.live_state_playing);
    }

    @Override
    public void onCallEnded() {
        // Publishing restarts on the same streamId only when the live is still engaged and the
        // engine has stopped.
        if (LiveSession.getInstance().isLiveEngaged() && engine.getState() == LiveMediaEngine.STATE_STOPPED) {
            engine.startPublish(streamId);
        }
    }
}
