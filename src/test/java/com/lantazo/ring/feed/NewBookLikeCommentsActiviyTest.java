/*
 * Opens the like-and-comment screen for a post with answers set for action 92 (likers) and 1084
 * (comments), then checks the requests it sends and the rows it builds. Both answers are set
 * before the activity is built because setup sends both requests, each carrying the post's nfId
 * from the intent. A second case checks that an answer flagged with sucs false is not shown.
 */
package com.lantazo.ring.feed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.ring.NewBookLikeCommentsActiviy;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewBookLikeCommentsActiviyTest extends BackendTestCase {

    @Test
    public void showsTheLikersAndCommentsOfThePost() throws Exception {
        backend.answer(92, new JSONObject().put("likes", new JSONArray()
                .put(new JSONObject().put("fn", "Ann")).put(new JSONObject().put("fn", "Bob"))));
        backend.answer(1084, new JSONObject().put("comments", new JSONArray()
                .put(new JSONObject().put("fn", "Cid").put("cmn", "Nice one"))));
        Intent intent = new Intent().putExtra("nfId", "post-7").putExtra("type", 1);
        final NewBookLikeCommentsActiviy activity = Robolectric.buildActivity(NewBookLikeCommentsActiviy.class, intent).setup().get();

        assertEquals("post-7", sent(92).getString("nfId"));
        assertEquals("post-7", sent(1084).getString("nfId"));
        final LinearLayout likers = activity.findViewById(R.id.bookLikersLL);
        final LinearLayout comments = activity.findViewById(R.id.bookCommentsLL);
        // Rows are added only after the answers are read, so the test waits for both counts
        // instead of checking right after setup.
        idleUntil(() -> likers.getChildCount() == 2 && comments.getChildCount() == 1);
        assertEquals("Ann", ((TextView) likers.getChildAt(0)).getText().toString());
        // A comment row joins fn and cmn with a colon and a space, so Cid and Nice one give Cid:
        // Nice one.
        assertEquals("Cid: Nice one", ((TextView) comments.getChildAt(0)).getText().toString());
        // The title counts the likers: two entries in likes give Likes (2).
        assertEquals("Likes (2)", ((TextView) activity.findViewById(R.id.bookLikesTitleTV)).getText().toString());
    }

    @Test
    public void aFailedAnswerLeavesTheListsEmpty() throws Exception {
        // The answer still carries a liker, so zero rows shows that the list is skipped when sucs
        // is false, not merely that it came back empty.
        backend.answer(92, new JSONObject().put("sucs", false).put("likes", new JSONArray().put(new JSONObject().put("fn", "Ann"))));
        Intent intent = new Intent().putExtra("nfId", "post-8");
        NewBookLikeCommentsActiviy activity = Robolectric.buildActivity(NewBookLikeCommentsActiviy.class, intent).setup().get();
        sent(92);
        sent(1084);
        settle();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.bookLikersLL)).getChildCount());
    }
}
