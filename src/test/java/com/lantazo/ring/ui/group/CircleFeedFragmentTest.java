package com.lantazo.ring.ui.group;

import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedFragmentTest extends BackendTestCase {

    /** The texts of the given view id in the rows the list shows. */
    static List<String> shown(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void asksForTheCirclePostsAndListsThem() throws Exception {
        backend.answer(198, page(id(2), groupPost(1, "first", 5), groupPost(2, "second", 6)));
        CircleParentActivity activity = Robolectric.setupActivity(CircleParentActivity.class);
        JSONObject request = sent(198);
        assertEquals(10, request.getInt("lmt"));
        assertFalse(request.has("pvtUUID"));
        RecyclerView list = activity.findViewById(R.id.feedListViewRecycler);
        idleUntil(() -> shown(list, R.id.feed_text_TV).size() == 2);
        assertEquals(List.of("first", "second"), shown(list, R.id.feed_text_TV));
        assertTrue(shown(list, R.id.feed_author_TV).contains("Writer 1"));
    }
}
