/*
 * Hosts InfotainmentFragment in a plain AppCompatActivity. It checks the sections the fragment
 * builds from answers on actions 404 and 403, and where its search row leads. The fragment asks
 * 403 once per section type, so one answer with seven names fills all five sections. The name
 * helpers are shared with MoreFeatureFragmentTest.
 */
package com.lantazo.ring.morefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;
import com.lantazo.ring.ui.GlobalSearchActivity;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfotainmentFragmentTest extends BackendTestCase {

    private AppCompatActivity open(InfotainmentFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists when the helper returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void listsTheSectionsAndTheirItemsFromTheAnswers() throws Exception {
        backend.answer(404, new JSONObject().put("rect", MoreFeatureFragmentTest.named("Hybrid one")));
        backend.answer(403, new JSONObject().put("rect", MoreFeatureFragmentTest.named("A", "B", "C", "D", "E", "F", "G")));
        InfotainmentFragment fragment = new InfotainmentFragment();
        open(fragment);

        List<Integer> types = new ArrayList<>();
        sent(403);
        // After the first 403 request is read back, the test waits until five have gone out before
        // reading their types.
        idleUntil(() -> backend.received().stream().filter(p -> p.optInt("actn") == 403).count() == 5);
        for (JSONObject packet : backend.received()) {
            if (packet.optInt("actn") == 403) {
                types.add(packet.getInt("type"));
            }
        }
        // containsAll ignores the order in which the section types were asked for.
        assertTrue(types.containsAll(List.of(17, 7, 27, 50, 51)));
        View root = fragment.getView();
        // five sub-category sections, each capped at five items plus its trailing item, and the
        // newspaper section's own Top News item among its five
        idleUntil(() -> MoreFeatureFragmentTest.shownNames(root).size() == 1 + 5 * 6);
        List<String> names = MoreFeatureFragmentTest.shownNames(root);
        assertTrue(names.contains("Hybrid one"));
        assertTrue(names.contains("Top News"));
        // F is the sixth name, past the five-item cap, so it never shows.
        assertTrue(!names.contains("F"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_music).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_channel_list).getVisibility());
    }

    @Test
    public void searchRowOpensTheSearchScreen() throws Exception {
        InfotainmentFragment fragment = new InfotainmentFragment();
        AppCompatActivity activity = open(fragment);
        // The search row is looked up only after the fragment's view exists.
        idleUntil(() -> fragment.getView().findViewById(R.id.card_view_search_row) != null);
        fragment.getView().findViewById(R.id.card_view_search_row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalSearchActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check.
        assertEquals(4, next.getIntExtra(GlobalSearchActivity.EXTRA_SEARCH_TYPE, 0));
    }
}
