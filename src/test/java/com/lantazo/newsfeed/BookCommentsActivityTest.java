/*
 * Checks BookCommentsActivity as a user reaches it. A circle feed showing one text post is opened
 * with its 198 answer queued, the post's comment button is tapped, and the intent that tap started
 * opens the comments screen. The 1084 comment-list answer is queued before that, so the screen
 * finds it when it asks. The tests then read the comment rows, type and send or use the long-press
 * menu, and check the 181, 1189 and 1183 packets and the list that results. A last group checks
 * the rules underneath: comments of another post, duplicates, ordering and a pushed deletion.
 */
package com.lantazo.newsfeed;

import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.ring.ui.group.CircleParentActivity;
import com.lantazo.testing.BackendTestCase;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookCommentsActivityTest extends BackendTestCase {
    /**
     * The logged-in user's id, stored as prefUtId; the edit and delete test long-presses a comment
     * written by this id.
     */
    private static final long ME = 42;

    /**
     * Builds one comment entry with an id, author id, name and text, with il and nl set to 0.
     */
    static JSONObject comment(String id, long utId, String name, String text) throws Exception {
        return new JSONObject().put("cmnId", id).put("utId", utId).put("fn", name).put("cmn", text).put("il", 0).put("nl", 0);
    }

    private void answerComments(JSONObject... comments) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject comment : comments) {
            list.put(comment);
        }
        // Only one 1084 answer is queued per test, before the screen opens.
        backend.answer(1084, new JSONObject().put("comments", list));
    }

    /** The intent a feed row's comment button starts, from a circle feed showing one text post. */
    private Intent openedFromFeed() throws Exception {
        // The feed answer holds a single text post, so the first comment button found belongs to
        // that post.
        backend.answer(198, page(null, textPost(1, "Hello world").put("nc", 1)));
        CircleParentActivity feed = Robolectric.setupActivity(CircleParentActivity.class);
        RecyclerView list = feed.findViewById(R.id.feedListViewRecycler);
        List<View> buttons = new ArrayList<>();
        // Each try lays the feed list out again and collects the comment buttons of the rows bound
        // so far, stopping once at least one exists.
        idleUntil(() -> {
            layOut(list);
            buttons.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View button = list.getChildAt(i).findViewById(R.id.feed_comment_BTN);
                if (button != null) {
                    buttons.add(button);
                }
            }
            return !buttons.isEmpty();
        });
        buttons.get(0).performClick();
        return shadowOf(feed).getNextStartedActivity();
    }

    private BookCommentsActivity open(JSONObject... comments) throws Exception {
        // The user id and the comment answer are both in place before the feed is opened, so they
        // are ready when the comments screen starts.
        PreferenceStore.putLong("prefUtId", ME);
        answerComments(comments);
        Intent intent = openedFromFeed();
        return Robolectric.buildActivity(BookCommentsActivity.class, intent).setup().get();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The 4000-pixel height keeps every row of these short lists bound, so the child views
        // match the whole list.
        list.layout(0, 0, 1000, 4000);
    }

    /** The texts the comment rows show, in list order. */
    private static List<String> commentTexts(BookCommentsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.comment_recyclerView);
        layOut(list);
        List<String> texts = new ArrayList<>();
        // Rows without a comment text view, such as the post row at the top, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.book_comment_text_TV);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The view of the comment row showing this text. */
    private static View commentRow(BookCommentsActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.comment_recyclerView);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.book_comment_text_TV);
            if (shown != null && text.equals(shown.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no bound row shows the text.
        throw new AssertionError("no comment row " + text);
    }

    private static void type(BookCommentsActivity activity, String text) {
        EditText box = activity.findViewById(R.id.book_comment_edittext);
        box.setText(text);
    }

    /** Presses the send button, which typing showed. */
    private static void send(BookCommentsActivity activity) {
        View sendButton = activity.findViewById(R.id.book_comment_sendBtn);
        // performClick would fire even on a hidden button, so visibility and enabled state are
        // checked first, and only a press a user could make is tested.
        assertTrue(sendButton.getVisibility() == View.VISIBLE && sendButton.isEnabled());
        sendButton.performClick();
    }

    @Test
    public void openedFromAFeedPostListsThePostAndItsComments() throws Exception {
        BookCommentsActivity activity = open(comment("c1", 7, "Bob", "Nice one"), comment("c2", 8, "Cid", "Agreed"));

        // The list request names the post by FeedJson's id(1).
        assertEquals(id(1), sent(1084).getString("nfId"));
        idleUntil(() -> commentTexts(activity).size() == 2);
        // Comments keep the order of the answer, below the post row at index 0.
        assertEquals(List.of("Nice one", "Agreed"), commentTexts(activity));
        RecyclerView list = activity.findViewById(R.id.comment_recyclerView);
        TextView postText = list.getChildAt(0).findViewById(R.id.feed_text_TV);
        assertEquals("Hello world", postText.getText().toString());
        assertEquals("Author 1's post", ((TextView) activity.findViewById(R.id.commentDialogTopTitle)).getText().toString());
    }

    @Test
    public void aTypedCommentGoesOutWithThePostIdAndAppearsFromTheAnswer() throws Exception {
        BookCommentsActivity activity = open(comment("c1", 7, "Bob", "Nice one"));
        idleUntil(() -> commentTexts(activity).size() == 1);

        type(activity, "Great post");
        send(activity);

        // The new comment goes out as 181 with the post id and the typed text, and its row is
        // expected last.
        JSONObject packet = sent(181);
        assertEquals(id(1), packet.getString("nfId"));
        assertEquals("Great post", packet.getString("cmn"));
        idleUntil(() -> commentTexts(activity).size() == 2);
        assertEquals("Great post", commentTexts(activity).get(1));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        BookCommentsActivity activity = open();
        sent(1084);

        // Blank text keeps the send button hidden; the right button is clicked anyway, and no 181
        // packet may go out.
        type(activity, "   ");
        assertEquals(View.GONE, activity.findViewById(R.id.book_comment_sendBtn).getVisibility());
        activity.findViewById(R.id.linear_right_btn).performClick();
        // settle lets any request that the click might have started reach the backend before every
        // received packet is checked.
        settle();

        for (JSONObject packet : backend.received()) {
            assertFalse(packet.optInt("actn") == 181);
        }
    }

    @Test
    public void editingAndDeletingACommentSendTheirRequests() throws Exception {
        BookCommentsActivity activity = open(comment("c1", ME, "Me", "Old text"));
        idleUntil(() -> commentTexts(activity).size() == 1);

        // On the user's own comment, a long press opens a menu whose first item leads to the edit
        // packet and whose second leads to the delete packet.
        commentRow(activity, "Old text").performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        type(activity, "New text");
        send(activity);
        JSONObject edit = sent(1189);
        assertEquals("c1", edit.getString("cmnId"));
        assertEquals("New text", edit.getString("cmn"));
        assertEquals(id(1), edit.getString("nfId"));
        idleUntil(() -> commentTexts(activity).contains("New text"));

        commentRow(activity, "New text").performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject delete = sent(1183);
        assertEquals("c1", delete.getString("cmnId"));
        assertEquals(id(1), delete.getString("nfId"));
        idleUntil(() -> commentTexts(activity).isEmpty());
    }

    // The rules underneath

    @Test
    public void commentsOfAnotherPostAreNotListed() throws Exception {
        // This answer names another post's id, so its comment must not be listed.
        backend.answer(1084, new JSONObject().put("nfId", "another-post")
                .put("comments", new JSONArray().put(comment("c9", 7, "Bob", "Elsewhere"))));
        PreferenceStore.putLong("prefUtId", ME);
        // open() is not used here because it would queue a comment list without this nfId; the
        // user id is stored by hand instead.
        BookCommentsActivity activity = Robolectric.buildActivity(BookCommentsActivity.class, openedFromFeed()).setup().get();
        sent(1084);
        // settle gives the answer time to be handled before the list is checked; waiting for a row
        // would never finish.
        settle();
        assertTrue(commentTexts(activity).isEmpty());
    }

    @Test
    public void aCommentAlreadyListedIsNotListedTwice() throws Exception {
        BookCommentsActivity activity = open(comment("c1", 7, "Bob", "Nice one"));
        idleUntil(() -> commentTexts(activity).size() == 1);
        ArrayList<CommentDto> again = new ArrayList<>();
        // Same id c1 with empty text: addComments must skip it by id, so the count stays at 1.
        again.add(new CommentDto("c1", 7, "Bob", "", null, 0, 0, 0, 0, "", "", 0));
        activity.addComments(again);
        assertEquals(1, commentTexts(activity).size());
    }

    @Test
    public void thePostStaysOnTopAndUploadsComeLastOldestFirst() {
        NewsFeed post = new NewsFeed();
        CommentDto posted = new CommentDto("c1", 7, "Bob", "", null, 0, 0, 0, 0, "", "", 0);
        com.lantazo.newsfeed.likecomment.dto.CommentUploadDto later = new com.lantazo.newsfeed.likecomment.dto.CommentUploadDto();
        later.setTime(2000);
        com.lantazo.newsfeed.likecomment.dto.CommentUploadDto earlier = new com.lantazo.newsfeed.likecomment.dto.CommentUploadDto();
        earlier.setTime(1000);
        List<com.lantazo.newsfeed.helper.CommentItem> items = new ArrayList<>(List.of(later, posted, earlier, post));
        // The post goes first, then posted comments, then uploads by time ascending, 1000 before
        // 2000, whatever order the list held.
        items.sort(new CommentComparator(null));
        assertEquals(List.of(post, posted, earlier, later), items);
    }

    @Test
    public void aDeletedCommentLeavesTheListAndCountsOffThePost() throws Exception {
        BookCommentsActivity activity = open(comment("c1", 7, "Bob", "Nice one"), comment("c2", 7, "Bob", "Second"));
        idleUntil(() -> commentTexts(activity).size() == 2);
        // A pushed 1383 with sucs true for this post removes c1; afterwards the post's count reads
        // 1, the nc the push carried.
        backend.push(new JSONObject().put("actn", 1383).put("sucs", true).put("nfId", id(1)).put("actT", 1)
                .put("cmnId", "c1").put("nc", 1));
        idleUntil(() -> commentTexts(activity).size() == 1);
        assertEquals("Second", commentTexts(activity).get(0));
        assertEquals(1, activity.feed.getNc());
    }
}
