/*
 * Wraps the first occurrence of a substring in a TextView's text in a ClickableSpan that calls the
 * listener, then turns on LinkMovementMethod so taps reach the span.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lantazo.ringme.ClickifyCallbacks;

/**
 * Makes a part of a TextView's text a link that calls back when tapped.
 */
public final class TextLinkUtils {

    private TextLinkUtils() {
    }

    /** Makes clickedString, where it occurs in the view's text, a link to the listener. */
    public static void clickify(Activity activity, TextView view, String clickedString, final ClickifyCallbacks.ClickListener listener) {
        CharSequence text = view.getText();
        // Only the first match is linked: in "Read Terms. Terms apply", "Terms" links characters 5
        // to 10. When there is no match, the view is left untouched.
        int start = text.toString().indexOf(clickedString);
        if (start < 0) {
            return;
        }
        // Copying from the current CharSequence keeps any spans it already has, so links from
        // earlier calls survive.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick();
            }
        }, start, start + clickedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // Without a movement method, a TextView does not dispatch taps to ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
