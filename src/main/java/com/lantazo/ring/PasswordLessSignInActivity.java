/*
 * An activity with no view of its own: it registers for the sign-in reply (action 20), sends the
 * sign-in request for the stored account, and leaves on the answer. A successful sign-in goes to
 * HomeActivity. A failed one, or a missing stored account, resets the service and goes to
 * SplashScreen. The listener is removed on leaving and again in onDestroy, which covers a screen
 * closed before the answer.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.ringme.AuthRegisterService;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ResponseKeys;

import org.json.JSONObject;

import app.request.ServerRequests;

/**
 * The sign-in of the user whose account is on this device (the ring id and password that sign-up
 * or an earlier sign-in stored), with no password to type: sends the sign-in (action 20) that
 * AuthRegisterService sends and stores its answer as the service does. Signed in, the welcome and
 * congratulation steps are behind the user and home opens with its content; a refused sign-in
 * forgets the session and goes back to the splash, which leads to sign-up.
 */
public class PasswordLessSignInActivity extends Activity implements ResponseListener {
    private static final String TAG = "PasswordLessSignInActivity";
    private static final int[] ACTIONS = {20};

    /** Opens the sign-in for the stored user and closes the calling screen. */
    public static void startActivityForExistingUser(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordLessSignInActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request is sent, so a quick reply is not missed.
        MessageDispatcher.getInstance().addListener(ACTIONS, this);
        if (TextUtils.isEmpty(ServerRequests.sendLoginRequest(1))) {
            // no account stored on this device
            leave(false);
        }
    }

    @Override
    public void onResponse(ServerResponse response) {
        JSONObject json = response.getJsonObject();
        boolean signedIn;
        try {
            // The answer is stored first, whatever its outcome. A reply without the success key
            // makes getBoolean throw, which counts as a failed sign-in.
            AuthRegisterService.saveLoginResponse(TAG, json);
            signedIn = json.getBoolean(ResponseKeys.SUCCESS);
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
            signedIn = false;
        }
        final boolean success = signedIn;
        // leave starts activities and finishes this one, so it is run on the UI thread rather than
        // directly in this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leave(success);
            }
        });
    }

    private void leave(boolean signedIn) {
        MessageDispatcher.getInstance().removeListener(ACTIONS, this);
        if (signedIn) {
            PreferenceStore.putBoolean("prefWelcomeViewed", false);
            PreferenceStore.putBoolean("prefCongratsViewed", false);
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            // Drops the stored session before the splash opens, so the splash starts without one.
            DeviceTokenApi.resetService(TAG);
            startActivity(new Intent(this, SplashScreen.class));
        }
        // Either way this screen closes, so back never returns to it.
        finish();
    }

    @Override
    public void onLocalDataReceived(int type, Object result) {
    }

    @Override
    protected void onDestroy() {
        MessageDispatcher.getInstance().removeListener(ACTIONS, this);
        super.onDestroy();
    }
}
