// Stands in for the live-stream media engine (camera capture, encoder, stream player, renderer).
package live.media;

/**
 * Accepts the publish, play, stop, switch-camera, effect, mute and video calls of the live screens and reports
 * the engine states they listen for. It has no camera, codec or network: nothing is captured,
 * sent or drawn.
 */
public class LiveMediaEngine {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PUBLISHING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOPPED = 3;

    /** Hears the engine's state changes. */
    public interface StateListener {
        void onStateChanged(int state);
    }

    private final StateListener listener;
    private int state = STATE_IDLE;
    private boolean frontCamera = true;
    private int effect;
    private boolean muted;
    private boolean videoEnabled = true;

    public LiveMediaEngine(StateListener listener) {
        this.listener = listener;
    }

    public void startPublish(String streamId) {
        setState(STATE_PUBLISHING);
    }

    public void startPlay(String streamId) {
        setState(STATE_PLAYING);
    }

    public void stop() {
        if (state != STATE_IDLE && state != STATE_STOPPED) {
            setState(STATE_STOPPED);
        }
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
