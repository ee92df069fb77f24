/*
 * Counts down and then counts live seconds on one main-thread Handler that reposts its tick each
 * second. start resets both counts and schedules the first tick one second later; stop cancels the
 * pending tick. Each tick tells the listener and then reads the session's duration limit again, so
 * a limit changed during the live takes effect at the next second.
 */
package com.lantazo.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.lantazo.live.model.LiveSession;

/**
 * The publisher's clock: first a countdown shown on its view (3, 2, 1), then the seconds the live
 * has run. Its listener hears every second, and the end when the live reaches the duration limit
 * of the init answer (in seconds; 0 means none).
 */
public class LiveTimer {
	private final TextView countdownView;
	private final int countdownSeconds;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};
	private LiveTimerListener listener;
	private int remaining;
	private long liveSeconds;
	/** When the next second is due: a whole number of seconds after start, whatever a tick's work took. */
	private long nextTickAt;

	public LiveTimer(TextView countdownView, int countdownSeconds) {
		this.countdownView = countdownView;
		this.countdownSeconds = countdownSeconds;
	}

	public void setListener(LiveTimerListener listener) {
		this.listener = listener;
	}

	/** Starts again from the top of the countdown. */
	public void start() {
		// Removing any pending tick first keeps a second start from running two chains of ticks.
		handler.removeCallbacks(tick);
		remaining = countdownSeconds;
		liveSeconds = 0;
		countdownView.setText(String.valueOf(remaining));
		nextTickAt = SystemClock.uptimeMillis() + 1000;
		handler.postAtTime(tick, nextTickAt);
	}

	public void stop() {
		handler.removeCallbacks(tick);
	}

	/** The countdown's seconds still to go; 0 once the live runs. */
	public int getRemaining() {
		return remaining;
	}


	private void onTick() {
		if (remaining > 0) {
			remaining--;
			if (remaining > 0) {
				countdownView.setText(String.valueOf(remaining));
			}
		} else {
			liveSeconds++;
		}
		if (listener != null) {
			listener.onLiveTimerChanged(this);
		}
		long limit = LiveSession.getInstance().getDurationLimit();
		// With a 3-second countdown and a limit of 60, ticks 1 to 3 count down and ticks 4 to 63
		// count live seconds 1 to 60. Tick 63 reports the change, then the end, and schedules
		// nothing more.
		if (remaining == 0 && limit > 0 && liveSeconds >= limit) {
			if (listener != null) {
				listener.onLiveEnded();
			}
			return;
		}
		// Adding 1000 to the due time rather than to the current time keeps the ticks from
		// drifting. A due time already past runs at once, so missed seconds are caught up.
		nextTickAt += 1000;
		handler.postAtTime(tick, nextTickAt);
	}
}
