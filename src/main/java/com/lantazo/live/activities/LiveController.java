/*
 * One instance serves one stream. start fills the name, count and chat views, registers with the
 * dispatcher, sends the join and starts playback. Dispatcher callbacks are filtered by stream id
 * and moved to the UI thread, and the activity forwards pause, resume, the back key and destroy to
 * it.
 */
package com.lantazo.live.activities;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.R;
import com.lantazo.utils.AppConstants;

import org.json.JSONObject;

import live.media.LiveMediaEngine;

/**
 * The viewing of one stream on the viewer screen: joins it, shows its details from the join
 * answer and its chat messages as they come, and plays it in the media engine while the screen
 * is in front. Answers and messages of another stream are ignored.
 */
class LiveController implements ResponseListener, LiveMediaEngine.StateListener {
    /**
     * Both actions are registered and removed together, so onResponse only ever sees these two.
     * Any action other than 2003 takes the chat branch.
     */
    private static final int[] ACTIONS = {2003, LiveConstants.ACTION_LIVE_CHAT};

    private final LiveViewerActivity activity;
    private final LiveStream stream;
    private final LiveMediaEngine engine = new LiveMediaEngine(this);

    LiveController(LiveViewerActivity activity, LiveStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    void start() {
        ((TextView) activity.findViewById(R.id.live_viewer_name)).setText(stream.getName());
        ((TextView) activity.findViewById(R.id.live_viewer_count)).setText(String.valueOf(stream.getViewerCount()));
        ((LinearLayout) activity.findViewById(R.id.live_viewer_chat)).removeAllViews();
        // Listening starts before the join request is sent, so an answer that arrives quickly is
        // not missed.
        MessageDispatcher.getInstance().addListener(ACTIONS, this);
        LiveSession.getInstance().setLiveViewing(true);
        LiveMessageBuilder.joinStream(stream.getStreamId(), LiveConstants.roomId);
        engine.startPlay(stream.getStreamId());
    }

    @Override
    public void onResponse(ServerResponse response) {
        JSONObject json = response.getJsonObject();
        // View work is never done here directly; each branch posts it with runOnUiThread.
        if (response.getAction() == 2003) {
            JSONObject details = json.optJSONObject(LiveConstants.KEY_STREAM_DETAILS);
            // A failed answer, one with no details, or details for another stream id all end here
            // without touching the screen.
            if (!json.optBoolean(AppConstants.SUCCESS) || details == null
                    || !stream.getStreamId().equals(details.optString(LiveConstants.KEY_STREAM_ID))) {
                return;
            }
            activity.runOnUiThread(() -> showDetails(details));
        } else if (stream.getStreamId().equals(json.optString(LiveConstants.KEY_STREAM_ID))) {
            // Chat lines read "name: message". A missing key gives an empty string from optString,
            // so a line is still added.
            String line = json.optString(LiveConstants.KEY_FULL_NAME) + ": " + json.optString(LiveConstants.KEY_CHAT_MESSAGE);
            activity.runOnUiThread(() -> addChatLine(line));
        }
    }

    private void showDetails(JSONObject details) {
        LiveSession.getInstance().setTitle(details.optString("ttl"));
        // optLong yields 0 when the count is missing, and both the session and the text then show
        // 0.
        LiveSession.getInstance().setViewerCount(details.optLong("vwc"));
        ((TextView) activity.findViewById(R.id.live_viewer_title)).setText(details.optString("ttl"));
        ((TextView) activity.findViewById(R.id.live_viewer_count)).setText(String.valueOf(details.optLong("vwc")));
    }

    private void addChatLine(String line) {
        TextView view = new TextView(activity);
        view.setText(line);
        ((LinearLayout) activity.findViewById(R.id.live_viewer_chat)).addView(view);
    }

    @Override
    public void onStateChanged(int state) {
        ((TextView) activity.findViewById(R.id.live_viewer_state)).setText(
                state == LiveMediaEngine.STATE_PLAYING ? R.string.live_state_playing : R.string.live_state_stopped);
    }

    void onConfigurationChanged(Configuration newConfig) {
    }

    void onPause() {
        engine.stop();
    }

    void onResume() {
        // Playback restarts only from the stopped state, so a resume while the stream is still
        // playing does not start it a second time.
        if (engine.getState() == LiveMediaEngine.STATE_STOPPED) {
            engine.startPlay(stream.getStreamId());
        }
    }

    void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
        }
    }

    /**
     * Undoes start in roughly reverse order. The listener is removed first so no later answer
     * reaches this controller, then playback stops and the viewing flag clears.
     */
    void onDestroy() {
        MessageDispatcher.getInstance().removeListener(ACTIONS, this);
        engine.stop();
        LiveSession.getInstance().setLiveViewing(false);
    }
}
