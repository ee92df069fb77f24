/*
 * Checks that the donation page's stream list activity, started with a DonationPage in its intent,
 * asks the backend for streams with the shared limit, shows one row per stream received and
 * records the page and paging state in static LiveConstants fields. It then checks that tapping a
 * row opens LiveStreamingViewerActivity and that the donate button opens the page's profile. The
 * activity and the test share state only through the intent and those static fields.
 */
package com.lantazo.live.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.LiveStreamingViewerActivity;
import com.lantazo.live.model.DonationPage;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.PageProfileActivity;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The donation page's live streams, through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DonationPageStreamListTest extends BackendTestCase {

    @Test
    public void donationStreamsListTheAnswerAndOpenTheViewer() throws Exception {
        // The answer is queued before the activity is built, so the request sent during setup
        // finds it; its two entries become the two rows checked below.
        backend.answer(2075, new JSONObject("{\"st\":2,\"streamList\":[{\"utId\":1,\"fn\":\"Ana\"},{\"utId\":2,\"fn\":\"Bo\"}]}"));
        DonationPage page = new DonationPage();
        page.setPageId(44);
        page.setPageName("Help");
        page.setTitle("Help fund");
        Intent intent = new Intent().putExtra("donation_page_dto", page);
        DonationPageStreamListActivity activity = Robolectric.buildActivity(DonationPageStreamListActivity.class, intent).setup().get();
        assertEquals(LiveConstants.LIMIT_OF_LIVE_STREAMER, sent(2075).getInt("lmt"));
        RecyclerView rv = activity.findViewById(R.id.donation_stream_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2 && !activity.isLoading);
        // Loading writes page 44 into the static fields, and DONATION_PAGE_START must equal 2, the
        // number of streams received.
        assertEquals(44, LiveConstants.DONATION_PAGE_ID);
        assertEquals(2, LiveConstants.DONATION_PAGE_START);
        assertEquals(View.GONE, activity.findViewById(R.id.noDataViewLSF).getVisibility());

        // The list is measured and laid out by hand because RecyclerView binds no holders before
        // layout, and findViewHolderForAdapterPosition(1) would then return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 2000);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(LiveStreamingViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click passes the viewer its swipe list through LiveConstants: the source action is
        // the list request's 2075, and the position points at the tapped row, Bo.
        assertEquals(2075, LiveConstants.LIVE_SWIPE_SOURCE_ACTION);
        assertEquals("Bo", LiveConstants.LIVE_SWIPABLE_USER_LIST.get(LiveConstants.LIVE_SWIPE_POSITION).getName());

        // The donate button opens PageProfileActivity with page 44, the id set on the DonationPage
        // above.
        activity.findViewById(R.id.btn_donate_now).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(44, profile.getLongExtra(PageProfileActivity.EXTRA_PAGE_ID, 0));
    }
}
