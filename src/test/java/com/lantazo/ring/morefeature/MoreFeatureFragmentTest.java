/*
 * Drives the more-feature screen under Robolectric against the backend stub from HomeTestSupport.
 * Each test queues a canned answer for action 49, then opens the screen, either through
 * HomeActivity's floating button or as a bare fragment inside a plain AppCompatActivity. It then
 * walks the rendered view tree to read which section names became visible. named builds the JSON
 * section arrays and shownNames with collect reads them back. The tests wait with idleUntil
 * because the names appear only after the answer has been handled.
 */
package com.lantazo.ring.morefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreFeatureFragmentTest extends HomeTestSupport {

    /**
     * Builds one JSON object per name, each holding the name under key nm; for example
     * named("Music", "Games") gives a two-element array, which the answers place under keys such
     * as featured and rect.
     */
    static JSONArray named(String... names) throws Exception {
        JSONArray array = new JSONArray();
        for (String name : names) {
            array.put(new JSONObject().put("nm", name));
        }
        return array;
    }

    static List<String> shownNames(View root) {
        List<String> names = new ArrayList<>();
        collect(root, names);
        return names;
    }

    /**
     * Depth-first walk over the whole tree. It counts only TextViews with id txt_hodge_podge_name
     * that are shown, and isShown also needs every ancestor visible, so hidden or detached rows
     * never add to the count.
     */
    private static void collect(View view, List<String> names) {
        if (view instanceof TextView && view.getId() == R.id.txt_hodge_podge_name && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), names);
            }
        }
    }

    private AppCompatActivity open(MoreFeatureFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view exists as soon as
        // this returns and callers can use getView at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void homesMoreFeatureButtonOpensTheFeatureSectionsOfTheAnswer() throws Exception {
        backend.answer(49, new JSONObject().put("featured", named("Live now")).put("rect", named("Music", "Games")));
        HomeActivity home = open(HomeActivity.class);
        // Drops earlier starts so that getNextStartedActivity returns exactly the activity the
        // button click started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.floating_btn_more_feature).performClick();
        assertEquals(MoreFeatureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        MoreFeatureActivity more = open(MoreFeatureActivity.class);

        assertEquals(SESSION_ID, sent(49).getString("sId"));
        View root = more.findViewById(R.id.recycler_more_list).getRootView();
        // One featured name plus two rect names gives three, while the list adapter below reports
        // only 2 items, so the count of names and the count of adapter items differ.
        idleUntil(() -> shownNames(root).size() == 3);
        assertTrue(shownNames(root).containsAll(List.of("Live now", "Music", "Games")));
        RecyclerView list = root.findViewById(R.id.recycler_more_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void answerWithNoSectionsShowsTheEmptyState() throws Exception {
        // The answer has neither section key, so the screen must fall back to the no-data view and
        // hide the list.
        backend.answer(49, new JSONObject().put("other", 1));
        MoreFeatureFragment fragment = new MoreFeatureFragment();
        open(fragment);
        View root = fragment.getView();
        idleUntil(() -> root.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.recycler_more_list).getVisibility());
    }
}
