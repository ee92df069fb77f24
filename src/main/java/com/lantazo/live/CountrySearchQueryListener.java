/*
 * Attached to the country screen's search field. A submit and every text change run the same
 * filter, which rebuilds the shown list from the full list and then refreshes the adapter.
 */
package com.lantazo.live;

import androidx.appcompat.widget.SearchView;

import java.util.Locale;

/**
 * Filters the shown countries to those whose name contains the typed text; an empty query shows
 * them all again.
 */
class CountrySearchQueryListener implements SearchView.OnQueryTextListener {
    private final CountryRegionActivity activity;

    CountrySearchQueryListener(CountryRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
    }

    private void filter(String query) {
        // A null query becomes empty, and every name contains the empty string, so all countries
        // return; a query of " FR " trims to "fr" and matches "France" and "Africa".
        String text = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        // The shown list is rebuilt from allCountries every time, so an earlier filter never
        // narrows a later one.
        activity.countries.clear();
        for (String country : activity.allCountries) {
            if (country.toLowerCase(Locale.getDefault()).contains(text)) {
                activity.countries.add(country);
            }
        }
        activity.refreshAdapter();
    }
}
