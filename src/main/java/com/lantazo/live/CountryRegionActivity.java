/*
 * Shows a searchable three-column grid of country names. onCreate notes whether a country-filter
 * extra is present, builds the views around the shared countries list and starts a CountryLoadTask
 * on the thread pool. A server response with action 2056 appends parsed names to both countries
 * (the list given to the adapter) and allCountries (the full copy that restores the grid after a
 * search). When nothing was added, it loads the bundled string array instead, then posts the
 * adapter refresh to the UI thread. Back, from the key or the toolbar button, first closes an open
 * search and only finishes once no search is showing.
 */
package com.lantazo.live;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.network.ServerResponse;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.CountryRegionAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONObject;

public class CountryRegionActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static String TAG = CountryRegionActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private CountryRegionAdapter adapter;

    private LinearLayout searchLayout;
    private SearchView searchView;
    private TextView titleText;
    private LinearLayout showSearchLayout;
    private View noDataView;

    /**
     * countries is the list handed to the adapter and changed in place. allCountries keeps every
     * loaded name so resetSearch can refill countries after a search.
     */
    ArrayList<String> countries;
    ArrayList<String> allCountries;

    private boolean hasCountryFilter = false;

    /**
     * Passed into CountryParser.parseCountries on every 2056 response, so the same set carries
     * over between responses for the life of the activity.
     */
    private HashSet<String> seenCountries;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_region_activity);

        countries = new ArrayList<>();
        allCountries = new ArrayList<>();
        seenCountries = new HashSet<>();
        // Only checks whether the extra is present, not its value, and the result is passed to the
        // adapter as its last argument.
        hasCountryFilter = getIntent().hasExtra(LiveConstants.EXTRA_COUNTRY_FILTER);

        initViews();

        CountryLoadTask countryLoadTask = new CountryLoadTask(this);
        // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of on
        // AsyncTask's default serial queue.
        countryLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void initViews() {
        showSearchLayout = findViewById(R.id.show_search_layout);
        showSearchLayout.setOnClickListener(this);


        searchLayout = findViewById(R.id.search_layout);
        searchView = findViewById(R.id.liveListSearchView);
        searchView.setQueryHint("Country Name");
        // search_plate, search_src_text and search_close_btn are views inside the SearchView's own
        // layout. They are looked up so its background, text colours and clear icon can be
        // restyled.
        View view = searchView.findViewById(R.id.search_plate);
        view.setBackgroundResource(R.drawable.media_search_view_bg);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.navigation_bar_text_color));
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_text_color_new));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_clear_black);
        closeButton.setAlpha(0.5f);

        CountrySearchQueryListener countrySearchQueryListener = new CountrySearchQueryListener(this);
        searchView.setOnQueryTextListener(countrySearchQueryListener);

        noDataView = findViewById(R.id.noDataView);

        findViewById(R.id.discover_back).setOnClickListener(this);
        titleText = findViewById(R.id.live_title_text);
        titleText.setText(getResources().getString(R.string.country_region));

        recyclerView = findViewById(R.id.most_viewed_rv);

        adapter = new CountryRegionAdapter(this, countries,0, hasCountryFilter);
        recyclerView.setHasFixedSize(true);

        // Span count 3 lays the country cells out three per row.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    public void updateNoDataVisibility() {
        // The empty view also shows while the adapter is null, so a grid with zero items always
        // shows noDataView.
        if (adapter == null || adapter.getCount() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Touches views, so callers off the UI thread must post it, as onResponse does through
     * RefreshRunnable.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.refreshList();
        }
        updateNoDataVisibility();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_search_layout: {
                showSearch();
            }
            break;
            case R.id.discover_back: {
                // The toolbar back button has the same two steps as the back key: an open search
                // is closed first, and finish happens only on a later press.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    resetSearch();
                } else {
                    finish();
                }
            }
            break;
        }
    }

    private void resetSearch() {
        searchLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        showSearchLayout.setVisibility(View.VISIBLE);
        searchView.onActionViewCollapsed();
        // Restores the full list: the server's countries, or the defaults loaded in their place.
        countries.clear();
        countries.addAll(allCountries);
        refreshAdapter();
    }

    private void showSearch() {
        searchLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        showSearchLayout.setVisibility(View.GONE);
        searchView.onActionViewExpanded();
    }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    resetSearch();
                } else {
                    finish();
                }
                // Returning true consumes the back key, so the default back handling never runs
                // for it.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }


    @Override
    public void onResponse(ServerResponse response) {
        try {
            // onResponse can arrive off the UI thread. The lists are changed here, but any view
            // update is posted through runOnUiThread.
            JSONObject jObject = response.getJsonObject();
            int action = response.getAction();
            AppLog.debug(TAG, " action == " + action + jObject.toString());

            switch (action) {
                case 2056: {
                    // getBoolean throws when the success key is missing. The catch below then logs
                    // it, and no fallback or refresh runs for that response.
                    if (jObject.getBoolean(ResponseKeys.SUCCESS) && jObject.has(LiveConstants.KEY_COUNTRY_LIST)) {
                        ArrayList<String> countryList = CountryParser.parseCountries(jObject,seenCountries);
                        if(countryList != null && countryList.size() >0){
                            // The same parsed names go to both lists, so allCountries stays a full
                            // copy for resetting a search.
                            countries.addAll(countryList);
                            allCountries.addAll(countryList);
                            AppLog.debug(TAG, "ACTION_GET_MOST_STREAMING_COUNTRIES countryList = " + countries.size());
                        }
                    }
                    // Fall back to the bundled country list when the server returns none
                    if (countries.size() == 0) {
                        loadDefaultCountries();
                    }
                    // Posted whether names came from the server or the bundled defaults, so the
                    // empty view is updated either way.
                    runOnUiThread(new RefreshRunnable(this));
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.debug(TAG, "onReceivedMessage " + e.getMessage());
        }
    }

    final void loadDefaultCountries() {
        String[] countriesArray = getResources().getStringArray(R.array.country_name);
        try {
            // copyOfRange from index 1 drops the first array entry; for example, a five-entry
            // array yields four names. An empty array makes copyOfRange throw, so nothing is added
            // and the catch only logs.
            ArrayList<String> countryRegions = new ArrayList<>(Arrays.asList(Arrays.copyOfRange(countriesArray, 1, countriesArray.length)));
            countries.addAll(countryRegions);
            // Only this fallback path sorts; server names keep the order the parser returned.
            Collections.sort(countries);
            // Called only when countries is empty, so after sorting countries holds just the
            // defaults and allCountries receives the same list.
            allCountries.addAll(countries);
        } catch (Exception e) {
            AppLog.debug(TAG, "getCountry() " + e.getMessage());
        }

    }

    @Override
    public void onLocalDataReceived(int msgId, Object obj) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
