/*
 * Drives the comments screen of one text post, opened the way a feed row opens it, through the
 * comment box's input controls. open() registers the comment-list reply (action 1084) and then
 * calls LikeCommentLauncher.openAlt from a bare host activity. It builds BookCommentsActivity from
 * the intent that call recorded, so every test sees the extras a real launch passes. Tests click
 * the emoticon, market, camera, audio and "more" controls and check view visibility, the panel
 * page, pendingMedia and the packets the backend received. Results of started pickers are handed
 * back by hand with receiveResult, because Robolectric does not deliver them.
 */
package com.lantazo.newsfeed;

import static com.lantazo.newsfeed.FeedJson.id;
import static com.lantazo.newsfeed.FeedJson.textPost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lantazo.messenger.customview.EmoticonPanel;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.likecomment.LikeCommentLauncher;
import com.lantazo.ring.R;
import com.lantazo.stickermarket.activity.StickerMarketActivity;
import com.lantazo.stickermarket.utils.StickerUtils;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The comment box's input side: the emoticon/media panel, the pickers it opens, paging. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentsInputTest extends BackendTestCase {

    /** The comments screen of a text post with commentCount comments, opened as a feed row does. */
    private BookCommentsActivity open(int commentCount, JSONObject... comments) throws Exception {
        // The comments go into the reply in argument order, and the paging test expects the first
        // one, "c1", to be used as the anchor for older comments.
        JSONArray list = new JSONArray();
        for (JSONObject comment : comments) {
            list.put(comment);
        }
        // The reply must be registered before the activity is built, because setting up the screen
        // sends action 1084 straight away.
        backend.answer(1084, new JSONObject().put("comments", list));
        // "nc" sets the post's comment count. The paging test passes 5 while supplying only two
        // comments, so some remain unshown and the "more" link has a reason to appear.
        NewsFeed feed = NewsFeedParser.getFeedFromJson("test", textPost(1, "Hello world").put("nc", commentCount));
        // A plain Activity is enough as host, since it is only needed to record the intent openAlt
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LikeCommentLauncher.openAlt(host, feed, new UserRoleDto());
        // getNextStartedActivity hands back the recorded launch intent, and building the screen
        // from it keeps the extras exactly as a feed row passes them.
        Intent intent = shadowOf(host).getNextStartedActivity();
        BookCommentsActivity activity = Robolectric.buildActivity(BookCommentsActivity.class, intent).setup().get();
        // sent(1084) checks that the comment request went out, and settle() then lets the reply be
        // processed before the test looks at the views.
        sent(1084);
        settle();
        return activity;
    }

    private static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The emoticon and keyboard buttons swap places when the panel opens. A first back press only
     * closes the panel, and only a second one finishes the screen.
     */
    @Test
    public void theEmoticonButtonOpensThePanelAndBackClosesItBeforeTheScreen() throws Exception {
        BookCommentsActivity activity = open(0);

        view(activity, R.id.book_emoticon_Btn).performClick();
        assertEquals(View.VISIBLE, view(activity, R.id.vkb_layout).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.book_keyboard_Btn).getVisibility());
        assertEquals(View.GONE, view(activity, R.id.book_emoticon_Btn).getVisibility());
        // The panel always opens on its emoticon page, and the toggle button moves it to the media
        // page.
        assertEquals(EmoticonPanel.PAGE_EMOTICONS, activity.emoticonPanel.getPage());

        view(activity, R.id.emoticon_panel_toggle_btn).performClick();
        assertEquals(EmoticonPanel.PAGE_MEDIA, activity.emoticonPanel.getPage());

        activity.onBackPressed();
        assertEquals(View.GONE, view(activity, R.id.vkb_layout).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.book_emoticon_Btn).getVisibility());
        // isFinishing stays false here, which shows the first back press was taken by the panel
        // and not by the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmoticonGoesInAtTheCursorAndTheSendButtonFollowsTheText() throws Exception {
        BookCommentsActivity activity = open(0);
        EditText box = (EditText) view(activity, R.id.book_comment_edittext);
        // The text is set first and the cursor put at index 1, between "a" and "b", so an
        // insertion at the cursor gives "a" + emoticon + "b" and not an append.
        box.setText("ab");
        box.setSelection(1);

        // Child 3 of the panel holds the emoticon grid, and its first child is the entry for
        // StickerUtils.EMOTICONS[0].
        view(activity, R.id.book_emoticon_Btn).performClick();
        ((ViewGroup) activity.emoticonPanel.getChildAt(3)).getChildAt(0).performClick();

        assertEquals("a" + StickerUtils.EMOTICONS[0] + "b", box.getText().toString());
        // With non-blank text the send button shows and is enabled while the camera button hides.
        assertEquals(View.VISIBLE, view(activity, R.id.book_comment_sendBtn).getVisibility());
        assertTrue(view(activity, R.id.book_comment_sendBtn).isEnabled());
        assertEquals(View.GONE, view(activity, R.id.cameraBtn).getVisibility());

        // Text made only of spaces counts as empty, so the send button hides and is disabled and
        // the camera button comes back.
        box.setText("  ");
        assertEquals(View.GONE, view(activity, R.id.book_comment_sendBtn).getVisibility());
        assertFalse(view(activity, R.id.book_comment_sendBtn).isEnabled());
        assertEquals(View.VISIBLE, view(activity, R.id.cameraBtn).getVisibility());
    }

    @Test
    public void aCategoryAddedInTheMarketFillsThePanelAndItsStickerIsSentAsASticker() throws Exception {
        BookCommentsActivity activity = open(0);
        view(activity, R.id.book_emoticon_Btn).performClick();
        view(activity, R.id.emoticon_panel_market_btn).performClick();

        // The market button starts StickerMarketActivity without asking for a result, and the test
        // builds the market from that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerMarketActivity.class.getName(), started.getComponent().getClassName());
        StickerMarketActivity market = Robolectric.buildActivity(StickerMarketActivity.class, started).setup().get();
        ListView categories = (ListView) market.findViewById(R.id.picker_list);
        // Picking the first category finishes the market. settle() then lets the comments screen
        // notice the added category, which the panel shows as category 1.
        categories.performItemClick(null, 0, 0);
        assertTrue(market.isFinishing());
        settle();
        assertEquals(1, activity.emoticonPanel.getCategoryId());

        ((ViewGroup) activity.emoticonPanel.getChildAt(3)).getChildAt(0).performClick();
        // Tapping a sticker sends it as its own comment (action 181) instead of typing into the
        // box. The url is built as "stickers/" + category + "/" + sticker + STICKER_SUFFIX, here 1
        // and 1.
        JSONObject packet = sent(181);
        assertEquals(id(1), packet.getString("nfId"));
        assertEquals("stickers/1/1" + StickerUtils.STICKER_SUFFIX, packet.getString("url"));
        assertEquals(8, packet.getInt("uType"));
    }

    @Test
    public void backFromTheAudioAlbumsReopensThePanelOnItsAudioOptionsAndAPickedSongIsAttached() throws Exception {
        // Both permissions are granted before the screen opens, so the audio buttons lead straight
        // to their pickers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        BookCommentsActivity activity = open(0);
        // The camera button opens the panel directly on its media page, without going through the
        // emoticon page.
        view(activity, R.id.cameraBtn).performClick();
        assertEquals(EmoticonPanel.PAGE_MEDIA, activity.emoticonPanel.getPage());
        view(activity, R.id.emoticon_panel_audio_btn).performClick();

        // The audio button starts the album list for a result, and IntentForResult keeps the
        // intent so the reply can be matched to it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        MyAudioAlbumActivity albums = Robolectric.buildActivity(MyAudioAlbumActivity.class, started.intent).setup().get();
        activity.hideKeyboard();
        // Leaving the albums with back still sets RESULT_OK. Passing that result back makes the
        // comments screen reopen the panel on its audio options.
        albums.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(albums).getResultIntent());

        assertEquals(View.VISIBLE, view(activity, R.id.vkb_layout).getVisibility());
        assertEquals(EmoticonPanel.PAGE_AUDIO, activity.emoticonPanel.getPage());

        // A song picked in an album instead becomes the comment's attachment.
        view(activity, R.id.emoticon_panel_my_audio_btn).performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        // The song list is built without the started intent, and pick() sets its result intent
        // directly from the MediaItem.
        MyAudioListActivity songs = Robolectric.buildActivity(MyAudioListActivity.class).setup().get();
        MediaItem song = new MediaItem();
        song.setUrl("/music/song.mp3");
        song.setTitle("Song");
        song.setDuration(3000);
        songs.pick(song);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(songs).getResultIntent());
        // An attached song shows the preview layer and enables send even though the box is empty.
        // pendingMedia keeps the song's path and a media type of 5.
        assertEquals(View.VISIBLE, view(activity, R.id.comment_preview_layer).getVisibility());
        assertTrue(view(activity, R.id.book_comment_sendBtn).isEnabled());
        assertEquals("/music/song.mp3", activity.pendingMedia.getPathUrl());
        assertEquals(5, activity.pendingMedia.getMediaType());
    }

    /**
     * Five comments counted against two shown means older ones remain. Clicking "more" sends a
     * second 1084 anchored at "c1" with the OLDER_PAGE value in "scl".
     */
    @Test
    public void moreCommentsAsksForThoseBeforeTheOldestShown() throws Exception {
        BookCommentsActivity activity = open(5, BookCommentsActivityTest.comment("c1", 7, "Bob", "First"),
                BookCommentsActivityTest.comment("c2", 8, "Cid", "Second"));
        View more = view(activity, R.id.book_comment_more_TV);
        // The link becomes visible only after the first reply has been handled, so the test idles
        // until it shows.
        idleUntil(() -> more.getVisibility() == View.VISIBLE);

        more.performClick();
        // Index 0 is the request sent when the screen opened, so the paging request is the second
        // entry.
        idleUntil(() -> requests(1084).size() == 2);
        JSONObject older = requests(1084).get(1);
        assertEquals(id(1), older.getString("nfId"));
        assertEquals("c1", older.getString("pvtUUID"));
        assertEquals(MoreCommentsClickListener.OLDER_PAGE, older.getInt("scl"));
    }

    /**
     * Packets are matched on "actn" alone, and a packet without that key reads as 0 and is
     * skipped.
     */
    private List<JSONObject> requests(int action) {
        List<JSONObject> packets = new ArrayList<>();
        for (JSONObject packet : backend.received()) {
            if (packet.optInt("actn") == action) {
                packets.add(packet);
            }
        }
        return packets;
    }
}
