/*
 * Tests the room list, the followed-streams notices, the country picker and the live schedule
 * screens, each by scripting a backend answer and reading what the screen shows or starts. Tests
 * read several activity fields directly, such as rooms, countries, adapter and isLoading. The
 * shared statics LiveConstants.roomMap and followingUpdateTime are reset before each test so one
 * test's rooms or update time cannot leak into the next. The helpers list and rowText lay out a
 * RecyclerView and read a text view from one of its rows.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.R;
import com.lantazo.testing.BackendTestCase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * The live list and schedule screens, driven through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest extends BackendTestCase {

    @Before
    public void clearSharedState() {
        // roomMap keeps rooms across screens; without clearing it, rooms from an earlier test
        // would add to the counts checked here.
        LiveConstants.roomMap.clear();
        LiveConstants.followingUpdateTime = 0;
    }

    /**
     * Measures the list 480 wide and at most 2000 tall, then lays it out, so that it binds view
     * holders; before this, findViewHolderForAdapterPosition has no holders to return.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // Only works for a position that has been laid out; list must run first.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void roomListShowsTheRoomsOfTheAnswer() throws Exception {
        // Games has more lives (9) than Music (4) and is expected first although it comes second
        // in the answer.
        backend.answer(2007, new JSONObject("{\"rmLst\":[{\"catId\":3,\"catName\":\"Music\",\"lvCnt\":4},{\"catId\":5,\"catName\":\"Games\",\"lvCnt\":9}]}"));
        LiveRoomListActivity activity = Robolectric.setupActivity(LiveRoomListActivity.class);
        sent(2007);
        // The room screen sends a second request, 2014, after 2007; here no answer is scripted for
        // it.
        sent(2014);
        idleUntil(() -> activity.rooms.size() == 2);
        RecyclerView rv = list(activity, R.id.most_viewed_rv);
        assertEquals("Games", rowText(rv, 0, R.id.live_room_name));
        assertEquals("Music", rowText(rv, 1, R.id.live_room_name));
        assertEquals(View.GONE, activity.findViewById(R.id.noDataViewLSF).getVisibility());
    }

    @Test
    public void notificationsListTheFollowedStreamsOfTheAnswer() throws Exception {
        // "seq" of "1/1" marks a single-page answer, so the screen can finish loading right away,
        // unlike the "1/2" case further down.
        backend.answer(2013, new JSONObject("{\"seq\":\"1/1\",\"streamList\":[{\"utId\":1,\"fn\":\"Ana\",\"tm\":5},{\"utId\":2,\"fn\":\"Bo\",\"tm\":9}]}"));
        LiveNotificationActivity activity = Robolectric.setupActivity(LiveNotificationActivity.class);
        assertEquals(20, sent(2013).getInt("lmt"));
        RecyclerView rv = activity.findViewById(R.id.live_streamers_rv);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        list(activity, R.id.live_streamers_rv);
        // Bo, whose tm is 9, is listed above Ana, whose tm is 5.
        assertEquals("Bo", rowText(rv, 0, R.id.live_stream_name));
        // After the load, the stored update time equals 5, Ana's tm.
        assertEquals(5, LiveConstants.followingUpdateTime);
    }

    @Test
    public void countryRegionListsTheAnswerAndOpensThePickedCountrysStreams() throws Exception {
        CountryRegionActivity activity = openCountries();
        RecyclerView rv = list(activity, R.id.most_viewed_rv);
        assertEquals("Nepal", rowText(rv, 0, R.id.country_name));
        // Taps the second row, Chile. With no calling activity, the picker opens the streamers
        // grid with the country as its search text instead of returning a result.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamersGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Chile", grid.getStringExtra(LiveConstants.EXTRA_SEARCH));
        // The picker stays open under the grid it started.
        assertFalse(activity.isFinishing());
    }

    /**
     * Shared setup: scripts a two-country answer, opens the picker, and waits until both names are
     * in the countries field.
     */
    private CountryRegionActivity openCountries() throws Exception {
        backend.answer(2056, new JSONObject("{\"cntryLst\":[\"Nepal\",\"Chile\"]}"));
        CountryRegionActivity activity = Robolectric.setupActivity(CountryRegionActivity.class);
        sent(2056);
        idleUntil(() -> activity.countries.size() == 2);
        return activity;
    }

    @Test
    public void searchFindsTheServersCountriesAndClosingItShowsThemAll() throws Exception {
        CountryRegionActivity activity = openCountries();
        activity.findViewById(R.id.show_search_layout).performClick();
        ((SearchView) activity.findViewById(R.id.liveListSearchView)).setQuery("chi", false);
        assertEquals(List.of("Chile"), activity.countries);
        // In search mode, the back control closes the search and restores the full list rather
        // than finishing the screen.
        activity.findViewById(R.id.discover_back).performClick();
        assertEquals(List.of("Nepal", "Chile"), activity.countries);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCreatedScheduleIsListedWithItsTime() throws Exception {
        LiveScheduleListActivity schedules = Robolectric.setupActivity(LiveScheduleListActivity.class);
        // The schedule list sends 2058 when it opens; the schedule created later has to appear in
        // this same list.
        sent(2058);
        schedules.findViewById(R.id.add_schedule).performClick();
        Intent create = shadowOf(schedules).getNextStartedActivity();
        CreateLiveScheduleActivity activity = Robolectric.buildActivity(CreateLiveScheduleActivity.class, create).setup().get();
        // Calendar months count from zero, so MARCH is 2 and the day shows as "14 Mar 2031" below.
        activity.onDateSet(2031, Calendar.MARCH, 14);
        // 9:45 is shown in 12-hour form with a leading zero, as "09:45 AM".
        activity.onTimeSet(9, 45);
        activity.findViewById(R.id.schedule_txt_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list fills only after the confirm dialog is accepted, and its adapter can still be
        // null at first, hence the null check.
        idleUntil(() -> schedules.adapter != null && schedules.adapter.getItemCount() == 1);
        RecyclerView rv = list(schedules, R.id.scheduleRecyclerView);
        assertEquals("14 Mar 2031", rowText(rv, 0, R.id.schedule_item_date));
        assertEquals("09:45 AM", rowText(rv, 0, R.id.schedule_item_time));
        // The create screen closes itself once the schedule is saved.
        idleUntil(activity::isFinishing);
    }

    @Test
    public void scheduleListShowsTheScheduledLivesOfTheAnswer() throws Exception {
        // Times come as epoch milliseconds; the answer's order is kept, so item 1 carries the
        // second value.
        backend.answer(2058, new JSONObject("{\"tms\":[1700000000000,1800000000000]}"));
        LiveScheduleListActivity activity = Robolectric.setupActivity(LiveScheduleListActivity.class);
        // The schedule list asks for 10 rows, unlike the 20 of the other lists.
        assertEquals(10, sent(2058).getInt("lmt"));
        idleUntil(() -> activity.adapter != null && activity.adapter.getItemCount() == 2);
        assertEquals(1800000000000L, activity.scheduleItems.get(1).getUtcTime());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_view_holder).getVisibility());
    }

    private static Intent scheduleIntent() {
        // Extras a freshly opened create screen reads: not a future status and a local time of 0.
        return new Intent().putExtra(CreateLiveScheduleActivity.EXTRA_IS_FUTURE_STATUS, false)
                .putExtra(CreateLiveScheduleActivity.EXTRA_LOCAL_TIME, 0L);
    }

    // --- rules underneath ---

    @Test
    public void createScheduleRefusesNextUntilBothDateAndTimeArePicked() {
        CreateLiveScheduleActivity activity = Robolectric.buildActivity(CreateLiveScheduleActivity.class, scheduleIntent()).setup().get();
        View nextButton = activity.findViewById(R.id.schedule_txt_next);
        assertFalse(nextButton.isEnabled());
        // A time alone leaves next disabled; it turns on only once a date is set as well, in
        // either order here.
        activity.onTimeSet(10, 30);
        assertFalse(nextButton.isEnabled());
        activity.onDateSet(2030, 0, 1);
        assertTrue(nextButton.isEnabled());
    }

    @Test
    public void roomListPutsTemporaryRoomsLastAndDropsEmptyOnes() throws Exception {
        // Tmp has the most lives (50) but is flagged tmp, Gone is also temporary, and Talk is a
        // normal room with 2.
        backend.answer(2007, new JSONObject("{\"rmLst\":[{\"catId\":1,\"catName\":\"Tmp\",\"lvCnt\":50,\"tmp\":true},"
                + "{\"catId\":2,\"catName\":\"Gone\",\"lvCnt\":1,\"tmp\":true},{\"catId\":3,\"catName\":\"Talk\",\"lvCnt\":2}]}"));
        // The 2014 update drops Gone's count to 0, so Gone must leave both the screen's rooms and
        // roomMap, keyed by catId 2.
        backend.answer(2014, new JSONObject("{\"rmLst\":[{\"catId\":1,\"lvCnt\":50},{\"catId\":2,\"lvCnt\":0},{\"catId\":3,\"lvCnt\":2}]}"));
        LiveRoomListActivity activity = Robolectric.setupActivity(LiveRoomListActivity.class);
        sent(2014);
        idleUntil(() -> activity.rooms.size() == 2 && !LiveConstants.roomMap.containsKey(2L));
        // Talk comes before Tmp despite having fewer lives, because temporary rooms go after the
        // rest.
        assertEquals("Talk", activity.rooms.get(0).getRoomName());
        assertEquals("Tmp", activity.rooms.get(1).getRoomName());
    }

    @Test
    public void followingNobodyLiveEndsTheLoad() throws Exception {
        backend.answer(2013, new JSONObject("{\"seq\":\"1/1\",\"streamList\":[]}"));
        LiveNotificationActivity activity = Robolectric.setupActivity(LiveNotificationActivity.class);
        sent(2013);
        // An empty one-page answer must still clear isLoading and stop the refresh spinner;
        // otherwise the screen would look busy forever.
        idleUntil(() -> !activity.isLoading);
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.swiperefresh)).isRefreshing());
    }

    @Test
    public void followedStreamsWaitForEveryPageAndListEachStreamerOnce() throws Exception {
        // Page 1 of 2, holding the same streamer twice; the second page never comes.
        backend.answer(2013, new JSONObject("{\"seq\":\"1/2\",\"streamList\":[{\"utId\":1,\"fn\":\"Ana\",\"tm\":5},{\"utId\":1,\"fn\":\"Ana\",\"tm\":5}]}"));
        LiveNotificationActivity activity = Robolectric.setupActivity(LiveNotificationActivity.class);
        sent(2013);
        settle();
        RecyclerView rv = activity.findViewById(R.id.live_streamers_rv);
        // The duplicate Ana is shown as one row.
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Because only page 1 of 2 arrived, the load is unfinished: the update time stays 0 and
        // the no-data view stays up.
        assertEquals(0, LiveConstants.followingUpdateTime);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void countryRegionFallsBackToTheBundledListWhenTheAnswerNamesNone() throws Exception {
        // No answer is scripted for 2056, so the response names no countries and the picker uses
        // its bundled list of four.
        CountryRegionActivity activity = Robolectric.setupActivity(CountryRegionActivity.class);
        sent(2056);
        idleUntil(() -> activity.countries.size() == 4);
        assertEquals("Bangladesh", activity.countries.get(0));
        // The bundled list's "Select country" placeholder is left out of the countries shown.
        assertFalse(activity.countries.contains("Select country"));
    }

    @Test
    public void aCallerThatAskedForACountryGetsItBack() throws Exception {
        CountryRegionActivity activity = openCountries();
        // With a calling activity set, tapping a country returns it as a result instead of opening
        // the grid.
        shadowOf(activity).setCallingActivity(new ComponentName(activity, LiveDiscoverActivity.class));
        list(activity, R.id.most_viewed_rv).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Chile", shadowOf(activity).getResultIntent().getStringExtra(LiveConstants.EXTRA_COUNTRY));
        // Returning a result also finishes the picker, unlike the uncalled case above.
        assertTrue(activity.isFinishing());
    }
}
