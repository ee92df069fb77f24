/*
 * Tests the full-screen image pager as it is opened from an image post in a circle feed.
 * openedFromFeed answers the circle feed request (action 198) with one two-image post and sets up
 * CircleParentActivity. It lays the list out until that post's row is bound, clicks one image and
 * returns the started intent. Each test builds BookFullImageActivity from that intent and checks
 * the image-details request (action 121), the pager pages, the popup photo menu, and how replies
 * dispatched through MessageDispatcher change captions and like counts.
 */
package com.lantazo.newsfeed;

import static com.lantazo.newsfeed.FeedJson.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.messenger.customview.ExtendedViewPager;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.group.CircleParentActivity;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookFullImageActivityTest extends BackendTestCase {

    /**
     * Builds an image with the given caption and like count. The test post uses "i1"/"Sunrise"
     * with 3 likes and "i2"/"Sunset" with 1.
     */
    private static JSONObject captioned(String id, String caption, int likes) throws Exception {
        return image(id, "img/" + id + ".jpg", 0).put("cptn", caption).put("nl", likes);
    }

    /** The intent a feed row's image click starts, from a circle feed showing one image post. */
    private Intent openedFromFeed(int imageIndex) throws Exception {
        backend.answer(198, page(null, imagePost(1, captioned("i1", "Sunrise", 3), captioned("i2", "Sunset", 1))));
        CircleParentActivity feed = Robolectric.setupActivity(CircleParentActivity.class);
        RecyclerView list = feed.findViewById(R.id.feedListViewRecycler);
        List<LinearLayout> rows = new ArrayList<>();
        // The list is measured and laid out again on each poll because rows bind only after the
        // reply arrives. rows is cleared each time so that retries do not collect duplicates.
        idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 4000);
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                LinearLayout images = list.getChildAt(i).findViewById(R.id.feed_images_LL);
                // Only the image post's row holds exactly two image views, and that is how it is
                // recognised.
                if (images != null && images.getChildCount() == 2) {
                    rows.add(images);
                }
            }
            return !rows.isEmpty();
        });
        // imageIndex picks the image clicked, so 1 opens the pager on "i2".
        rows.get(0).getChildAt(imageIndex).performClick();
        return shadowOf(feed).getNextStartedActivity();
    }

    /**
     * Reads only the pages the pager currently holds as children, which is why the tests use
     * contains and not an exact list.
     */
    private static List<String> pageTexts(ExtendedViewPager pager, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void opensFromAFeedImageAndPagesThroughThePostsImages() throws Exception {
        Intent intent = openedFromFeed(1);
        assertEquals(BookFullImageActivity.class.getName(), intent.getComponent().getClassName());
        BookFullImageActivity activity = Robolectric.buildActivity(BookFullImageActivity.class, intent).setup().get();

        // The details request names the clicked image, and the pager starts on its index 1.
        assertEquals("i2", sent(121).getString("imgId"));
        ExtendedViewPager pager = activity.findViewById(R.id.book_album_full_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        idleUntil(() -> pageTexts(pager, R.id.fullImageCaptionTV).containsAll(List.of("Sunrise", "Sunset")));
        // the first image of an image post (type 2) shows the post's own like count (2), not its own (3)
        assertTrue(pageTexts(pager, R.id.fullImageLikeCountTV).containsAll(List.of("2 likes", "1 like")));
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theImageDetailsReplyUpdatesTheShownImage() throws Exception {
        // Registered before the screen is built, so the first details request gets this reply,
        // which changes i2's caption and like count.
        backend.answer(121, new JSONObject().put("imgDtls", captioned("i2", "Sunset at sea", 8)));
        BookFullImageActivity activity = Robolectric.buildActivity(BookFullImageActivity.class, openedFromFeed(1)).setup().get();
        ExtendedViewPager pager = activity.findViewById(R.id.book_album_full_view_pager);
        idleUntil(() -> pageTexts(pager, R.id.fullImageCaptionTV).contains("Sunset at sea"));
        assertTrue(pageTexts(pager, R.id.fullImageLikeCountTV).contains("8 likes"));
    }

    /** The items the shown photo menu offers. */
    private static List<String> shownMenu(ListView menuList) {
        // The popup list's adapter holds MenuItem objects, and their titles are what the menu
        // shows.
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = menuList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
        }
        return titles;
    }

    private static ListView openMenu(BookFullImageActivity activity) {
        activity.findViewById(R.id.imgBtnPhotoSettings).performClick();
        // Idling the main looper lets the popup show before getLatestPopupWindow is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup content is either the ListView itself or a group whose first child is the
        // list.
        return content instanceof ListView ? (ListView) content : (ListView) ((android.view.ViewGroup) content).getChildAt(0);
    }

    @Test
    public void theMenuOffersReportOnOthersImagesAndItsActionsSendNothing() throws Exception {
        BookFullImageActivity activity = Robolectric.buildActivity(BookFullImageActivity.class, openedFromFeed(0)).setup().get();
        sent(121);
        ListView menu = openMenu(activity);
        List<String> titles = shownMenu(menu);
        assertTrue(titles.contains("Report photo"));
        assertFalse(titles.contains("Delete photo"));
        // The count of received packets is taken before the click, so the check shows that
        // reporting sent nothing.
        int before = backend.received().size();
        menu.performItemClick(menu, titles.indexOf("Report photo"), 0);
        settle();
        assertEquals(before, backend.received().size());
    }

    @Test
    public void ownFeedPostsOfferDeleteInsteadOfReport() throws Exception {
        // The "isMyFeedPost" extra swaps Report for Delete in the menu.
        Intent intent = openedFromFeed(0).putExtra("isMyFeedPost", true);
        BookFullImageActivity activity = Robolectric.buildActivity(BookFullImageActivity.class, intent).setup().get();
        List<String> titles = shownMenu(openMenu(activity));
        assertTrue(titles.contains("Delete photo"));
        assertFalse(titles.contains("Report photo"));
    }

    private static void reply(int action, JSONObject json) {
        // Delivers a reply straight through MessageDispatcher, with no request behind it, and
        // idles the main looper so the screen's handlers run before the test checks.
        com.lantazo.dispatch.MessageDispatcher.getInstance().dispatch(new com.lantazo.network.ServerResponse(action, "p", json));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aLikeReplyForAnImageSetsItsLikeCountAndOthersAreIgnored() throws Exception {
        BookFullImageActivity activity = Robolectric.buildActivity(BookFullImageActivity.class, openedFromFeed(1)).setup().get();
        ExtendedViewPager pager = activity.findViewById(R.id.book_album_full_view_pager);
        idleUntil(() -> pageTexts(pager, R.id.fullImageLikeCountTV).contains("1 like"));
        // only likes of images (actT 2) count
        reply(184, new JSONObject().put("sucs", true).put("actT", 1).put("cntntId", "i2").put("lkd", 1).put("loc", 5));
        assertFalse(pageTexts(pager, R.id.fullImageLikeCountTV).contains("5 likes"));
        // The same reply with actT 2 updates i2's shown count to the "loc" value, 5.
        reply(184, new JSONObject().put("sucs", true).put("actT", 2).put("cntntId", "i2").put("lkd", 1).put("loc", 5));
        assertTrue(pageTexts(pager, R.id.fullImageLikeCountTV).contains("5 likes"));
    }

    @Test
    public void aFailedImageDetailsReplyShowsTheServersMessage() throws Exception {
        // A details reply with sucs false and a msg makes the screen show a dialog.
        backend.answer(121, new JSONObject().put("sucs", false).put("msg", "Image removed"));
        Robolectric.buildActivity(BookFullImageActivity.class, openedFromFeed(0)).setup();
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAlbumListReplyLeavesTheShownImages() throws Exception {
        BookFullImageActivity activity = Robolectric.buildActivity(BookFullImageActivity.class, openedFromFeed(1)).setup().get();
        ExtendedViewPager pager = activity.findViewById(R.id.book_album_full_view_pager);
        // An album image list (action 97) arriving while the pager shows the post's images leaves
        // its two pages unchanged.
        reply(97, new JSONObject().put("sucs", true).put("tim", 1).put("albId", "alb1")
                .put("imageList", new org.json.JSONArray().put(image("i9", "img/i9.jpg", 0))));
        assertEquals(2, pager.getAdapter().getCount());
    }
}
