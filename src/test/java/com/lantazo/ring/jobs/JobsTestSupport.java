/*
 * Helpers shared by the jobs and member zone tests, built on the backend test case. row lays a
 * recycler out at a fixed size before asking for a holder. text, shows and dialogShows read what
 * the views and the latest dialog display. openRegistration answers the four option lists and
 * waits for them, so fillForm can then pick the first option of each through chooseFirst.
 */
package com.lantazo.ring.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ring.jobs.model.JobCategory;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.testing.BackendTestCase;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the jobs and member zone tests share: reading rows of a list and the dialog on top.
 */
public abstract class JobsTestSupport extends BackendTestCase {

    /** The row view at a position, laid out. */
    protected static View row(RecyclerView recycler, int position) {
        // An exact 1080 by 1920 measure and layout make the recycler bind its visible rows without
        // a real screen, and idling the main looper runs any posted work first. A position outside
        // what fits has no holder, and the call then throws a NullPointerException.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether some TextView under the view shows this text. */
    protected static boolean shows(View view, String text) {
        // The search is depth first and starts with the view itself, so a match anywhere under a
        // ViewGroup is found.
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
        Dialog dialog = latestDialog();
        // Returns false when no dialog has been shown or the latest one is closed, so idleUntil
        // can keep polling until the dialog appears.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    protected static JobCategory job(int id, String name) {
        JobCategory category = new JobCategory();
        category.setId(id);
        category.setName(name);
        return category;
    }

    /**
     * The category travels under its class name, the key the registration screen reads.
     */
    protected static Intent registrationIntent(JobCategory job, int registrationType, String referCode) {
        return new Intent(App.getContext(), JobRegistrationActivity.class)
                .putExtra(JobCategory.class.getName(), job)
                .putExtra("extra_registration_type", registrationType)
                .putExtra("extra_com_job_refer_code", referCode);
    }

    /** Opens the registration for another person (type 1) with the four option lists answered. */
    protected JobRegistrationActivity openRegistration() throws Exception {
        backend.answer(4504, new JSONObject("{\"items\":[{\"id\":1,\"nm\":\"One year\"}]}"));
        backend.answer(4506, new JSONObject("{\"items\":[{\"id\":11,\"nm\":\"Welding\"},{\"id\":12,\"nm\":\"Wiring\"}]}"));
        backend.answer(4508, new JSONObject("{\"items\":[{\"id\":21,\"nm\":\"SSC\"}]}"));
        backend.answer(4510, new JSONObject("{\"items\":[{\"id\":31,\"nm\":\"Employed\"}]}"));
        JobRegistrationActivity activity = Robolectric.buildActivity(JobRegistrationActivity.class,
                registrationIntent(job(7, "Driver"), 1, "R1")).setup().get();
        // The four requests are read back and settle runs after them, so the option lists are
        // filled before a test touches the form.
        sent(4504);
        sent(4506);
        sent(4508);
        sent(4510);
        settle();
        return activity;
    }

    /** Opens a choice dialog from a card and taps the first row (and OK when it is shown). */
    protected static void chooseFirst(Activity activity, int cardId) {
        activity.findViewById(cardId).performClick();
        Dialog dialog = latestDialog();
        RecyclerView list = dialog.findViewById(R.id.informationRecycleView);
        row(list, 0).performClick();
        View ok = dialog.findViewById(R.id.ok_btn);
        // OK is visible only in multi-choice dialogs; in a single-choice dialog the tap has
        // already closed it.
        if (ok.getVisibility() == View.VISIBLE) {
            ok.performClick();
        }
    }

    /**
     * Fills every field the submit check needs: the name, the id, salary 5, and the first
     * expertise, experience, status and education options.
     */
    protected static void fillForm(JobRegistrationActivity activity) {
        ((EditText) activity.findViewById(R.id.name_et)).setText("Ann");
        ((EditText) activity.findViewById(R.id.id_et)).setText("12345");
        ((EditText) activity.findViewById(R.id.salary_et)).setText("5");
        chooseFirst(activity, R.id.expertise_cardview);
        chooseFirst(activity, R.id.experience_cardview);
        chooseFirst(activity, R.id.status_cardview);
        chooseFirst(activity, R.id.education_cardview);
    }

}
