/*
 * A Glide ViewTarget bound to one ImageView: when the drawable is ready it is set on the view
 * unless the end activity is already finishing, so a late load leaves a closing screen untouched.
 */
package com.lantazo.live;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

/** Shows the publisher's picture as the end screen's background once Glide has it. */
public class LiveEndBackgroundTarget extends ViewTarget<ImageView, GlideDrawable> {
	private final LiveEndActivity activity;

	public LiveEndBackgroundTarget(LiveEndActivity activity, ImageView view) {
		super(view);
		this.activity = activity;
	}

	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
		if (!activity.isFinishing()) {
			view.setImageDrawable(resource);
		}
	}
}
