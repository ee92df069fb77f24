/*
 * Compares items by item type, then puts server comments before uploading ones, and orders two
 * uploads by time, earliest first.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.helper.CommentItem;
import com.lantazo.newsfeed.likecomment.dto.CommentUploadDto;

import java.util.Comparator;

/**
 * The order of the comments screen's list: the post on top, then the comments as the server
 * gave them, then the comments still uploading, oldest first.
 */
public class CommentComparator implements Comparator<CommentItem> {
    /** The order needs nothing of the screen that asks for it. */
    public CommentComparator(BookCommentsActivity activity) {
    }

    @Override
    public int compare(CommentItem first, CommentItem second) {
        // A lower item type always sorts first, whatever else the items hold.
        int byType = Integer.compare(first.getItemType(), second.getItemType());
        if (byType != 0) {
            return byType;
        }
        boolean firstUploading = first instanceof CommentUploadDto;
        boolean secondUploading = second instanceof CommentUploadDto;
        if (firstUploading && secondUploading) {
            // For two uploads at times 3 and 5 the result is negative, so the one at 3 comes
            // first.
            return Long.compare(((CommentUploadDto) first).getTime(), ((CommentUploadDto) second).getTime());
        }
        // false sorts before true, so a server comment precedes an upload; two server comments
        // compare equal, so a stable sort keeps their order.
        return Boolean.compare(firstUploading, secondUploading);
    }
}
