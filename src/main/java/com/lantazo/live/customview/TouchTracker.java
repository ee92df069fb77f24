/*
 * The owner passes every MotionEvent to track. ACTION_DOWN records the start point and resets the
 * state, and a move past the slop on either axis marks the gesture as moved. On ACTION_UP the
 * listener hears a tap only if the finger never moved and the lock was never on during the
 * gesture.
 */
package com.lantazo.live.customview;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.content.Context;

/**
 * Follows the touches a live screen passes through: a touch that goes down and up without
 * moving further than the touch slop is a tap and is reported to the listener, unless the
 * tracker is locked (a finger on one of the screen's bars).
 */
public class TouchTracker {

	/** Hears the taps on the screen. */
	public interface TapListener {
		void onTap(MotionEvent event);
	}

	private final int touchSlop;
	private final TapListener listener;
	private boolean locked;
	/** Whether the lock was on at any time since the finger went down. */
	private boolean gestureLocked;
	private float downX, downY;
	private boolean moved;

	public TouchTracker(Context context, TapListener listener) {
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.listener = listener;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		if (locked) {
			// Unlocking mid-gesture does not clear gestureLocked; only the next ACTION_DOWN resets
			// it to the current lock. So a touch that was locked at any point never becomes a tap.
			gestureLocked = true;
		}
	}


	public void track(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			gestureLocked = locked;
			break;
		case MotionEvent.ACTION_MOVE:
			// Each axis is checked against the slop on its own. With a slop of 8, a drift of 6 on
			// both axes is still a tap.
			if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				moved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && !gestureLocked && listener != null) {
				listener.onTap(event);
			}
			break;
		default:
			break;
		}
	}
}
