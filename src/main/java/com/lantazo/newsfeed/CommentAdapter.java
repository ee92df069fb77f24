/*
 * Adapts BookCommentsActivity.commentList directly and holds no copy, so the screen must notify
 * after changing that list. Item type 1 gets a FeedViewHolder for the post, and anything else gets
 * a CommentViewHolder, which binds either a server CommentDto or an uploading CommentUploadDto.
 * Taps and long presses call back into the screen's reportAction and showCommentMenu.
 */
package com.lantazo.newsfeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.account.session.SessionManager;
import com.lantazo.newsfeed.helper.CommentItem;
import com.lantazo.newsfeed.likecomment.dto.CommentUploadDto;
import com.lantazo.ring.R;

/**
 * The rows of the comments screen: the post on top (type 1), then each comment with its writer,
 * text and likes, and the comments still uploading with their state. A comment's like count
 * likes or unlikes it; a long press on the user's own comment offers edit and delete, on a
 * comment under the user's own post delete.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BookCommentsActivity activity;

    public CommentAdapter(BookCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.commentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item states its own type, which picks the row layout in onCreateViewHolder.
        return activity.commentList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 1) {
            return new FeedViewHolder(activity, inflater.inflate(R.layout.book_comment_feed_row, parent, false));
        }
        return new CommentViewHolder(inflater.inflate(R.layout.book_comment_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentItem item = activity.commentList.get(position);
        // Any item in a comment row that is not a CommentDto is taken to be an upload and cast as
        // one.
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).bind((NewsFeed) item);
        } else if (item instanceof CommentDto) {
            ((CommentViewHolder) holder).bind((CommentDto) item);
        } else {
            ((CommentViewHolder) holder).bind((CommentUploadDto) item);
        }
    }

    /**
     * One holder serves both kinds of comment, so each bind sets every view's visibility and
     * listener; otherwise a recycled row would keep the last comment's.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView text;
        final TextView likes;
        final TextView state;

        CommentViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.book_comment_name_TV);
            text = (TextView) view.findViewById(R.id.book_comment_text_TV);
            likes = (TextView) view.findViewById(R.id.book_comment_like_TV);
            state = (TextView) view.findViewById(R.id.book_comment_state_TV);
        }

        void bind(final CommentDto comment) {
            name.setText(comment.getName());
            text.setText(comment.getText());
            // Made visible again because an upload bound earlier in this row may have hidden it.
            likes.setVisibility(View.VISIBLE);
            likes.setText(String.valueOf(comment.getLikeCount()));
            likes.setSelected(comment.getiLike() == 1);
            state.setVisibility(View.GONE);
            likes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the opposite of the current like: a liked comment (iLike 1) sends 0 to
                    // unlike, and any other value sends 1.
                    activity.reportAction(comment.getCommentId(), comment.getAuthorId(), comment.getiLike() == 1 ? 0 : 1);
                }
            });
            // Worked out once per bind from the writer's user table id.
            final boolean own = SessionManager.getInstance(activity).isMyUtId(comment.getAuthorId());
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // If the comment is not the user's own and followStatus is not set, the press
                    // is not consumed and no menu opens.
                    if (!own && !activity.followStatus) {
                        return false;
                    }
                    activity.showCommentMenu(activity.statusId, comment.getCommentId(), comment.getStatusDto(), own);
                    return true;
                }
            });
        }

        void bind(CommentUploadDto upload) {
            // Every upload row shows the session user's full name.
            name.setText(SessionManager.getInstance(activity).getUserInfo().getFullName());
            text.setText(upload.getText());
            // Hiding the like count also keeps its old click listener from being tapped.
            likes.setVisibility(View.GONE);
            state.setVisibility(View.VISIBLE);
            // STATE_FAILED shows the failure text; any other state shows the uploading text with
            // the progress filled in.
            state.setText(upload.getState() == CommentUploadDto.STATE_FAILED
                    ? activity.getString(R.string.book_comment_upload_failed)
                    : activity.getString(R.string.book_comment_uploading, upload.getUploadProgress()));
            // Cleared so a recycled row cannot open the comment menu for an upload.
            itemView.setOnLongClickListener(null);
        }
    }
}
