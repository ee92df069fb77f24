/*
 * Lets a list report a tap on its search bar to the tab that holds it.
 */
package com.lantazo.ring.morefeature;

/**
 * What a main tab's list asks of the tab that holds it.
 */
public interface MainTabCallbacks {
    void onSearchBarClick();
}
