/*
 * The list tells posts apart from other rows by this base type.
 */
package com.lantazo.newsfeed.helper;

/**
 * An item of a feed list: a post (base type 1) or another kind of row the list shows.
 */
public interface FeedListItem {
    int getItemBaseType();
}
