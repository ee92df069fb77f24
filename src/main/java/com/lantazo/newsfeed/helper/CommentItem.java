/*
 * The list picks each row's layout from the returned item type.
 */
package com.lantazo.newsfeed.helper;

/**
 * A row of the comments screen's list: the post shown above the comments (type 1), or a comment
 * or a comment still being uploaded (type 2).
 */
public interface CommentItem {
    int getItemType();
}
