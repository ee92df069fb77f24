/*
 * Puts the caller's media list, start position, owner, album, privacy, role and channel into
 * intent extras and starts the player screen from the given activity.
 */
package com.lantazo.mediaplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.helper.MediaDTO;

import java.util.ArrayList;

/**
 * The media player screen; here it holds only how callers open it: the list to play, the
 * position to start at and whose content it is.
 */
public class RingExoPlayerActivity extends Activity {

    public static void startPlayer(int from, Activity activity, long ownerUtId, String albumId, ArrayList<MediaDTO> mediaList,
                                   int position, int playTime, int albumType, int privacy, UserRoleDto role, String channelId) {
        Intent intent = new Intent(activity, RingExoPlayerActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("utId", ownerUtId);
        intent.putExtra("albumId", albumId);
        // The ArrayList goes in as a Serializable extra, so every MediaDTO in it must be
        // serializable when the intent is sent.
        intent.putExtra("mediaList", mediaList);
        intent.putExtra("position", position);
        intent.putExtra("privacy", privacy);
        // role must not be null, because its role id is read here.
        intent.putExtra("roleId", role.getRoleId());
        intent.putExtra("channelId", channelId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
