/*
 * A fragment that, when its view is made, sets both titles to a count of 0, registers for the
 * likers (92) and comments (1084) replies, and sends both requests for the post named in the
 * activity's intent. Each successful reply appends one text row per entry to its list and sets
 * that list's title to its row count. The listener is removed in onDestroyView, so replies reach
 * it only while the view exists.
 */
package com.lantazo.ring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lantazo.utils.ApiKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.ServerRequests;
import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

/**
 * The likers and the comments of one post (its status id and type come in the activity's
 * intent as "nfId" and "type"): asks for both lists and shows a name per liker and
 * "name: text" per comment.
 */
public class BookLikeCommentsFragment extends Fragment implements ActionReceiveListener {
    public static final String EXTRA_STATUS_ID = "nfId";
    public static final String EXTRA_TYPE = "type";
    /** Likers of a post (92) and its comments (1084). */
    private static final int[] ACTIONS = {92, 1084};
    private static final String TAG = "BookLikeCommentsFragment";

    private LinearLayout likersLayout;
    private LinearLayout commentsLayout;
    private TextView likesTitle;
    private TextView commentsTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_like_comments, container, false);
        likersLayout = (LinearLayout) view.findViewById(R.id.bookLikersLL);
        commentsLayout = (LinearLayout) view.findViewById(R.id.bookCommentsLL);
        likesTitle = (TextView) view.findViewById(R.id.bookLikesTitleTV);
        commentsTitle = (TextView) view.findViewById(R.id.bookCommentsTitleTV);
        likesTitle.setText(getString(R.string.book_likes_title, 0));
        commentsTitle.setText(getString(R.string.book_comments_title, 0));
        // Registering before the requests go out means a fast reply is not missed.
        ActionDispatcher.getInstance().addActionReceiveListener(ACTIONS, this);
        String statusId = getActivity().getIntent().getStringExtra(EXTRA_STATUS_ID);
        // A missing type is taken as 1.
        int type = getActivity().getIntent().getIntExtra(EXTRA_TYPE, 1);
        try {
            ServerRequests.sendStatusLikeFetchRequest(statusId, null, type, 0, 0, 1, 0);
        } catch (JSONException e) {
            AppLog.printStackTrace(TAG, e);
        }
        ServerRequests.sendCommentFeedRequest(TAG, statusId, null, 0, null, type, 1, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        ActionDispatcher.getInstance().removeActionReceiveListener(ACTIONS, this);
        super.onDestroyView();
    }

    /** The screen may always be closed with back. */
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        JSONObject json = message.getJsonObject();
        // optBoolean gives false when "sucs" is missing, so failed and malformed replies change
        // nothing.
        if (!json.optBoolean("sucs") || likersLayout == null) {
            return;
        }
        // Every other action this listener receives is handled as comments; only 1084 is
        // registered besides 92.
        if (message.getAction() == 92) {
            JSONArray likes = json.optJSONArray(ApiKeys.likes);
            int count = likes == null ? 0 : likes.length();
            for (int i = 0; i < count; i++) {
                addRow(likersLayout, likes.optJSONObject(i).optString(ApiKeys.fullName));
            }
            // The count comes from the rows shown, so a second reply adds to the rows already
            // there and to the number. For example, two replies of three likers each show 6.
            likesTitle.setText(getString(R.string.book_likes_title, likersLayout.getChildCount()));
        } else {
            JSONArray comments = json.optJSONArray(ApiKeys.comments);
            int count = comments == null ? 0 : comments.length();
            for (int i = 0; i < count; i++) {
                JSONObject comment = comments.optJSONObject(i);
                // Each comment row reads "name: text". Missing fields give empty strings from
                // optString.
                addRow(commentsLayout, comment.optString(ApiKeys.fullName) + ": " + comment.optString(ApiKeys.comment));
            }
            commentsTitle.setText(getString(R.string.book_comments_title, commentsLayout.getChildCount()));
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
    }

    private void addRow(LinearLayout list, String text) {
        // Rows are plain TextViews created with the activity as their context.
        TextView row = new TextView(getActivity());
        row.setText(text);
        list.addView(row);
    }
}
