/*
 * Touch coordinates are swapped in proportion on the way into ViewPager, so its horizontal drag
 * logic follows vertical finger motion. VerticalTransformer undoes the sideways slide of each page
 * and moves it up or down instead. setPageListener keeps at most one page-change listener
 * attached. While touches are blocked, both touch methods return false without passing anything to
 * ViewPager.
 */
package com.lantazo.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down: pages are laid over each other and moved vertically, and
 * a vertical drag is handed to ViewPager as a horizontal one. While touches are blocked (a
 * finger on a control over the pager) it does not page.
 */
public class VerticalViewPager extends ViewPager {
	private boolean touchBlocked;
	private OnPageChangeListener pageListener;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// true reverses the drawing order of the pages.
		setPageTransformer(true, new VerticalTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setTouchBlocked(boolean touchBlocked) {
		this.touchBlocked = touchBlocked;
	}


	/** The one listener told of page changes; a new one replaces the last. */
	public void setPageListener(OnPageChangeListener listener) {
		// The previous listener is removed first, so at most one is attached.
		if (pageListener != null) {
			removeOnPageChangeListener(pageListener);
		}
		pageListener = listener;
		if (listener != null) {
			addOnPageChangeListener(listener);
		}
	}

	/**
	 * Changes the event in place, mapping x from y and y from x in proportion. Example: on a
	 * 1080×1920 view, (108, 1536) becomes (864, 192). A view with zero size leaves the event
	 * untouched.
	 */
	private MotionEvent swapXY(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			float newX = (event.getY() / height) * width;
			float newY = (event.getX() / width) * height;
			event.setLocation(newX, newY);
		}
		return event;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The pager does not take the gesture, so children keep receiving the touch.
		if (touchBlocked) {
			return false;
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
		// The mapping is its own inverse, so swapping a second time gives back the original
		// coordinates for the children that receive this event next.
		swapXY(event);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchBlocked) {
			return false;
		}
		return super.onTouchEvent(swapXY(event));
	}

	/** Cancels the horizontal slide and moves each page by its position times the height. */
	private static class VerticalTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			// Pages more than one position away are only made transparent; their translation is
			// not changed.
			if (position < -1 || position > 1) {
				page.setAlpha(0f);
			} else {
				page.setAlpha(1f);
				// Between -1 and 1, translationX cancels ViewPager's sideways offset and
				// translationY moves the page by the same fraction of its height. At position 0.5,
				// a page sits half its height below the top.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(position * page.getHeight());
			}
		}
	}
}
