/*
 * Drives a live-streaming discovery screen that shows recent, nearest, most-viewed and search
 * streamer lists, plus streaming countries and room categories. initialize registers with
 * MessageDispatcher for the codes in actionCodes and builds the lists and their adapters. It then
 * sends one batch of server requests through LiveMessageBuilder. Replies come back through
 * onResponse, keyed by action code. The first reply after a refresh clears the old list (the
 * NeedsReset flags), later replies append, and UI updates are posted with runOnUiThread. Search
 * text is debounced twice by 800 ms before a request, paging is guarded by loading flags that 10 s
 * retry tasks release, and onDestroy unregisters the listener and cancels pending handler work.
 */
package com.lantazo.live;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.live.adapter.CategoryAdapter;
import com.lantazo.live.adapter.CountryRegionAdapter;
import com.lantazo.live.adapter.StreamAdapter;
import com.lantazo.live.adapter.StreamerGridAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.data.LiveRoom;
import com.lantazo.live.model.LiveStream;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.PermissionUtils;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views, handler, paging flags (mostViewedLoading, searchHasMore, ...) and countryNames/countryIds
 * are not declared here, so they come from BaseLiveActivity; this class fills them and reacts to
 * dispatcher callbacks.
 */
public class LiveDiscoverActivity extends BaseLiveActivity {
    private CategoryAdapter categoryAdapter;
    private StreamerGridAdapter recentAdapter, nearestAdapter;
    StreamerGridAdapter searchAdapter;
    private StreamAdapter mostViewedAdapter;
    /**
     * Each streamer list is paired with one of the HashSet id fields below. The set is passed to
     * CountryParser.parseStreams with every reply and cleared together with its list.
     * onLocalDataReceived checks the set before scanning the list.
     */
    private ArrayList<LiveStream> nearestStreamers, recentStreamers;
    ArrayList<LiveStream> mostViewedStreamers, searchStreamers;
    ArrayList<LiveRoom> roomList;
    /**
     * Room id to live count, taken from 2014 replies. It is kept so that a 2007 room-list reply
     * arriving later can still apply counts to rooms that were not yet in roomMap. It is cleared
     * at the start of each discover refresh.
     */
    private HashMap<Long, Long> viewerCounts;
    private HashSet<String> nearestStreamerIds, recentStreamerIds, mostViewedStreamerIds;
    HashSet<String> searchStreamerIds;
    /**
     * These stay at their previous values (0 at first) until fetchMyLocation finds a last-known
     * location. Nearest requests and openNearestStreamers send whatever is stored here.
     */
    private float latitude, longitude;
    private LocationManager locationManager;
    // server and local actions this screen listens to
    private int[] actionCodes = new int[]{2010, 2005, 2009, 2008, 2007, 2056, 2014, 6016};
    /**
     * Each flag is set when a new round of requests goes out and cleared by the first matching
     * reply. The old items stay visible until fresh data replaces them, and replies after the
     * first one append.
     */
    private boolean recentNeedsReset = false, nearestNeedsReset = false, mostViewedNeedsReset = false, searchNeedsReset = false;
    private String logTag = "MY_TAG";
    /**
     * True when the launching intent has the FROM_ROOM_SEARCH extra. It stops searchDelayedTask
     * from sending, and it makes back close the screen even while the search layout is shown.
     */
    boolean fromRoomSearch = false;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Registered before any request is sent so early replies reach onResponse; onDestroy
        // removes it with the same array.
        MessageDispatcher.getInstance().addListener(actionCodes, this);
        searchStreamers = new ArrayList<>();
        recentStreamers = new ArrayList<>();
        nearestStreamers = new ArrayList<>();
        mostViewedStreamers = new ArrayList<>();
        roomList = new ArrayList<>();

        searchStreamerIds = new HashSet<>();
        recentStreamerIds = new HashSet<>();
        nearestStreamerIds = new HashSet<>();
        mostViewedStreamerIds = new HashSet<>();
        viewerCounts = new HashMap<>();

        // Must run after the lists above exist, because the adapters keep these list references
        // and are later only told to refresh, never replaced.
        setupViews();
        fromRoomSearch = getIntent().hasExtra("FROM_ROOM_SEARCH");
        // searchText is a shared static; resetting it makes loadMostViewedPage's empty-text check
        // pass and keeps a query left from elsewhere from enabling search paging.
        LiveConstants.searchText = "";
        // With -1 here, loadSearchPage and searchDelayedTask do nothing until actionType becomes
        // 2010.
        actionType = -1;
        requestInitialMostViewed();
        // Fills categories from whatever roomMap already holds, before the 2007/2014 replies
        // update it.
        refreshCategoryList();

        // Posted to rootView so it runs after the first layout pass; with empty lists it hides the
        // recent and nearest sections and sets the category section by roomList size.
        rootView.post(new Runnable() {
            public void run() {
                updateRecentVisibility();
                updateNearestVisibility();
                notifyCategoryAdapter();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; searching is driven only
                // by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Debounce: each change cancels the pending task and re-posts it, so typing
                // "a","b","c" quickly runs liveSearchTask once, 800 ms after "c".
                // requestInitialSearch then waits another 800 ms, so the request goes about 1.6 s
                // after the last keystroke.
                rootView.removeCallbacks(liveSearchTask);
                LiveConstants.searchText = s.trim();
                rootView.postDelayed(liveSearchTask, 800);
                return true;
            }
        });
    }

    @Override
    protected void loadMostViewedPage() {
        // Pages only when no load is running, more pages exist and the search text is empty. The
        // offset is the current list size; with 20 items loaded, the next request starts at 20 and
        // asks for pageSize items.
        if (!mostViewedLoading && mostViewedHasMore && LiveConstants.searchText != null && LiveConstants.searchText.length() == 0) {
            mostViewedLoading = true;
            progress_bottom.setVisibility(View.VISIBLE);
            donetext_bottom.setVisibility(View.GONE);
            // The timeout is armed before the request so that, if no reply clears
            // mostViewedLoading, mostViewedRetryTask unlocks paging 10 s later.
            postMostViewedTimeout();
            LiveMessageBuilder.requestMostViewedStreams(mostViewedStreamers.size(), LiveConstants.pageSize);
        }
    }

    @Override
    protected void loadSearchPage() {
        // Search paging additionally needs actionType 2010 and non-empty text, and its offset is
        // the current number of search results.
        if (!searchLoading && searchHasMore && actionType == 2010 && LiveConstants.searchText != null && LiveConstants.searchText.length() > 0) {
            searchLoading = true;
            searchProgressBottom.setVisibility(View.VISIBLE);
            searchDoneTextBottom.setVisibility(View.GONE);
            postSearchTimeout();
            LiveMessageBuilder.requestSearchStreamers(LiveConstants.searchText, null, searchStreamers.size(), LiveConstants.pageSize);
        }
    }

    /**
     * Full refresh of the discover sections. The loading guard means a second call during a
     * running load sends nothing; the flag is cleared by updateMostViewedVisibility or
     * mostViewedRetryTask.
     */
    protected void requestInitialMostViewed() {
        if (!mostViewedLoading) {
            AppLog.debug("LiveDiscoverActivity", "Initial Requesting...");
            mostViewedLoading = true;
            mostViewedHasMore = true;
            swipeRefresh.setRefreshing(true);
            postMostViewedTimeout();
            requestDiscoverData();

            // The page counter is reset after the requests are queued; the offsets themselves come
            // from list sizes in the load methods.
            mostViewedPage = 0;
        }
    }

    /**
     * searchNeedsReset makes the first 2010 reply replace the old results instead of appending.
     * The actual request is sent 800 ms later by searchDelayedTask.
     */
    final void requestInitialSearch() {
        if (!searchLoading) {
            AppLog.debug("LiveDiscoverActivity", "Initial Requesting...");
            searchLoading = true;
            searchHasMore = true;
            searchNeedsReset = true;
            swipeRefresh.setRefreshing(true);
            postSearchTimeout();
            postSearchRequest();

            searchPage = 0;
        }
    }

    /**
     * Marks every section for reset and drops stored viewer counts, then sends the whole batch.
     * The first pages ask for maxItems, while later pages ask for pageSize.
     */
    private void requestDiscoverData() {
        recentNeedsReset = true;
        nearestNeedsReset = true;
        // countriesNeedReset is declared in BaseLiveActivity; the 2056 handler reads and clears
        // it.
        countriesNeedReset = true;
        mostViewedNeedsReset = true;
        viewerCounts.clear();
        LiveMessageBuilder.buildNewRequest(0, 0L, LiveConstants.maxItems);
        LiveMessageBuilder.requestStreamingCountries(6);
        LiveMessageBuilder.requestRoomList(LiveConstants.ROOM_LIST_PARAM);
        LiveMessageBuilder.requestRoomCounts();
        // Nearest streams are requested only when both location permissions are granted and the
        // GPS provider is on. fetchMyLocation runs first so the request carries the latest known
        // coordinates.
        if (isGpsAvailable()) {
            fetchMyLocation();
            LiveMessageBuilder.requestNearestStreams(latitude, longitude, LiveConstants.maxItems, 0);
        }
        LiveMessageBuilder.requestMostViewedStreams(0, LiveConstants.maxItems);
    }

    /**
     * Sets up the five recyclers with nested scrolling off and fixed size. The last int given to
     * each StreamerGridAdapter, and to the StreamAdapter, equals the action code of the reply that
     * fills that list (2010, 2005, 2009, 2008).
     */
    public void setupViews() {
        titleText.setText(getResources().getString(R.string.discover_live));
        subtitleText.setText(getResources().getString(R.string.broadcasters_list));

        searchRecycler = (RecyclerView) findViewById(R.id.live_search_streamers_rv);
        searchRecycler.setNestedScrollingEnabled(false);
        searchRecycler.setHasFixedSize(true);
        // Search results use a two-column grid, countries a three-column grid, and the recent,
        // nearest and category rows scroll horizontally.
        searchRecycler.setLayoutManager(new CustomGridLayoutManager(this, 2));
        searchAdapter = new StreamerGridAdapter(this, searchStreamers, 1, 2010);
        searchRecycler.setAdapter(searchAdapter);

        countryRecycler = (RecyclerView) findViewById(R.id.country_region_rv);
        countryRecycler.setNestedScrollingEnabled(false);
        countryRecycler.setHasFixedSize(true);
        countryRecycler.setLayoutManager(new CustomGridLayoutManager(this, 3));
        countryAdapter = new CountryRegionAdapter(this, countryNames, 6, true);
        countryRecycler.setAdapter(countryAdapter);

        newStreamersRecycler = (RecyclerView) findViewById(R.id.live_new_streamers_rv);
        newStreamersRecycler.setNestedScrollingEnabled(false);
        newStreamersRecycler.setHasFixedSize(true);
        newStreamersRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentAdapter = new StreamerGridAdapter(this, recentStreamers, 2, 2005);
        newStreamersRecycler.setAdapter(recentAdapter);

        nearestRecycler = (RecyclerView) findViewById(R.id.featured_nearest_rv);
        nearestRecycler.setNestedScrollingEnabled(false);
        nearestRecycler.setHasFixedSize(true);
        nearestRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        nearestAdapter = new StreamerGridAdapter(this, nearestStreamers, 2, 2009);
        nearestRecycler.setAdapter(nearestAdapter);

        categoryRecycler = (RecyclerView) findViewById(R.id.category_rv);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(this, roomList, 2);
        categoryRecycler.setAdapter(categoryAdapter);

        mostViewedRecycler = (RecyclerView) findViewById(R.id.most_viewed_rv);
        mostViewedRecycler.setNestedScrollingEnabled(false);
        mostViewedRecycler.setHasFixedSize(true);
        mostViewedRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mostViewedAdapter = new StreamAdapter(this, mostViewedStreamers, 2008, true);
        mostViewedRecycler.setAdapter(mostViewedAdapter);

        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        // Pull-to-refresh re-runs the search when the search layout is visible and the text is
        // non-empty; otherwise it reloads all discover sections.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                if (searchLayout.getVisibility() == View.VISIBLE && LiveConstants.searchText != null
                        && LiveConstants.searchText.length() > 0) {
                    requestInitialSearch();
                } else {
                    requestInitialMostViewed();
                }
            }
        });
        // Runs at setup so locationManager exists before any fetchMyLocation call; without
        // permissions, this triggers the permission request.
        checkGpsEnabled(getBaseContext());
    }

    /**
     * No-op while handler is null; otherwise the retry task fires 10 s later whether or not a
     * reply came.
     */
    private void postMostViewedTimeout() {
        if (handler != null) {
            handler.postDelayed(mostViewedRetryTask, 10000L);
        }
    }

    private void postSearchTimeout() {
        if (handler != null) {
            handler.postDelayed(searchRetryTask, 10000L);
        }
    }

    /**
     * Delays the first search request by 800 ms after requestInitialSearch.
     */
    private void postSearchRequest() {
        if (handler != null) {
            handler.postDelayed(searchDelayedTask, 800L);
        }
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP is set on every opener here.
     */
    private void openLiveRoomList() {
        Intent intent = new Intent(this, LiveRoomListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openCountryRegion() {
        Intent intent = new Intent(this, CountryRegionActivity.class);
        intent.putExtra(LiveConstants.EXTRA_SOURCE_KEY, "VAR_IS_LIVE");
        // Passes the currently loaded country names so the next screen starts with them.
        intent.putExtra(LiveConstants.EXTRA_COUNTRIES, countryNames);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openNearestStreamers() {
        Intent intent = new Intent(this, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(LiveConstants.EXTRA_NEARBY, "LIVE_NEAREST_STREAMERS_MORE");
        // Sends the stored coordinates, which are 0 if no location has been found yet.
        intent.putExtra(LiveConstants.EXTRA_LATITUDE, latitude);
        intent.putExtra(LiveConstants.EXTRA_LONGITUDE, longitude);
        startActivity(intent);
    }

    private void openNewStreamers() {
        Intent intent = new Intent(this, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(LiveConstants.EXTRA_NEW, "LIVE_NEW_STREAMERS_MORE");
        startActivity(intent);
    }


    /**
     * Rebuilds roomList from the static roomMap. When the map is empty, the list stays empty and
     * the adapter is not notified here.
     */
    private void refreshCategoryList() {
        roomList.clear();
        if (LiveConstants.roomMap.size() > 0) {
            roomList.addAll(LiveConstants.roomMap.values());
            sortRoomList();
            notifyCategoryAdapter();
        }
    }

    /**
     * Sorts rooms by live count, highest first; counts 3, 10, 0 become 10, 3, 0, and equal counts
     * keep their relative order because Collections.sort is stable. Exceptions are logged and the
     * list is left as the sort left it.
     */
    final void sortRoomList() {
        try {
            Collections.sort(roomList, new Comparator<LiveRoom>() {
                @Override
                public int compare(LiveRoom lhs, LiveRoom rhs) {
                    if (lhs.getLiveCount() > rhs.getLiveCount())
                        return -1;
                    else if (lhs.getLiveCount() < rhs.getLiveCount())
                        return 1;
                    else
                        return 0;
                }
            });
        } catch (Exception e) {
            AppLog.error("LiveDiscoverActivity", "sortRoomList " + e.toString());
        }
    }

    /**
     * Hides the category section when roomList is empty, then tells the adapter to reload from the
     * shared roomList.
     */
    final void notifyCategoryAdapter() {
        AppLog.debug("LiveDiscoverActivity", "notifyCategoryAdapter " + roomList.size());
        if (roomList.size() > 0)
            category_container.setVisibility(View.VISIBLE);
        else
            category_container.setVisibility(View.GONE);
        if (categoryAdapter != null)
            categoryAdapter.refreshData();
    }

    /**
     * Needs locationManager to be set, which isGpsAvailable and checkGpsEnabled do first. Without
     * both permissions, it asks for coarse and fine location with request code 15 and returns
     * false. With them, it returns true even if no location was found.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean fetchMyLocation() {
        boolean fetched = false;
        AppLog.debug(logTag, "getMyLocation ");
        Location location = null;
        List<String> providers = locationManager.getProviders(true);

        if (PermissionUtils.isCoarseGranted(this) && PermissionUtils.isFineGranted(this)) {
            // Providers are tried in the order getProviders(true) returns them, and the first
            // non-null last-known location wins; none found leaves latitude and longitude
            // unchanged.
            for (int i = 0; i < providers.size(); i++) {
                location = locationManager.getLastKnownLocation(providers.get(i));
                if (location != null) {
                    break;
                }
            }
            if (location != null) {
                // Narrowed to float because the fields and the request parameters are floats.
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
                AppLog.debug(logTag, "lat " + latitude + " long " + longitude);
            }
            return true;
        } else
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 15);
        return fetched;
    }

    /**
     * Creates locationManager lazily. It returns false without both permissions and does not ask
     * for them, unlike fetchMyLocation.
     */
    public boolean isGpsAvailable() {
        if (locationManager == null)
            locationManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);

        if (PermissionUtils.isCoarseGranted(this) && PermissionUtils.isFineGranted(this))
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        else
            return false;
    }

    /**
     * Returns true only when fetchMyLocation had the permissions and the GPS provider is enabled.
     */
    protected boolean checkGpsEnabled(Context mContext) {
        AppLog.debug(logTag, "isGpsEnable ");

        boolean fetched = false;
        if (locationManager == null)
            locationManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        fetched = fetchMyLocation();
        if (fetched)
            fetched = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return fetched;
    }

    /**
     * Code 15 matches the request made in fetchMyLocation. The results are checked in the order
     * the permissions were requested, coarse then fine, and both must be granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        AppLog.debug(logTag, "onRequestPermissionsResult called");
        switch (requestCode) {
            case 15: {
                AppLog.debug(logTag, "onRequestPermissionsResult requestCode_ACCESS_COARSE_LOCATION ");
                if (grantResults != null && grantResults.length > 0) {
                    AppLog.debug(logTag, "onRequestPermissionsResult requestCode_ACCESS_COARSE_LOCATION on if ");
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        AppLog.debug(logTag, "onRequestPermissionsResult permission granted");
                        // With permission but GPS off, the settings screen is opened; its outcome
                        // returns through onActivityResult with code 1234.
                        if (!isGpsAvailable())
                            openGpsSettings();
                        else {
                            fetchMyLocation();
                            LiveMessageBuilder.requestNearestStreams(latitude, longitude, LiveConstants.maxItems, 0);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The request code 1234 is the one onActivityResult checks for.
     */
    private void openGpsSettings() {
        AppLog.debug(logTag, "openGpsSettingsProvider ");
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(gpsIntent, 1234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(logTag, "ON ACTIVITY RESULT " + requestCode + " " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The user may come back without enabling GPS; isGpsAvailable then fails and no nearest
        // request is sent.
        if (requestCode == 1234) {
            if (isGpsAvailable()) {
                fetchMyLocation();
                LiveMessageBuilder.requestNearestStreams(latitude, longitude, LiveConstants.maxItems, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_search_layout:
                showSearch(2010);
                break;
            case R.id.live_new_streamers_more:
                openNewStreamers();
                break;
            case R.id.featured_nearest_more:
                openNearestStreamers();
                break;
            case R.id.country_region_more:
                openCountryRegion();
                break;
            case R.id.category_more:
                openLiveRoomList();
                break;
            case R.id.discover_back:
                // While search is shown and the screen was not opened from room search, back only
                // closes the search and empties its results and text. In the other cases it
                // finishes the activity. onKeyDown repeats this logic for the hardware key.
                if (searchLayout.getVisibility() == View.VISIBLE && !fromRoomSearch) {
                    clearSearch();
                    searchStreamers.clear();
                    searchStreamerIds.clear();
                    if (searchAdapter != null)
                        searchAdapter.refreshList();
                    LiveConstants.searchText = "";
                } else
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * Forces both adapters to redraw on the UI thread; updateSearchVisibility calls it after its
     * own search refresh.
     */
    private void refreshAdapters() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mostViewedAdapter != null) {
                    mostViewedAdapter.refreshList();
                }
                if (searchAdapter != null) {
                    searchAdapter.refreshList();
                }
            }
        });
    }

    /**
     * Shows the recent row only when it has items, then redraws it; updateNearestVisibility does
     * the same for the nearest row.
     */
    final void updateRecentVisibility() {
        if (recentStreamers.size() > 0) {
            recent_container.setVisibility(View.VISIBLE);
        } else {
            recent_container.setVisibility(View.GONE);
        }
        if (recentAdapter != null)
            recentAdapter.refreshList();
    }

    final void updateNearestVisibility() {
        if (nearestStreamers.size() > 0) {
            nearest_container.setVisibility(View.VISIBLE);
        } else {
            nearest_container.setVisibility(View.GONE);
        }
        if (nearestAdapter != null)
            nearestAdapter.refreshList();
    }

    /**
     * Also ends a most-viewed load: it stops the refresh spinner and clears mostViewedLoading. The
     * "done" text appears only when items exist and no more pages are left.
     */
    final void updateMostViewedVisibility() {
        if (mostViewedStreamers.size() > 0) {
            mostviewed_container.setVisibility(View.VISIBLE);
        } else
            mostviewed_container.setVisibility(View.GONE);
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        if (mostViewedAdapter != null)
            mostViewedAdapter.refreshList();

        mostViewedLoading = false;
        if (mostViewedStreamers.size() > 0 && !mostViewedHasMore) {
            progress_bottom.setVisibility(View.GONE);
            donetext_bottom.setVisibility(View.VISIBLE);
        } else {
            progress_bottom.setVisibility(View.GONE);
            donetext_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Search counterpart of updateMostViewedVisibility. It clears searchLoading so the next page
     * can be requested, and it shows the done text only when results exist and searchHasMore is
     * false.
     */
    final void updateSearchVisibility() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        if (searchAdapter != null)
            searchAdapter.refreshList();

        searchLoading = false;
        if (searchStreamers.size() > 0 && !searchHasMore) {
            searchProgressBottom.setVisibility(View.GONE);
            searchDoneTextBottom.setVisibility(View.VISIBLE);
        } else {
            searchProgressBottom.setVisibility(View.GONE);
            searchDoneTextBottom.setVisibility(View.GONE);
        }
        refreshAdapters();
    }

    /**
     * List changes happen in this method, and view work is posted through runOnUiThread. Any
     * exception, such as getBoolean on a missing key, is logged, and the rest of that reply is
     * dropped.
     */
    @Override
    public void onResponse(ServerResponse msg) {
        JSONObject jObj;
        int action;
        try {
            jObj = msg.getJsonObject();
            action = msg.getAction();
            AppLog.debug("LiveDiscoverActivity", " action == " + action + jObj.toString());
            switch (action) {
                case 2005: // recent streams
                    if (recentNeedsReset) {
                        recentStreamers.clear();
                        recentStreamerIds.clear();
                        recentNeedsReset = false;
                    }
                    // The recent row is capped: once it holds maxItems, further replies are
                    // ignored and no redraw is posted.
                    if (recentStreamers.size() < LiveConstants.maxItems) {
                        ArrayList<LiveStream> temp = CountryParser.parseStreams(jObj, recentStreamerIds);
                        if (temp != null && temp.size() > 0) {
                            recentStreamers.addAll(temp);
                            AppLog.debug("LiveDiscoverActivity", " ACTION_GET_RECENT_STREAMS " + recentStreamers.size());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateRecentVisibility();
                            }
                        });
                    }
                    break;
                case 2008: // most viewed streams
                    if (mostViewedNeedsReset) {
                        mostViewedStreamers.clear();
                        mostViewedStreamerIds.clear();
                        mostViewedNeedsReset = false;
                    }
                    // A reply without success ends paging. The animator shows child 2 when nothing
                    // was loaded, otherwise child 1. Either way the section redraw below runs.
                    if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
                        ArrayList<LiveStream> data = CountryParser.parseStreams(jObj, mostViewedStreamerIds);
                        if (data != null && data.size() > 0) {
                            mostViewedStreamers.addAll(data);
                            AppLog.debug("LiveDiscoverActivity", " ACTION_GET_MOST_VIEWED_STREAMS " + data.size());
                        }
                    } else {
                        mostViewedHasMore = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mostViewedStreamers.size() == 0)
                                    view_animator.setDisplayedChild(2);
                                else
                                    view_animator.setDisplayedChild(1);
                            }
                        });
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMostViewedVisibility();
                        }
                    });
                    break;
                case 2056: // most streaming countries
                    if (countriesNeedReset) {
                        countryNames.clear();
                        countryIds.clear();
                        countriesNeedReset = false;
                    }
                    // The cap of 6 matches the count passed to requestStreamingCountries.
                    // countryIds goes to the parser like the streamer id sets.
                    if (countryNames.size() < 6) {
                        if (jObj.getBoolean(ResponseKeys.SUCCESS)) {
                            if (jObj.has(LiveConstants.KEY_COUNTRY_LIST)) {
                                ArrayList<String> temp = CountryParser.parseCountries(jObj, countryIds);
                                if (temp != null && temp.size() > 0) {
                                    countryNames.addAll(temp);
                                    AppLog.debug("LiveDiscoverActivity", "ACTION_GET_MOST_STREAMING_COUNTRIES countryList = " + countryNames.size());
                                }
                            }
                        }
                        // Only an empty country list triggers updateCountryVisibility; otherwise
                        // just the adapter is redrawn.
                        if (countryNames.size() == 0) updateCountryVisibility();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (countryAdapter != null)
                                    countryAdapter.refreshList();
                            }
                        });
                    }
                    break;
                case 2009: // nearest streams
                    if (nearestNeedsReset) {
                        nearestStreamers.clear();
                        nearestStreamerIds.clear();
                        nearestNeedsReset = false;
                    }
                    // Same cap-and-append rule as the recent row, applied to the nearest streams.
                    if (nearestStreamers.size() < LiveConstants.maxItems) {
                        ArrayList<LiveStream> temp = CountryParser.parseStreams(jObj, nearestStreamerIds);
                        if (temp != null && temp.size() > 0) {
                            nearestStreamers.addAll(temp);
                            AppLog.debug("LiveDiscoverActivity", " ACTION_GET_NEAREST_STREAMS " + nearestStreamers.size());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateNearestVisibility();
                            }
                        });
                    }
                    break;
                case 2007: // tag suggestions, fills the room list
                    // After parseRoomList, stored viewer counts are copied onto rooms whose ids
                    // match. This covers a 2014 reply that arrived before this one, and the
                    // category list is then rebuilt on the UI thread.
                    if (jObj.getBoolean(ResponseKeys.SUCCESS) && jObj.has(LiveConstants.KEY_LIST)) {
                        CountryParser.parseRoomList(jObj);
                        AppLog.debug("LiveDiscoverActivity", "ACTION_GET_TAG_SUGGESTIONS ROOM_LIST = " + roomList.size());
                        if (viewerCounts.size() > 0) {
                            for (Long roomId : LiveConstants.roomMap.keySet()) {
                                try {
                                    if (viewerCounts.containsKey(roomId))
                                        LiveConstants.roomMap.get(roomId).setLiveCount(viewerCounts.get(roomId));
                                } catch (Exception e) {
                                    AppLog.error("LiveDiscoverActivity", "onReceivedMessage ACTION_GET_ROOM_LIST " + e.toString());
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCategoryList();
                            }
                        });
                    }
                    break;
                case 2014: // viewer count per room
                    if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
                        AppLog.debug("LiveDiscoverActivity", " ACTION_GET_ROOM_WISE_COUNT:  " + LiveConstants.roomMap.size());
                        JSONArray data = jObj.optJSONArray(LiveConstants.KEY_LIST);
                        JSONObject room;
                        Long roomId;
                        long count;
                        // For each entry, the count is stored in viewerCounts. A matching room
                        // that is temporary with count below 1 is removed from roomMap; room 7
                        // temporary with count 0 is dropped, while with count 4 it gets
                        // setLiveCount(4). Rooms not yet in roomMap are updated later from
                        // viewerCounts by the 2007 handler.
                        for (int i = 0; i < data.length(); i++) {
                            room = (JSONObject) data.get(i);
                            roomId = room.optLong(LiveConstants.KEY_CATEGORY_ID);
                            count = room.optLong(LiveConstants.KEY_LIVE_COUNT);
                            viewerCounts.put(roomId, count);
                            if (LiveConstants.roomMap.containsKey(roomId)) {
                                LiveRoom clip = LiveConstants.roomMap.get(roomId);
                                if (clip.isTemporary() && count < 1)
                                    LiveConstants.roomMap.remove(roomId);
                                else {
                                    clip.setLiveCount(count);
                                    LiveConstants.roomMap.put(roomId, clip);
                                }
                            }
                        }
                        // roomList is rebuilt and sorted here, but the section visibility and
                        // adapter update are posted to the UI thread.
                        roomList.clear();
                        if (LiveConstants.roomMap.size() > 0) {
                            roomList.addAll(LiveConstants.roomMap.values());
                            sortRoomList();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyCategoryAdapter();
                            }
                        });
                    }
                    break;
                case 2010: // search streamers
                    if (searchNeedsReset) {
                        searchStreamers.clear();
                        searchStreamerIds.clear();
                        searchNeedsReset = false;
                    }
                    // Search results have no size cap: each successful reply appends, and a failed
                    // reply ends search paging.
                    if (jObj.optBoolean(ResponseKeys.SUCCESS)) {
                        ArrayList<LiveStream> data = CountryParser.parseStreams(jObj, searchStreamerIds);
                        if (data != null && data.size() > 0) {
                            searchStreamers.addAll(data);
                        }
                        AppLog.debug("LiveDiscoverActivity", "liveSearchStreamers " + searchStreamers.size());
                    } else
                        searchHasMore = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSearchVisibility();
                        }
                    });

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.debug("LiveDiscoverActivity", "onReceivedMessage " + e.getMessage());
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
        long userId;
        String idText;
        switch (action) {
            case 6016: // a streamer was removed
                try {
                    JSONObject value = (JSONObject) data;
                    // The id is read as a long for comparison with getUserId and turned into a
                    // String, because the id sets hold strings.
                    userId = value.optLong("utId");
                    idText = String.valueOf(userId);
                    // For each of the four lists, the id set is checked first. If the id is
                    // present, it is removed from the set, and only the first list item with that
                    // user id is removed.
                    if (nearestStreamerIds.contains(idText)) {
                        nearestStreamerIds.remove(idText);
                        for (int i = 0; i < nearestStreamers.size(); i++) {
                            if (userId == (nearestStreamers.get(i).getUserId())) {
                                nearestStreamers.remove(i);
                                break;
                            }
                        }
                    }
                    if (mostViewedStreamerIds.contains(idText)) {
                        mostViewedStreamerIds.remove(idText);
                        for (int i = 0; i < mostViewedStreamers.size(); i++) {
                            if (userId == (mostViewedStreamers.get(i).getUserId())) {
                                mostViewedStreamers.remove(i);
                                break;
                            }
                        }
                    }
                    if (recentStreamerIds.contains(idText)) {
                        recentStreamerIds.remove(idText);
                        for (int i = 0; i < recentStreamers.size(); i++) {
                            if (userId == (recentStreamers.get(i).getUserId())) {
                                recentStreamers.remove(i);
                                break;
                            }
                        }
                    }
                    if (searchStreamerIds.contains(idText)) {
                        searchStreamerIds.remove(idText);
                        for (int i = 0; i < searchStreamers.size(); i++) {
                            if (userId == searchStreamers.get(i).getUserId()) {
                                searchStreamers.remove(i);
                                break;
                            }
                        }
                    }
                    // Redraws all four sections. updateMostViewedVisibility and
                    // updateSearchVisibility also clear their loading flags and stop the refresh
                    // spinner.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMostViewedVisibility();
                            updateNearestVisibility();
                            updateRecentVisibility();
                            updateSearchVisibility();
                        }
                    });
                } catch (Exception e) {
                    AppLog.error("LiveDiscoverActivity", " onLocalDataReceived " + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so super.onKeyDown sees only other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchLayout.getVisibility() == View.VISIBLE && !fromRoomSearch) {
                clearSearch();
                searchStreamers.clear();
                searchStreamerIds.clear();
                if (searchAdapter != null)
                    searchAdapter.refreshList();
                LiveConstants.searchText = "";
            } else
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs 10 s after a most-viewed request whether or not a reply came. It only resets the
     * loading state if no reply has cleared it.
     */
    Runnable mostViewedRetryTask = new Runnable() {
        @Override
        public void run() {
            // The spinner is stopped unconditionally, because this runs even when a reply already
            // arrived.
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            if (mostViewedLoading) {
                mostViewedLoading = false;
                progress_bottom.setVisibility(View.GONE);
                if (!mostViewedHasMore) {
                    donetext_bottom.setVisibility(View.VISIBLE);
                }
            }
            // isConnected is inherited. When connected and no search text is set, hidden category
            // and country sections are shown again and the animator child is chosen by whether
            // most-viewed has items; otherwise child 3 is shown.
            if (isConnected && (LiveConstants.searchText == null || LiveConstants.searchText.trim().length() == 0)) {
                if (category_container.getVisibility() == View.GONE) {
                    category_container.setVisibility(View.VISIBLE);
                }
                if (countries_container.getVisibility() == View.GONE) {
                    countries_container.setVisibility(View.VISIBLE);
                }
                if (mostViewedStreamers != null && mostViewedStreamers.size() > 0)
                    view_animator.setDisplayedChild(1);
                else
                    view_animator.setDisplayedChild(2);
            } else {
                view_animator.setDisplayedChild(3);
            }
        }
    };

    /**
     * Same 10 s fallback for search requests. It unlocks paging only if no reply has cleared
     * searchLoading.
     */
    Runnable searchRetryTask = new Runnable() {
        @Override
        public void run() {
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            if (searchLoading) {
                searchLoading = false;
                searchProgressBottom.setVisibility(View.GONE);
                if (!searchHasMore) {
                    searchDoneTextBottom.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Sends the first search page at offset 0 with maxItems. searchText is read when the task
     * runs, so the latest text is used, and nothing is sent unless actionType is 2010 and the
     * screen was not opened from room search.
     */
    Runnable searchDelayedTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null && actionType == 2010 && !fromRoomSearch)
                LiveMessageBuilder.requestSearchStreamers(LiveConstants.searchText, null, 0, LiveConstants.maxItems);
        }
    };

    /**
     * Empty text sends no request; the results already shown stay in place.
     */
    Runnable liveSearchTask = new Runnable() {
        @Override
        public void run() {
            if (LiveConstants.searchText != null && LiveConstants.searchText.length() > 0)
                requestInitialSearch();
        }
    };

    /**
     * Cancels all pending handler tasks so the retry and delayed-search tasks cannot run after
     * destroy, and unregisters from the dispatcher with the same code array used in initialize.
     */
    @Override
    protected void onDestroy() {
        swipeRefresh.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(actionCodes, this);
        super.onDestroy();
    }
}
