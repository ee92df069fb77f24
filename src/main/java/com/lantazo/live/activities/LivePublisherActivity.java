/*
 * Hosts LivePublisherFragment, the screen for publishing a live stream on behalf of the user's
 * page. startPublisher gates entry: it needs a network connection, no active call, no engaged
 * channel or live session, and a page that has a name, and it sends the user to page setup or page
 * creation otherwise. Once running, the activity forwards key, touch and lifecycle events to a
 * controller and relays every publisher and voice-call callback, all through references set by
 * bindFragment. Until bindFragment has been called those references are null, so the events are
 * dropped.
 */
package com.lantazo.live.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lantazo.live.interfaces.LivePublisherController;
import com.lantazo.live.interfaces.LivePublisherListener;
import com.lantazo.live.session.LiveDataCallback;
import com.lantazo.live.model.LiveSession;
import com.lantazo.live.fragment.LivePublisherFragment;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.pageCreation.SetUpPageProfileActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.profile.PageProfile;
import com.lantazo.data.manager.AppManager;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.TransitionType;
import com.lantazo.voicecall.listeners.VoiceCallListener;
import com.lantazo.voicecall.utils.CallUtils;

import org.json.JSONObject;

public class LivePublisherActivity extends AppCompatActivity implements LivePublisherListener, VoiceCallListener {

    private static final String         TAG = LivePublisherActivity.class.getSimpleName();
    private LivePublisherFragment       publisherFragment;
    private LivePublisherController     publisherController;
    private LivePublisherListener       callbacks;
    private VoiceCallListener           voiceCallListener;

    /**
     * The checks run in a fixed priority order: no network first, then an active call, then an
     * engaged channel, then an engaged live session. For example, a user who is offline and in a
     * call sees only the network toast.
     */
    public static void startPublisher(Activity fromActivity) {
        AppLog.debug(TAG, "LivePublisherActivity startPublisherActivity Called .........................");
        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            if (CallUtils.isInCall()) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.call_engage_notice_for_live), Toast.LENGTH_SHORT).show();
            } else if (LiveSession.getInstance().isChannelEngaged()) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_channel), Toast.LENGTH_SHORT).show();
            } else if (LiveSession.getInstance().isLiveEngaged()) {
                Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_live), Toast.LENGTH_SHORT).show();
            } else if (AppManager.getInstance(App.getContext()).getPageInfo().hasPage()) {
                PageProfile pageProfile = AppManager.getInstance(App.getContext()).getPageInfo().getPage();
                if (TextUtils.isEmpty(pageProfile.getPageName())) {
                    SetUpPageProfileActivity.start(fromActivity, pageProfile.getUtId());
                } else {
                    Intent intent = new Intent(fromActivity, LivePublisherActivity.class);
                    // onCreate reads this extra with getLongExtra and defaults to 0 when it is
                    // absent.
                    intent.putExtra("page_utid", AppManager.getInstance(App.getContext()).getPageInfo().getPage().getUtId());
                    ActivityTransitions.startActivity(fromActivity, intent, 0, TransitionType.RIGHT_TO_LEFT);
                }
            } else {
                WelcomeToPageCreateActivity.startActivity(fromActivity, 1, true);
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A single fragment object fills all three roles; the assignments compile only because
     * LivePublisherFragment is a LivePublisherController, a LivePublisherListener and a
     * VoiceCallListener.
     */
    public void bindFragment(LivePublisherFragment controller) {
        this.publisherController = controller;

        this.callbacks = controller;
        this.voiceCallListener = controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 0 when the extra is missing; the value is passed on unchanged to newInstance.
            long pageId = getIntent().getLongExtra("page_utid", 0);
            setContentView(R.layout.live_publisher_layout);
            publisherFragment = LivePublisherFragment.newInstance(pageId);
            getSupportFragmentManager().beginTransaction().add(R.id.live_publisher_layout_parent, publisherFragment).commit();
        } catch (Exception ex) {
            // Any exception from inflating the layout or adding the fragment is only logged, and
            // the activity stays open.
            AppLog.error(TAG, "onCreate " + ex.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (publisherController != null) {
            // Every key goes to the controller with a null third argument. super.onKeyDown is
            // never called, and returning false reports the key as not consumed.
            publisherController.handleKeyDown(keyCode, event, null);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (publisherController != null) {
            // The cast selects the LiveDataCallback form of setLiveCallback; passing null clears
            // the callback while paused.
            publisherController.setLiveCallback((LiveDataCallback) null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (publisherController != null) {
            // Only resume is called; the callback cleared in onPause is not set again here.
            publisherController.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publisherController != null) {
            publisherController.destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (publisherController != null) {
            // The controller sees every touch before normal dispatch, but the normal dispatch
            // result is returned, so the controller cannot consume the event.
            publisherController.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMuteChanged(boolean isMuted) {
        // Each listener method relays its arguments unchanged to callbacks and does nothing when
        // no fragment is bound.
        if (callbacks != null) {
            callbacks.onMuteChanged(isMuted);
        }
    }

    @Override
    public void onVideoChanged(boolean isVideoModeOn) {
        if (callbacks != null) {
            callbacks.onVideoChanged(isVideoModeOn);
        }
    }

    @Override
    public void onDataReceived(JSONObject jsonObject) {
        if (callbacks != null) {
            callbacks.onDataReceived(jsonObject);
        }
    }

    @Override
    public void onStreamEnded() {
        if (callbacks != null) {
            callbacks.onStreamEnded();
        }
    }

    @Override
    public void onPublishStarted() {
        if (callbacks != null) {
            callbacks.onPublishStarted();
        }
    }

    @Override
    public void onViewerJoined(long userIdentity, String fullName, String profileImage, int gender, int liveViewerCount) {
        if (callbacks != null) {
            callbacks.onViewerJoined(userIdentity, fullName, profileImage, gender, liveViewerCount);
        }
    }

    @Override
    public void onUserRemoved(long userIdentity) {
        if (callbacks != null) {
            callbacks.onUserRemoved(userIdentity);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if (callbacks != null) {
            callbacks.onStatusChanged(status);
        }
    }

    @Override
    public void onStreamStopped() {
        if (callbacks != null) {
            callbacks.onStreamStopped();
        }
    }

    @Override
    public void onStreamResumed() {
        if (callbacks != null) {
            callbacks.onStreamResumed();
        }
    }

    @Override
    public void onCallEnded() {
        // Call-ended events use the separate voiceCallListener reference, which bindFragment sets
        // to the same object as callbacks.
        if (voiceCallListener != null) {
            voiceCallListener.onCallEnded();
        }
    }
}
