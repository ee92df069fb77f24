/*
 * Runs a channel discovery screen with five sections (streaming countries, channel categories,
 * featured channels, most-viewed channels and a channel search) that all fill from server
 * responses. initialize registers for six action codes, binds each list to its adapter and sends
 * the home requests; onResponse then switches on the action code, adds parsed items to the
 * matching list together with that list's id set, and posts the matching view update with
 * runOnUiThread. A clear flag set when a fresh round of requests goes out makes the first response
 * of that action replace the old list instead of appending to it. Loading flags block overlapping
 * requests, and 10-second handler timeouts reset those flags if no response arrives; the update
 * methods clear the flag and cancel the timeout. Most-viewed pages continue from a pivot id and
 * list type kept in PagingState, while search pages use the current result count as the offset.
 */
package com.lantazo.channel.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lantazo.channel.utils.adapter.CategoryListAdapter;
import com.lantazo.channel.utils.adapter.ChannelListAdapter;
import com.lantazo.channel.utils.adapter.FeaturedChannelAdapter;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.channel.utils.model.ChannelInfo;
import com.lantazo.channel.utils.api.ChannelParser;
import com.lantazo.channel.utils.ChannelRequests;
import com.lantazo.live.CountryRegionActivity;
import com.lantazo.live.BaseLiveActivity;
import com.lantazo.live.adapter.CountryRegionAdapter;
import com.lantazo.live.model.CountryParser;
import com.lantazo.live.request.LiveMessageBuilder;
import com.lantazo.live.utils.LiveConstants;
import com.lantazo.live.utils.PagingState;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ResponseKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONObject;

public class ChannelDiscoverActivity extends BaseLiveActivity {


    // search, most viewed, categories, streaming countries, featured, subscribe
    private int[] actions = {2032, 2020, 2016, 2056, 2030, 2022};
    /**
     * Given to searchAdapter in bindViews; onResponse changes it on the UI thread and then
     * notifies the adapter.
     */
    ArrayList<ChannelInfo> searchChannels;
    /**
     * Passed to ChannelParser.parseChannelList with each search response and cleared whenever
     * searchChannels is cleared.
     */
    HashSet<String> searchIds;

    private ArrayList<ChannelCategory> categories;
    /**
     * Created here rather than in initialize; it is paired with categories in the same way the
     * other id sets are paired with their lists.
     */
    private HashSet<String> categoryIds = new HashSet<>();
    private ArrayList<ChannelInfo> featuredChannels;
    private HashSet<String> featuredIds;
    ArrayList<ChannelInfo> mostViewedChannels;
    private HashSet<String> mostViewedIds;


    private CategoryListAdapter categoryAdapter;
    private FeaturedChannelAdapter featuredAdapter;
    ChannelListAdapter mostViewedAdapter;
    ChannelListAdapter searchAdapter;


    /**
     * Each clear flag is set by requestHomeData or requestSearchResults, and reset by the first
     * response of its action after that list and its id set are emptied.
     */
    private boolean clearCategories = false;
    private boolean clearFeatured = false;
    private boolean clearMostViewed = false;
    private boolean clearSearch = false;


    /**
     * An empty value means no search is active: loadMostViewedPage pages only while it is empty,
     * and loadSearchPage and updateSearchEmptyView act only while it is non-empty.
     */
    String searchText = "";
    /**
     * When true, the search opens at start and back finishes the activity instead of closing the
     * search.
     */
    boolean fromRoomSearch = false;


    /**
     * Fires 10 s after scheduleInitialTimeout. It clears mostViewedLoading so a refresh or load-more can
     * start again, and sets mostViewedHasMore false, which stops further paging until requestInitialData
     * sets it true again.
     */
    Runnable initialTimeout = new Runnable() {
        @Override
        public void run() {
            swipeRefresh.setRefreshing(false);
            mostViewedLoading = false;
            mostViewedHasMore = false;
            progress_bottom.setVisibility(View.GONE);
            donetext_bottom.setVisibility(View.GONE);
        }
    };

    /**
     * Fires 10 s after scheduleSearchTimeout. Setting actionType to -1 stops loadSearchPage
     * from paging until actionType is 2032 again.
     */
    Runnable searchTimeout = new Runnable() {

        @Override
        public void run() {
            swipeRefresh.setRefreshing(false);
            actionType = -1;
            searchLoading = false;
            searchHasMore = false;
            searchProgressBottom.setVisibility(View.GONE);
            searchDoneTextBottom.setVisibility(View.GONE);
            updateSearchEmptyView();
        }
    };

    /**
     * Posted 800 ms after a submit by scheduleSearchDelay, so the first search page is sent after
     * that pause and not at the moment of submit.
     */
    Runnable searchDelay = new Runnable() {
        @Override
        public void run() {
            requestSearchData();
        }
    };


    /**
     * The lists are created before bindViews because the adapters are built from them there; the
     * home requests go out only after the views exist, since requestInitialData turns on
     * swipeRefresh.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {

        // Registered before requestInitialData sends its requests, so their responses can reach
        // onResponse.
        MessageDispatcher.getInstance().addListener(actions, this);

        searchChannels = new ArrayList<>();
        categories = new ArrayList<>();
        featuredChannels = new ArrayList<>();
        mostViewedChannels = new ArrayList<>();

        searchIds = new HashSet<>();
        featuredIds = new HashSet<>();
        mostViewedIds = new HashSet<>();

        bindViews();

        // The extra is set by ChannelGridActivity's floating button.
        fromRoomSearch = getIntent().getBooleanExtra("FROM_ROOM_SEARCH", false);
        searchText = "";
        // -1 keeps loadSearchPage and updateSearchEmptyView inactive until actionType is 2032.
        actionType = -1;

        requestInitialData();

        // Posted to the view's queue, so showSearch runs after initialize has returned.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (fromRoomSearch) {
                    showSearch(2032);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query)) {
                    // Removes one leading and one trailing quote, single or double; for example
                    // "abc" with both double quotes becomes abc.
                    query = query.replaceAll("^\"|\"$|^'|'$", "");
                    // A query made only of quotes, such as two double quotes, is empty after
                    // stripping; returning false leaves searchText and any running search as they
                    // were.
                    if (query.length() == 0) {
                        return false;
                    } else if (query.contains("\"")) {
                        // Inner double quotes are escaped, e.g. ab"c becomes ab\"c. This escaped
                        // form is what searchText holds and what the "ttl" check in onResponse
                        // compares against.
                        query = query.replace("\"", "\\\"");
                    }
                    searchLayout.clearFocus();
                    searchText = query;
                    // The field is emptied and the query is shown as the hint, so the next submit
                    // starts from blank text.
                    searchView.setQuery("", false);
                    searchView.setQueryHint(query);
                    requestSearchResults();
                    // Only progress_bottom is null-checked, but all three bottom indicators are
                    // hidden when it is present.
                    if (progress_bottom != null) {
                        progress_bottom.setVisibility(android.view.View.GONE);
                        searchDoneTextBottom.setVisibility(android.view.View.GONE);
                        donetext_bottom.setVisibility(android.view.View.GONE);
                    }
                }
                // An empty query also returns true, without sending a search.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never starts a search; only a submit does.
                return false;
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        LiveConstants.searchText = searchText;
        LiveConstants.searchKeyword = "";
        LiveConstants.lastRoomType = -1;
    }

    @Override
    protected void loadMostViewedPage() {
        if (!mostViewedLoading && mostViewedHasMore && (searchText != null && searchText.length() == 0)) {
            mostViewedLoading = true;
            progress_bottom.setVisibility(android.view.View.VISIBLE);
            donetext_bottom.setVisibility(android.view.View.GONE);
            scheduleInitialTimeout();
            ChannelRequests.getMostViewedChannelList(PagingState.pivotId, PagingState.previousListType,
                    LiveConstants.pageSize);
        }
    }

    @Override
    protected void loadSearchPage() {
        if (!searchLoading && searchHasMore && actionType == 2032
                && (searchText != null && searchText.length() > 0)) {
            searchLoading = true;
            searchProgressBottom.setVisibility(View.VISIBLE);
            searchDoneTextBottom.setVisibility(View.GONE);
            scheduleSearchTimeout();
            // The offset is the number of results already held; with 20 results loaded, the next
            // page starts at 20.
            ChannelRequests.getChannelSearchList(searchChannels.size(), LiveConstants.pageSize,
                    searchText, null, -1);
        }
    }


    /**
     * initial requests
     */
    final void requestInitialData() {
        // Guarded by mostViewedLoading, so a pull-to-refresh during a load sends nothing.
        if (!mostViewedLoading) {
            AppLog.debug("ChannelDiscoverActivity", "Initial Requesting...");
            mostViewedLoading = true;
            // Turning the flag back on lets paging resume after a timeout or a failed page had
            // switched it off.
            mostViewedHasMore = true;
            swipeRefresh.setRefreshing(true);
            scheduleInitialTimeout();
            requestHomeData();
            mostViewedPage = 0;
        }
    }

    /**
     * clearSearch makes the first 2032 response replace the old results instead of appending. The
     * request goes out 800 ms later through searchDelay. A new submit while a search is loading
     * cancels its pending delay and timeout and starts again with the new searchText.
     */
    final void requestSearchResults() {
        // A new submit during a search load drops the pending delayed request and its timeout, so
        // only the newest searchText is requested.
        if (searchLoading && handler != null) {
            handler.removeCallbacks(searchDelay);
            handler.removeCallbacks(searchTimeout);
            searchLoading = false;
        }
        if (!searchLoading) {
            AppLog.debug("ChannelDiscoverActivity", "Initial Requesting...");
            searchLoading = true;
            searchHasMore = true;
            // Paging restarts at offset 0 through searchDelay and requestSearchData.
            clearSearch = true;
            swipeRefresh.setRefreshing(true);
            scheduleSearchTimeout();
            scheduleSearchDelay();
            searchPage = 0;
        }
    }

    /**
     * Sets the four reset flags before sending, so each section's first reply replaces its old
     * content. Featured and most viewed start from the top: a null pivot, list type -1 and
     * maxItems.
     */
    private void requestHomeData() {
        clearCategories = true;
        clearFeatured = true;
        countriesNeedReset = true;
        clearMostViewed = true;
        // 6 matches the cap on countryNames in onResponse and the size given to
        // CountryRegionAdapter.
        LiveMessageBuilder.requestStreamingCountries(6);
        ChannelRequests.getChannelCategoryList();
        ChannelRequests.getFeaturedChannelListForCassandra((UUID) null, LiveConstants.maxItems);
        ChannelRequests.getMostViewedChannelList(null, -1, LiveConstants.maxItems);
    }

    /**
     * Always asks for the first page at offset 0; later pages come from loadSearchPage.
     */
    private void requestSearchData() {
        ChannelRequests.getChannelSearchList(0, LiveConstants.pageSize, searchText, null, -1);
    }

    // ***************** UI RELATED
    public void bindViews() {
        titleText.setText(getResources().getString(R.string.discover_channel));
        subtitleText.setText(getResources().getString(R.string.channel_list));
        newStreamersTitleText.setText(getResources().getString(R.string.channel_category));
        featuredTitleText.setText(getResources().getString(R.string.featured_channel));
        mostViewedTitleText.setText(getResources().getString(R.string.top_channel));

        searchView.setQueryHint("Channel Name");

        searchRecycler = (RecyclerView) findViewById(R.id.live_search_streamers_rv);
        searchRecycler.setNestedScrollingEnabled(false);
        searchRecycler.setHasFixedSize(true);
        searchRecycler.setLayoutManager(new CustomLinearLayoutManager(
                this, CustomLinearLayoutManager.VERTICAL, false));
        // The two ChannelListAdapter instances receive the action code of the list they show: 2032
        // for search and 2020 for most viewed.
        searchAdapter = new ChannelListAdapter(this, searchChannels, 2032);
        searchRecycler.setAdapter(searchAdapter);

        countryRecycler = (RecyclerView) findViewById(R.id.country_region_rv);
        countryRecycler.setNestedScrollingEnabled(false);
        countryRecycler.setHasFixedSize(true);
        countryRecycler.setLayoutManager(new CustomGridLayoutManager(this, 3));
        // The size 6 matches the cap used for countryNames in onResponse and the count sent by
        // requestHomeData.
        countryAdapter = new CountryRegionAdapter(this, countryNames, 6, false);
        countryRecycler.setAdapter(countryAdapter);

        newStreamersRecycler = (RecyclerView) findViewById(R.id.live_new_streamers_rv);
        newStreamersRecycler.setNestedScrollingEnabled(false);
        newStreamersRecycler.setHasFixedSize(true);
        newStreamersRecycler.setLayoutManager(new CustomLinearLayoutManager(
                this, CustomLinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryListAdapter(this, categories, 6);
        newStreamersRecycler.setAdapter(categoryAdapter);

        nearestRecycler = (RecyclerView) findViewById(R.id.featured_nearest_rv);
        nearestRecycler.setNestedScrollingEnabled(false);
        nearestRecycler.setHasFixedSize(true);
        nearestRecycler.setLayoutManager(new CustomLinearLayoutManager(
                this, CustomLinearLayoutManager.HORIZONTAL, false));
        featuredAdapter = new FeaturedChannelAdapter(this, featuredChannels, false);
        nearestRecycler.setAdapter(featuredAdapter);

        mostViewedRecycler = (RecyclerView) findViewById(R.id.most_viewed_rv);
        mostViewedAdapter = new ChannelListAdapter(this, mostViewedChannels, 2020);
        mostViewedRecycler.setNestedScrollingEnabled(false);
        mostViewedRecycler.setHasFixedSize(true);
        mostViewedRecycler.setLayoutManager(new CustomLinearLayoutManager(
                this, CustomLinearLayoutManager.VERTICAL, false));
        mostViewedRecycler.setAdapter(mostViewedAdapter);

        swipeRefresh.setColorSchemeResources(R.color.ringIDColor,
                R.color.ringIDColor, R.color.ringIDColor);
        // Pull-to-refresh reloads only the home sections; the search list is untouched.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestInitialData();
            }
        });

    }


    /**
     * Each call posts another copy of the runnable; removeCallbacks in updateMostViewedView drops
     * every pending copy at once.
     */
    private void scheduleInitialTimeout() {
        if (handler != null) {
            handler.postDelayed(initialTimeout, 10000L);
        }
    }

    /**
     * Cancelled by updateSearchView, by a new submit during loading, or by onDestroy.
     */
    private void scheduleSearchTimeout() {
        if (handler != null) {
            handler.postDelayed(searchTimeout, 10000L);
        }
    }

    private void scheduleSearchDelay() {
        if (handler != null) {
            handler.postDelayed(searchDelay, 800);
        }
    }

    private void openCategoryList() {
        ChannelCategoryActivity.launch(this, categories);
    }

    private void openCountryRegion() {
        // Passes the current country list and uses FLAG_ACTIVITY_SINGLE_TOP so an instance already
        // on top is reused.
        Intent intent = new Intent(this, CountryRegionActivity.class);
        intent.putExtra(LiveConstants.EXTRA_COUNTRIES, countryNames);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void openChannelList() {
        ChannelListDiscoverActivity.start(this, 0);
    }

    /**
     * The back button behaves like the hardware back key in onKeyDown: it closes an open search
     * unless the screen was opened for search, and otherwise finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_back:
                if (searchLayout.getVisibility() == View.VISIBLE && !fromRoomSearch) {
                    // clearSearch() here is the method, not the boolean field of the same name;
                    // the list, ids and text are then reset so the next search starts from
                    // nothing.
                    clearSearch();
                    searchChannels.clear();
                    searchIds.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    searchText = "";
                } else {
                    finish();
                }
                break;
            case R.id.show_search_layout:
                showSearch(2032);
                break;
            case R.id.live_new_streamers_more:
                openCategoryList();
                break;
            case R.id.country_region_more:
                openCountryRegion();
                break;
            case R.id.featured_nearest_more:
                openChannelList();
                break;
        }
    }


    /**
     * Runs on the UI thread through onResponse and hides the featured section while its list is
     * empty.
     */
    final void updateFeaturedView() {
        if (featuredChannels.size() > 0) {
            nearest_container.setVisibility(View.VISIBLE);
        } else {
            nearest_container.setVisibility(View.GONE);
        }
        if (featuredAdapter != null) {
            featuredAdapter.notifyDataSetChanged();
        }
    }

    final void updateCategoryView() {
        if (categories.size() > 0) {
            recent_container.setVisibility(View.VISIBLE);
        } else {
            recent_container.setVisibility(View.GONE);
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends a most-viewed load whether or not it succeeded: it stops the refresh spinner, clears
     * mostViewedLoading and cancels initialTimeout so the timeout does not fire later.
     */
    final void updateMostViewedView() {
        if (mostViewedChannels.size() > 0) {
            mostviewed_container.setVisibility(View.VISIBLE);
        } else {
            mostviewed_container.setVisibility(View.GONE);
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (mostViewedAdapter != null) {
            mostViewedAdapter.notifyDataSetChanged();
        }
        mostViewedLoading = false;
        if (handler != null) {
            handler.removeCallbacks(initialTimeout);
        }
        // donetext_bottom is shown only once paging has ended (mostViewedHasMore false) and there is at least
        // one channel.
        if (mostViewedChannels.size() > 0 && !mostViewedHasMore) {
            progress_bottom.setVisibility(android.view.View.GONE);
            donetext_bottom.setVisibility(android.view.View.VISIBLE);
        } else {
            progress_bottom.setVisibility(android.view.View.GONE);
            donetext_bottom.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Search counterpart of updateMostViewedView: it clears searchLoading, cancels searchTimeout
     * and shows the done text only when results exist and no pages remain.
     */
    final void updateSearchView() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        searchLoading = false;
        if (handler != null) {
            handler.removeCallbacks(searchTimeout);
        }
        if (searchChannels.size() > 0 && !searchHasMore) {
            searchProgressBottom.setVisibility(View.GONE);
            searchDoneTextBottom.setVisibility(View.VISIBLE);
        } else {
            searchProgressBottom.setVisibility(View.GONE);
            searchDoneTextBottom.setVisibility(View.GONE);
        }
        updateSearchEmptyView();

    }

    /**
     * Outside an active search it leaves the empty view as it is; inside one it shows the view
     * when the adapter has no items.
     */
    public void updateSearchEmptyView() {
        if (actionType == 2032 && (searchText != null && searchText.length() > 0)) {
            if (searchAdapter != null && searchAdapter.getItemCount() > 0) {
                searchEmptyView.setVisibility(View.GONE);
            } else {
                searchEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Orders by priority from high to low; for example priorities 5, 1, 3 become 5, 3, 1. Equal
     * priorities compare as 0, and because Collections.sort is stable they keep their order.
     */
    final void sortCategories() {
        try {
            Collections.sort(categories, new Comparator<ChannelCategory>() {

                @Override
                public int compare(ChannelCategory lhs, ChannelCategory rhs) {
                    long orderL = lhs.priority;
                    long orderR = rhs.priority;
                    return ((orderL > orderR) ? -1 : ((orderL == orderR) ? 0 : 1));
                }
            });

        } catch (Exception e) {
            AppLog.error("ChannelDiscoverActivity", "sortRoomList " + e.toString());
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object obj) {

    }

    /**
     * Handles every registered action in one switch; an action code not listed is logged and then
     * ignored.
     */
    @Override
    public void onResponse(ServerResponse response) {
        try {
            // List changes happen on the calling thread, except those of the search list, which
            // are posted with runOnUiThread like the view updates. Any exception ends
            // handling of this response, including its view update.
            JSONObject json = response.getJsonObject();
            int action = response.getAction();
            AppLog.debug("ChannelDiscoverActivity", " action == " + action + json.toString());
            switch (action) {
                case 2032: // search channel
                    // The posted clear and the later posted addAll both go through runOnUiThread,
                    // so they run in this order whether this method runs on the UI thread or on
                    // another thread.
                    if (clearSearch) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchChannels.clear();
                            }
                        });
                        searchIds.clear();
                        clearSearch = false;
                    }
                    if (json.optBoolean(ResponseKeys.SUCCESS, false)) {
                        // A reply whose title differs, ignoring case, belongs to an older search,
                        // for example ttl "ab" while searchText is "abc". The break also skips
                        // updateSearchView, so searchLoading stays set until a matching reply
                        // arrives or searchTimeout fires.
                        if (json.has("ttl")) {
                            String title = json.getString("ttl");
                            // ignore results of an older search text
                            if (searchText.equalsIgnoreCase(title) == false) {
                                break;
                            }
                        }
                        final ArrayList<ChannelInfo> channelList = ChannelParser.parseChannelList(json, searchIds);
                        if (channelList != null && channelList.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchChannels.addAll(channelList);
                                    AppLog.debug("ChannelDiscoverActivity", " channelList size " + searchChannels.size());
                                }
                            });
                        }
                    } else {
                        // A failed page stops paging, and updateSearchView then shows the done
                        // text if any results exist.
                        searchHasMore = false;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSearchView();
                        }
                    });
                    break;
                case 2016: // category list
                    if (clearCategories) {
                        // Categories are requested once per home round and have no paging, so each
                        // round replaces them.
                        categories.clear();
                        categoryIds.clear();
                        clearCategories = false;
                    }
                    if (json.optBoolean(ResponseKeys.SUCCESS, false)) {
                        ArrayList<ChannelCategory> categoryList = ChannelParser.parseCategories(json, categoryIds);
                        if (categoryList != null && categoryList.size() > 0) {
                            categories.addAll(categoryList);
                            AppLog.debug("ChannelDiscoverActivity", " ACTION_GET_CATEGORY_LIST " + categoryList.size());
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateCategoryView();
                        }
                    });
                    break;
                case 2030: // featured channel list
                    if (clearFeatured) {
                        featuredChannels.clear();
                        featuredIds.clear();
                        clearFeatured = false;
                    }
                    // Featured responses are taken only while the list is below maxItems.
                    // Past that the response is ignored, including its view update. No success
                    // flag is checked here.
                    if (featuredChannels.size() < LiveConstants.maxItems) {
                        ArrayList<ChannelInfo> channelList = ChannelParser.parseChannelList(json, featuredIds);
                        if (channelList != null && channelList.size() > 0) {
                            featuredChannels.addAll(channelList);
                            AppLog.debug("ChannelDiscoverActivity", " ACTION_GET_FEATURED_CHANNEL_LIST " + channelList.size());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateFeaturedView();
                            }
                        });
                    }
                    break;
                case 2020: // most viewed channel list
                    // Resetting PagingState makes the next loadMostViewedPage continue from this
                    // fresh first page and not from the previous round's pivot.
                    if (clearMostViewed) {
                        mostViewedChannels.clear();
                        mostViewedIds.clear();
                        clearMostViewed = false;
                        PagingState.pivotId = null;
                        PagingState.previousListType = -1;
                    }
                    if (json.optBoolean(ResponseKeys.SUCCESS, false)) {
                        ArrayList<ChannelInfo> channelList = ChannelParser.parseChannelList(json, mostViewedIds);
                        if (channelList != null && channelList.size() > 0) {
                            mostViewedChannels.addAll(channelList);
                            AppLog.debug("ChannelDiscoverActivity", " ACTION_GET_MOST_VIEWED_CHANNEL_LIST " + channelList.size());
                        }
                        if (json.has(LiveConstants.KEY_PIVOT_ID)) {
                            // A value that is not a valid UUID throws; the outer catch logs it,
                            // updateMostViewedView is not posted, and mostViewedLoading stays set
                            // until initialTimeout fires.
                            PagingState.pivotId = UUID.fromString(json.optString(LiveConstants.KEY_PIVOT_ID));
                        }
                        if (json.has("prvLstTp")) {
                            PagingState.previousListType = json.optInt("prvLstTp");
                        }
                    } else {
                        // A failed page stops paging through loadMostViewedPage.
                        mostViewedHasMore = false;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMostViewedView();
                        }
                    });
                    break;
                // A successful subscribe only re-notifies the three channel adapters so their rows
                // redraw; no list is changed here.
                case 2022: // subscribe channel
                    if (json.optBoolean(ResponseKeys.SUCCESS, false)) {
                        if (json.has("chnlId")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (featuredAdapter != null) {
                                        featuredAdapter.notifyDataSetChanged();
                                    }
                                    if (mostViewedAdapter != null) {
                                        mostViewedAdapter.notifyDataSetChanged();
                                    }
                                    if (searchAdapter != null) {
                                        searchAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else {
                        if (json.has("msg")) {
                            // On failure the server's message is shown as a toast; a failure
                            // without "msg" shows nothing.
                            final String message = json.getString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (message != null) {
                                        Toast.makeText(ChannelDiscoverActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 2056: // most streaming countries
                    // Set by requestHomeData, so the first country reply of a refresh replaces the
                    // old names.
                    if (countriesNeedReset) {
                        countryNames.clear();
                        countryIds.clear();
                        countriesNeedReset = false;
                    }

                    // Further replies are ignored once six names are held.
                    if (countryNames.size() < 6) {
                        // Unlike the other cases, getBoolean throws when the success key is
                        // missing, and the outer catch then skips the adapter update.
                        if (json.getBoolean(ResponseKeys.SUCCESS) && json.has(LiveConstants.KEY_COUNTRY_LIST)) {
                            ArrayList<String> countries = CountryParser.parseCountries(json, countryIds);
                            if (countries != null && countries.size() > 0) {
                                countryNames.addAll(countries);
                                AppLog.debug("ChannelDiscoverActivity", "ACTION_GET_MOST_STREAMING_COUNTRIES countryNames = " + countryNames.size());
                            }
                        }

                        // Called directly on the current thread, not through runOnUiThread, and
                        // only when no country was found.
                        if (countryNames.size() == 0) {
                            updateCountryVisibility();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (countryAdapter != null) {
                                    countryAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    break;
            }
        } catch (Exception ex) {
            AppLog.error("ChannelDiscoverActivity", "onReceivedMessage " + ex.getMessage());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Returning true consumes the back key, so the base class does not handle it a second
        // time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchLayout.getVisibility() == View.VISIBLE && !fromRoomSearch) {
                clearSearch();
                searchChannels.clear();
                searchIds.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                searchText = "";
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending timeout and search delay, so none can touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        swipeRefresh.removeCallbacks(null);
        // Unregisters with the same actions array that initialize registered.
        MessageDispatcher.getInstance().removeListener(actions, this);
        super.onDestroy();
    }


}
