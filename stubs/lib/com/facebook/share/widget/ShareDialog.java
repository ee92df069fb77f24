// Stand-in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog (the SDK is not served here).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

/**
 * The share dialog of an activity. Without the Facebook app or web dialog here, show hands the
 * link to the system's share chooser. Its result (request code 0xface + 1) reaches the callback
 * through the CallbackManager: OK is a share (the post id in the "postId" extra), anything else
 * a cancel.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xface + 1;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        // Starts the system share chooser, unlike the SDK, which opens the Facebook app or a web
        // feed dialog.
        activity.startActivity(Intent.createChooser(send, "Facebook"));
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
