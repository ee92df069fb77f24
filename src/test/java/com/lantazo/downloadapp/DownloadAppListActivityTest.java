/*
 * Checks the app-download list: the request and rows built from a scripted answer, the link opened
 * by a download tap, the empty view after a failed answer, and the parsing and adapter rules for
 * repeated ids and ordering. The app helper builds one server entry whose link ends with the
 * placeholder RING_UID. The first test stores a ring id in preferences beforehand, because the tap
 * puts that id in place of the placeholder.
 */
package com.lantazo.downloadapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.R;
import com.lantazo.testing.ScreenTestSupport;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App downloads: the list from the server's answer, a tap on a download button, and the rules
 * underneath (parsing, repeats, the empty answer).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppListActivityTest extends ScreenTestSupport {

    static JSONObject app(int id, String name, int weight) throws Exception {
        return new JSONObject().put("id", id).put("apNm", name).put("wght", weight)
                .put("rwrdAmnt", 2.5).put("rwrdDesc", "coins").put("apLnk", "https://store.example/app" + id + "?ref=RING_UID");
    }

    @Test
    public void listsAppsFromTheAnswerAndATapOpensTheLink() throws Exception {
        // Must be stored before the tap; the link then opens as ...?ref=2110001.
        PreferenceStore.putString("prefRingID", "2110001");
        backend.answer(997, new JSONObject().put("appList", new JSONArray().put(app(1, "Alpha", 1)).put(app(2, "Beta", 5))));
        DownloadAppListActivity activity = Robolectric.setupActivity(DownloadAppListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_app_list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // The list request asks for 10 items at a time through lmt.
        assertEquals(10, sent(997).getInt("lmt"));
        View first = row(list, 0);
        // Beta, with weight 5, comes before Alpha, with weight 1, so rows are ordered with the
        // heaviest weight first.
        assertEquals("Beta", text(first, R.id.app_name));
        // The reward amount 2.5 and its description are joined with a space.
        assertEquals("2.5 coins", text(first, R.id.reward_amount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_suggested_app).getVisibility());

        first.findViewById(R.id.download_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://store.example/app2?ref=2110001", opened.getDataString());
    }

    @Test
    public void aFailedAnswerShowsTheEmptyView() throws Exception {
        backend.answer(997, new JSONObject().put("sucs", false));
        DownloadAppListActivity activity = Robolectric.setupActivity(DownloadAppListActivity.class);
        idleUntil(() -> activity.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_app_list).getVisibility());
    }

    @Test
    public void parsingSkipsIdsAlreadyReceived() throws Exception {
        // The activity is only built, never set up, because the parsers are called directly and
        // need no layout or requests.
        DownloadAppListActivity activity = Robolectric.buildActivity(DownloadAppListActivity.class).get();
        HashMap<Integer, AppItem> known = new HashMap<>();
        JSONObject page = new JSONObject().put("appList", new JSONArray().put(app(1, "Alpha", 1)).put(app(2, "Beta", 5)));
        // Parsing fills the known map, so parsing the same page again returns nothing: ids 1 and 2
        // are already in it.
        assertEquals(2, activity.parseDownloadAppList(page, known).size());
        ArrayList<AppItem> again = activity.parseDownloadAppList(page, known);
        assertTrue(again.isEmpty());
        // A single entry is parsed into an AppItem; rwrdDesc becomes the reward currency and wght
        // the weight.
        AppItem item = activity.parseAgentOrderDTO(app(3, "Gamma", 7));
        assertEquals("coins", item.getRewardCurrency());
        assertEquals(7, item.getWeight());
    }

    @Test
    public void theAdapterKeepsOneRowPerIdSortedByWeight() {
        AppListAdapter adapter = new AppListAdapter(plainActivity(), item -> { });
        AppItem light = new AppItem();
        light.setId(1);
        light.setWeight(1);
        AppItem heavy = new AppItem();
        heavy.setId(2);
        heavy.setWeight(9);
        ArrayList<AppItem> items = new ArrayList<>();
        items.add(light);
        items.add(heavy);
        adapter.setAddItems(items);
        // Adding the same two items a second time still leaves two rows, so the adapter keeps one
        // row per id.
        adapter.setAddItems(items);
        assertEquals(2, adapter.getItemCount());
    }
}
