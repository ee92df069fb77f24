/*
 * Runs the upload of one comment's file off the main thread and reports back on it. The upload
 * service calls onUploadProgress, which forwards each percent through publishProgress. As a
 * result, the comment and the listener are only touched on the main thread.
 */
package com.lantazo.newsfeed.likecomment.task;

import android.os.AsyncTask;

import com.lantazo.messenger.listener.ChatEventListener;
import com.lantazo.newsfeed.ImageUploaderService;
import com.lantazo.newsfeed.helper.UploadProgressListener;
import com.lantazo.newsfeed.likecomment.dto.CommentUploadDto;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;

/**
 * Uploads the file of a comment with a picture, song or video. When it is done the comment's
 * path becomes the file's address on the server and its state STATE_SENT (STATE_FAILED when the
 * server refused the file or it could not be sent), and the screen hears of it through
 * onUploadStateChanged; meanwhile it hears of the progress through onRefresh.
 */
public class UploadCommentTask extends AsyncTask<String, Integer, String> implements UploadProgressListener {
    private final CommentUploadDto comment;
    private final ChatEventListener listener;

    public UploadCommentTask(CommentUploadDto comment, ChatEventListener listener) {
        this.comment = comment;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The params are not read; the file comes from the comment's path. Any exception is
            // logged and turned into null, which onPostExecute treats as a failure.
            return ImageUploaderService.uploadSingleImage(App.getContext(), comment.getPathUrl(), this);
        } catch (Exception e) {
            AppLog.printStackTrace("UploadCommentTask", e);
            return null;
        }
    }

    @Override
    public void onUploadProgress(int progress) {
        // May be called on the upload's thread; publishProgress hands the value to
        // onProgressUpdate on the main thread.
        publishProgress(progress);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        comment.setUploadProgress(values[0]);
        listener.onRefresh(comment);
    }

    @Override
    protected void onPostExecute(String url) {
        if (url == null || url.isEmpty()) {
            comment.setState(CommentUploadDto.STATE_FAILED);
        } else {
            // The path is replaced before the state is set and before the callback, so the
            // listener already sees the server address. An empty reply counts as a failure, just
            // like null.
            comment.setPathUrl(url);
            comment.setState(CommentUploadDto.STATE_SENT);
        }
        listener.onUploadStateChanged(comment);
    }
}
