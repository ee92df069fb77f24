/*
 * Builds on BackendTestCase with helpers for reading screens. listOf puts an adapter into a
 * RecyclerView that fills an activity, row lays that list out so a ViewHolder exists for a
 * position, and text, shows and dialogShows read what views and the latest dialog display.
 */
package com.lantazo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the earn, community work, discount and download tests share: list rows, texts and the
 * dialog on top.
 */
public abstract class ScreenTestSupport extends BackendTestCase {

    /** The row view at a position, laid out. */
    protected static View row(RecyclerView recycler, int position) {
        // A RecyclerView creates and binds rows only during layout, so it is measured and laid out
        // at 1080 by 1920 before the holder is looked up.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // Only positions that fit within the laid-out height get a holder. For any other position
        // the lookup returns null and this line throws NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        // Throws NullPointerException if the id is not under parent, and ClassCastException if the
        // view is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A plain activity holding a list with the adapter. */
    protected static RecyclerView listOf(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        return recycler;
    }

    protected static Activity plainActivity() {
        // setupActivity takes it through create, start and resume; it has no content until listOf
        // sets some.
        return Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
    }

    /** Whether some TextView under the view shows this text. */
    protected static boolean shows(View view, String text) {
        // Depth-first over the whole tree, matching the full text exactly and case-sensitively.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet or the latest one is dismissed. An earlier
        // dialog still showing under a newer one is not looked at.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }
}
