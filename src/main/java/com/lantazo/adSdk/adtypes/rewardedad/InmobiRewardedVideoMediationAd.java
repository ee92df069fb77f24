/*
 * Wraps an InMobi interstitial as a rewarded video mediation ad: the constructor starts the InMobi
 * SDK with a consent object and creates the interstitial with this object as its listener. Loading
 * and showing go straight to the interstitial, and its callbacks are passed on to the SDK listener
 * and to the completion and load-failure listeners set by the factory. A failed load is retried up
 * to three times, counted in numberOfTimesTried, before the load-failure listener is told. Each
 * reward entry is reported to the ad repository through sendAdvertisementSeen.
 */
package com.lantazo.adSdk.adtypes.rewardedad;

import android.content.Context;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.lantazo.adSdk.adtypes.rewardedad.model.LoadFailState;
import com.lantazo.adSdk.logger.Logger;
import com.lantazo.adSdk.mediation.adSource.InmobiAdSource;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiRewardedVideoMediationAd extends RewardedVideoMediationAd implements  InMobiInterstitial.InterstitialAdListener2{
    String TAG = InmobiRewardedVideoMediationAd.class.getName();
    private InmobiAdSource adSource;
    private InMobiInterstitial mRewardedVideoAd;
    /**
     * Counts retries after failed loads; it is reset to 0 only once the load-failure listener has
     * been called.
     */
    private int numberOfTimesTried = 0;

    public InmobiRewardedVideoMediationAd(Context context, InmobiAdSource adSource) {
        super(context);
        this.adSource = adSource;
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            // Provide 0 if GDPR is not applicable and 1 if applicable
            consentObject.put("gdpr", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Provide the consent object created above to the InMobi SDK
        InMobiSdk.init(context, adSource.getAccountId(), consentObject);
        // The SDK is initialised on the line above, so the interstitial is created after it.
        // Passing this as the listener routes every InMobi callback below to this object.
        mRewardedVideoAd = new InMobiInterstitial(context, adSource.getPlacementId(), this);

    }

    @Override
    public void loadRewardedVideoAd() {
        // The outcome comes back through onAdLoadSucceeded or onAdLoadFailed, not as a return
        // value.
        mRewardedVideoAd.load();
    }

    @Override
    public boolean isLoaded() {
        return mRewardedVideoAd.isReady();
    }

    @Override
    public void showRewardedVideo() {
        // When the ad is not ready, nothing is shown and no callback fires.
        if (isLoaded())
            mRewardedVideoAd.show();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getAdTitle() {
        return null;
    }


    @Override
    public void dispose() {

    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        Log.d(TAG, "InmobiRewardedVideoMediationAd ad failed with errorCode: " + inMobiAdRequestStatus.getStatusCode());
        // Every failure is reported, including those that will be retried.
        if (SDKRewardedVideoAdListener != null)
            SDKRewardedVideoAdListener.onRewardedVideoAdFailedToLoad(statusToFailState(inMobiAdRequestStatus.getStatusCode()));
        // The count is checked before the reload, so failures with counts 0, 1 and 2 each trigger
        // a reload. The fourth consecutive failure sees 3, calls the load-failure listener and
        // resets the count for the next round.
        if (numberOfTimesTried < 3) {
            loadRewardedVideoAd();
            numberOfTimesTried++;
        } else {
            if (videoAdLoadFailedListener != null)
                videoAdLoadFailedListener.onAdLoadFailed();
            numberOfTimesTried = 0;
        }
    }

    /**
     * InMobi's status in the listener's terms, as AdMobRewardedVideoAd maps AdMob's codes: request,
     * network and server errors are ERROR_OCCURED, no fill is NO_FILL, anything else DISABLED.
     */
    private LoadFailState statusToFailState(InMobiAdRequestStatus.StatusCode statusCode) {
        switch (statusCode) {
            case INTERNAL_ERROR:
            case REQUEST_INVALID:
            case NETWORK_UNREACHABLE:
            case SERVER_ERROR:
            case REQUEST_TIMED_OUT:
                return LoadFailState.ERROR_OCCURED;
            case NO_FILL:
                return LoadFailState.NO_FILL;
            default:
                // Any status code not listed above falls through to DISABLED.
                return LoadFailState.DISABLED;
        }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        if (SDKRewardedVideoAdListener != null)
            SDKRewardedVideoAdListener.onRewardedVideoAdLoaded();
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        Logger.log(TAG, "Ad rewards unlocked!");
        // Each entry of the reward map is reported separately, with the placement id as cpId. The
        // value must be a String holding an integer, or the cast or parse throws. The key is only
        // logged.
        for (Object  o : map.keySet()) {
            Object rewardData = map.get(o);
            Logger.log(TAG, "Unlocked " + rewardData + " " + o);
            sendAdvertisementSeen(rewardedVideoType, "" + adSource.getPlacementId(), Integer.parseInt((String)rewardData));
        }

    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        // The completion listener runs after the display-completed callback. When it is the
        // factory's listener, it builds and delivers a new ad.
        if (SDKRewardedVideoAdListener != null)
            SDKRewardedVideoAdListener.onRewardedVideoAdDisplayCompleted();
        if (videoAdCompletionListener != null)
            videoAdCompletionListener.onCompleted();

    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        if (SDKRewardedVideoAdListener != null)
            SDKRewardedVideoAdListener.onRewardedVideoAdLeftApplication();
    }
}
