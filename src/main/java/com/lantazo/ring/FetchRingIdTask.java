/*
 * An AsyncTask that sends the new ring id request in the background and waits for the answer
 * through the MessageDispatcher listener it registers in its constructor. The first answer
 * unregisters it. A successful answer with a non-empty ring id is stored in preferences, in the
 * sign-up data and, when the task was made from the confirmation screen, on that screen.
 */
package com.lantazo.ring;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.network.ServerResponse;
import com.lantazo.server.requests.DeviceTokenApi;
import com.lantazo.utils.PreferenceStore;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.SignUpData;

import org.json.JSONObject;

/**
 * Fetches a new ring id for the sign-up from the server: the request goes off the main thread, and
 * the answer's id is kept where the sign-up screens read it ("prefftchdrngd_86", the screen's
 * sign-up data, and the confirmation screen's ring id). A refused request leaves them as they were.
 */
public class FetchRingIdTask extends AsyncTask<Void, Void, Void> implements ResponseListener {
    private static final String TAG = "FetchRingIdTask";
    private static final int[] ACTIONS = {DeviceTokenApi.ACTION_NEW_RING_ID};
    private final Context context;
    private final SignUpData signUpData;
    private final SignUpConfirmActivity confirmActivity;

    public FetchRingIdTask(SignUpActivity activity) {
        // When started from the sign-up screen, no confirmation screen is updated.
        this(activity, activity.signUpData, null);
    }

    public FetchRingIdTask(SignUpConfirmActivity activity) {
        this(activity, activity.signUpData, activity);
    }

    private FetchRingIdTask(Context context, SignUpData signUpData, SignUpConfirmActivity confirmActivity) {
        // The request is given the application context rather than the screen.
        this.context = context.getApplicationContext();
        this.signUpData = signUpData;
        this.confirmActivity = confirmActivity;
        // Registered before execute can send the request, so the reply cannot arrive unheard.
        MessageDispatcher.getInstance().addListener(ACTIONS, this);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DeviceTokenApi.sendNewRingIdRequest(TAG, context);
        return null;
    }

    @Override
    public void onResponse(ServerResponse response) {
        MessageDispatcher.getInstance().removeListener(ACTIONS, this);
        JSONObject json = response.getJsonObject();
        // A missing or false success flag and a missing id both end as "", which skips all three
        // writes.
        String ringId = json.optBoolean(ResponseKeys.SUCCESS) ? json.optString(ResponseKeys.RING_ID, "") : "";
        if (!TextUtils.isEmpty(ringId)) {
            PreferenceStore.putString("prefftchdrngd_86", ringId);
            signUpData.ringId = ringId;
            if (confirmActivity != null) {
                confirmActivity.ringId = ringId;
            }
        }
    }

    @Override
    public void onLocalDataReceived(int type, Object result) {
    }
}
