/*
 * Both start overloads put the search type, query and tab into one intent. onCreate reads back
 * only the query and fills the search box with it.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The search screen: a search box, opened on the kind of search (people, pages, media...) and
 * the tab its caller picks, with an optional text to search for.
 */
public class GlobalSearchActivity extends AppCompatActivity {
    public static final String EXTRA_SEARCH_TYPE = "search_type";
    public static final String EXTRA_QUERY = "search_query";
    public static final String EXTRA_TAB = "search_tab";

    /** Opens the search on its first tab with no query. */
    public static void startActivity(Activity activity) {
        startActivity(activity, 0, null, 0);
    }

    public static void startActivity(Activity activity, int searchType, String query, int tab) {
        Intent intent = new Intent(activity, GlobalSearchActivity.class);
        intent.putExtra(EXTRA_SEARCH_TYPE, searchType);
        // A null query is stored as a null extra and getStringExtra returns it as null, so
        // onCreate must handle that case.
        intent.putExtra(EXTRA_QUERY, query);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        // Falls back to empty text when no query was given, as with the no-argument start.
        String query = getIntent().getStringExtra(EXTRA_QUERY);
        ((EditText) findViewById(R.id.edit_search)).setText(query == null ? "" : query);
    }
}
