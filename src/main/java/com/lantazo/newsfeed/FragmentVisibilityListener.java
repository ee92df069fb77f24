/*
 * Implemented by pager pages that are told the selected position, which may be another page's.
 */
package com.lantazo.newsfeed;

/**
 * A pager page that wants to know which page of the pager is selected.
 */
public interface FragmentVisibilityListener {
    void onItemSelected(int position);
}
