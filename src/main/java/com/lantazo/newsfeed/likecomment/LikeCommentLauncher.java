/*
 * Starts the comments screen for one post with a slide-in animation. Both entry points build the
 * same intent and differ only in the extra that asks for the post to be shown above its comments.
 */
package com.lantazo.newsfeed.likecomment;

import android.app.Activity;
import android.content.Intent;

import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.BookCommentsActivity;
import com.lantazo.newsfeed.NewsFeed;
import com.lantazo.ring.R;
import com.lantazo.utils.UserRoleUtils;

/**
 * Opens the comments of a post: as a sheet over the feed (open), or with the post shown above its
 * comments (openAlt, status mode).
 */
public class LikeCommentLauncher {

    public static void open(Activity activity, NewsFeed feed, UserRoleDto roleDto) {
        activity.startActivity(intent(activity, feed, roleDto));
        // Must come directly after startActivity, because Android applies a pending transition to
        // the activity just started.
        activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    public static void openAlt(Activity activity, NewsFeed feed, UserRoleDto roleDto) {
        Intent intent = intent(activity, feed, roleDto);
        intent.putExtra("SHOW_STATUS", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    private static Intent intent(Activity activity, NewsFeed feed, UserRoleDto roleDto) {
        Intent intent = new Intent(activity, BookCommentsActivity.class);
        intent.putExtra("extHomeFeed", feed);
        intent.putExtra("extStatusIdForBook", feed.getStatusId());
        // The wall owner's id is added only when the post has a wall owner; otherwise the extra is
        // left out rather than set to a default.
        if (feed.getWallOwner() != null) {
            intent.putExtra("extwallOwnerId", feed.getWallOwner().getUserTableId());
        }
        // The role works the same way: with no role, the screen gets no role id at all.
        if (roleDto != null) {
            intent.putExtra(UserRoleUtils.EXTRA_ROLE_ID, roleDto.getRoleId());
        }
        return intent;
    }
}
