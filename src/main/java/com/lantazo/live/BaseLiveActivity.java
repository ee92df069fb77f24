/*
 * Abstract base for the live discover screen. onCreate inflates the layout and binds its views
 * into protected fields. It registers this activity as the click handler for six buttons, records
 * connectivity once, and attaches end-of-scroll listeners to the main and search scroll views
 * before handing over to initialize. showSearch and clearSearch swap between the two scroll views,
 * and actionType records which search is open. The paging state (loading flags, has-more flags,
 * page counters) is kept here, but only the subclass's load methods are meant to advance it.
 */
package com.lantazo.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.dispatch.ResponseListener;
import com.lantazo.live.adapter.CountryRegionAdapter;
import com.lantazo.ring.R;
import com.lantazo.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The discover screen's frame: binds the sections, the search layout and the bottom spinners of
 * live_discover_activity, wires the "see all" buttons to onClick, and asks the subclass for the
 * next page when the list or the search results are scrolled to their end.
 */
public abstract class BaseLiveActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    protected View rootView;
    protected TextView titleText, subtitleText;
    protected SearchView searchView;
    protected SwipeRefreshLayout swipeRefresh;
    protected ViewAnimator view_animator;
    protected View searchLayout;
    protected View category_container, countries_container, recent_container, nearest_container, mostviewed_container;
    protected ProgressBar progress_bottom, searchProgressBottom;
    protected TextView donetext_bottom, searchDoneTextBottom;
    /** The section titles and the search's no-result text. */
    protected TextView newStreamersTitleText, featuredTitleText, mostViewedTitleText, searchEmptyView;
    protected RecyclerView searchRecycler, countryRecycler, newStreamersRecycler, nearestRecycler, categoryRecycler, mostViewedRecycler;
    protected CountryRegionAdapter countryAdapter;
    /** The streaming countries shown, and the seen set the parser keeps them unique with. */
    protected ArrayList<String> countryNames = new ArrayList<>();
    protected HashSet<String> countryIds = new HashSet<>();
    /**
     * Built when the activity is constructed on the main thread, so tasks posted to it run there.
     */
    protected Handler handler = new Handler();
    /**
     * Set once in onCreate from NetworkUtils, before initialize runs.
     */
    protected boolean isConnected;
    /**
     * Both has-more flags start true; this class never changes the loading flags, the page numbers
     * or countriesNeedReset and leaves them to the subclass.
     */
    protected boolean mostViewedLoading, mostViewedHasMore = true, searchLoading, searchHasMore = true, countriesNeedReset;
    protected int mostViewedPage, searchPage;
    /** The open search's request action, -1 while no search is open. */
    protected int actionType = -1;
    /**
     * Private, so subclasses switch between the two scroll views only through showSearch and
     * clearSearch.
     */
    private NestedScrollView mainScroll, searchScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_discover_activity);
        rootView = findViewById(R.id.discover_root);
        titleText = (TextView) findViewById(R.id.live_title_text);
        subtitleText = (TextView) findViewById(R.id.headerTitle);
        searchView = (SearchView) findViewById(R.id.live_search_view);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        view_animator = (ViewAnimator) findViewById(R.id.view_animator);
        searchLayout = findViewById(R.id.search_layout);
        category_container = findViewById(R.id.category_container);
        countries_container = findViewById(R.id.countries_container);
        recent_container = findViewById(R.id.recent_container);
        nearest_container = findViewById(R.id.nearest_container);
        mostviewed_container = findViewById(R.id.mostviewed_container);
        progress_bottom = (ProgressBar) findViewById(R.id.progress_bottom);
        donetext_bottom = (TextView) findViewById(R.id.donetext_bottom);
        searchProgressBottom = (ProgressBar) findViewById(R.id.search_progress_bottom);
        searchDoneTextBottom = (TextView) findViewById(R.id.search_donetext_bottom);
        newStreamersTitleText = (TextView) findViewById(R.id.live_new_streamers_title);
        featuredTitleText = (TextView) findViewById(R.id.featured_nearest_title);
        mostViewedTitleText = (TextView) findViewById(R.id.most_viewed_title);
        searchEmptyView = (TextView) findViewById(R.id.search_empty_view);
        mainScroll = (NestedScrollView) findViewById(R.id.discover_scrollview);
        searchScroll = (NestedScrollView) findViewById(R.id.search_scrollview);
        // Every one of these ids must exist in live_discover_activity, or findViewById returns
        // null and the loop throws; the subclass's onClick has to tell them apart.
        int[] clickable = {R.id.show_search_layout, R.id.live_new_streamers_more, R.id.featured_nearest_more,
                R.id.country_region_more, R.id.category_more, R.id.discover_back};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        isConnected = NetworkUtils.isConnectedToInternet(this);
        // Fires on every scroll step once the end is reached, so loadMostViewedPage can be called
        // many times in a row and must ignore calls while a page is loading or none remains.
        mainScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                if (atEnd(v)) loadMostViewedPage();
            }
        });
        // The same repeated-call rule holds for loadSearchPage.
        searchScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                if (atEnd(v)) loadSearchPage();
            }
        });
        // Runs last so that every view field and both scroll listeners are in place before the
        // subclass uses them.
        initialize(savedInstanceState);
    }

    /**
     * True once the last child's bottom edge lies within the visible area. With a child bottom of
     * 2000, a view height of 800 and a scroll of 1200, 2000 - (800 + 1200) = 0 counts as the end;
     * at a scroll of 1100 the gap is 100 and it does not. An empty scroll view asks for index -1,
     * gets a null child and returns false.
     */
    private static boolean atEnd(NestedScrollView v) {
        View child = v.getChildAt(v.getChildCount() - 1);
        return child != null && child.getBottom() - (v.getHeight() + v.getScrollY()) <= 0;
    }

    /** Sets up the screen after the frame's views are bound. */
    protected abstract void initialize(Bundle savedInstanceState);

    /** Asks for the list's next page; called when it is scrolled to its end. */
    protected abstract void loadMostViewedPage();

    /** Asks for the search results' next page; called when they are scrolled to their end. */
    protected abstract void loadSearchPage();

    /** Hides the countries section while it holds no country. */
    protected void updateCountryVisibility() {
        // An empty list removes the section and frees its space; a single country is enough to
        // show it.
        countries_container.setVisibility(countryNames.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Opens the search layout over the sections for the given search action. */
    protected void showSearch(int type) {
        // Stored for the subclass's search requests to read; only clearSearch puts back -1.
        actionType = type;
        searchLayout.setVisibility(View.VISIBLE);
        mainScroll.setVisibility(View.GONE);
        // Expands the search field and gives it focus so the user can type at once.
        searchView.setIconified(false);
        searchView.requestFocus();
    }

    /** Closes the search layout and shows the sections again. */
    protected void clearSearch() {
        actionType = -1;
        // Passing false clears the text without submitting it, so no empty search is fired.
        searchView.setQuery("", false);
        searchLayout.setVisibility(View.GONE);
        mainScroll.setVisibility(View.VISIBLE);
    }
}
