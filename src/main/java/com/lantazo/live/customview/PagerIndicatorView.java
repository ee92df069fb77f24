/*
 * Draws one dot per page of the attached pager, reading the page count and current item fresh on
 * each draw. The view keeps no page state of its own, so the owner must call refresh after the
 * pages or the current page change.
 */
package com.lantazo.live.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A column of dots beside a vertical pager, one per page, the current page's dot filled.
 */
public class PagerIndicatorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;

	public PagerIndicatorView(Context context) {
		this(context, null);
	}

	public PagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFFFFFFF);
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
		refresh();
	}

	/** Redraws after the pager's pages or page changed. */
	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		// A pager with no pages or a single page draws no dots.
		if (count < 2) {
			return;
		}
		// Dot size comes from the width and dots stop before the height runs out. For example,
		// width 20 gives radius 5 and step 15, with centres at 7.5, 22.5 and 37.5. With a height
		// of 50 the loop stops at i = 3, because 4 × 15 = 60 ≥ 50, so three dots show.
		float radius = getWidth() / 4f;
		float step = radius * 3;
		for (int i = 0; i < count && (i + 1) * step < getHeight(); i++) {
			paint.setAlpha(i == pager.getCurrentItem() ? 255 : 90);
			canvas.drawCircle(getWidth() / 2f, step * (i + 0.5f), radius, paint);
		}
	}
}
