/*
 * Holds one pending share: setShareLink must be called before share, which builds the web intent
 * URL from the stored flag and text.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Shares a text or link on Twitter through its web intent. */
public class TwitterShareHelper {
	private final Context context;
	private final Activity activity;
	private boolean isLink;
	private String text;

	public TwitterShareHelper(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void setShareLink(boolean isLink, String text) {
		this.isLink = isLink;
		this.text = text;
	}

	public void share() {
		// Uri.encode percent-escapes the text, so "a b&c" becomes "a%20b%26c" and cannot break the
		// query.
		String url = "https://twitter.com/intent/tweet?" + (isLink ? "url=" : "text=") + Uri.encode(text);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
