/*
 * Rows call these methods, and the screen decides what to show and what to send.
 */
package com.lantazo.newsfeed.helper;

/**
 * A comment list's screen as its rows see it: the menu (edit, delete) of a comment and the like of
 * a comment.
 */
public interface CommentChangeListener {

    /**
     * Receives the ids, plus the status with its tags, for the menu.
     */
    void showCommentMenu(String statusId, String commentId, StatusAndTaggedFriendsDto statusDto, boolean isStatus);

    /** access 1 likes the comment, 0 takes the like back. */
    void reportAction(String commentId, long mediaUtId, int access);
}
