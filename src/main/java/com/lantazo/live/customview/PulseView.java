/*
 * A repeating animator runs fraction from 0 to 1 every 1200 ms and redraws on each frame. onDraw
 * scales the circle's radius up with fraction and lowers its alpha as fraction grows. stop cancels
 * the animator and clears the drawing. Detaching the view from the window stops it, so the
 * animator never keeps running for a view that is off screen.
 */
package com.lantazo.live.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle that grows and fades over and over while started: the live screens show it while
 * they wait (loading, camera off, a live call ringing).
 */
public class PulseView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float fraction;

	public PulseView(Context context) {
		this(context, null);
	}

	public PulseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFFFFFF);
	}

	public void start() {
		// The animator is built once and then reused; start on an animator that is already running
		// does nothing.
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(1200);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					fraction = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
		}
		if (!animator.isStarted()) {
			animator.start();
		}
	}

	public void stop() {
		if (animator != null) {
			animator.cancel();
		}
		// Resetting fraction makes the next pulse begin from the centre. Since onDraw draws
		// nothing when the animator is not running, the invalidate clears the circle.
		fraction = 0f;
		invalidate();
	}

	public boolean isRunning() {
		return animator != null && animator.isStarted();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isRunning()) {
			return;
		}
		// Example: a 200×100 view at fraction 0.5 gives radius 25 and alpha 127.
		float radius = Math.min(getWidth(), getHeight()) / 2f * fraction;
		paint.setAlpha((int) (255 * (1f - fraction)));
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
