/*
 * Wraps a Google Mobile Ads AdView as a mediation banner ad. The constructor initializes
 * MobileAds, builds one AdRequest that is reused, and creates the AdView with layout rules that
 * center it at the bottom of a RelativeLayout parent. The AdView needs a size before loadAd, so
 * setAdSize must be called before runAd; otherwise the exception from loadAd is caught and only
 * logged. The inner listener forwards load, open, close, leave and failure events to the inherited
 * adEventListener whenever one is set, and pause, resume and dispose pass straight to the AdView.
 */
package com.lantazo.adSdk.adtypes.bannerad.admob;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lantazo.adSdk.adtypes.bannerad.CustomSizedBannerAd;
import com.lantazo.adSdk.logger.Logger;
import com.lantazo.adSdk.mediation.adSource.AdMobAdSource;
import com.lantazo.adSdk.mediation.mediatonad.MediationAd;
import com.lantazo.adSdk.model.AdsException;
import com.lantazo.ring.AppLog;

/**
 * 
 * AdMob Banner Ad.
 *
 */
public class AdmobBannerAd extends MediationAd implements CustomSizedBannerAd {

    private final String TAG = AdmobBannerAd.class.getName();

    /**
     * Created once in the constructor; getAdView returns this same instance and every runAd
     * reloads into it.
     */
    private AdView adView;
    /**
     * Built once with default settings and reused by every runAd call.
     */
    private AdRequest adRequest;

    public AdmobBannerAd(Context context, AdMobAdSource admobAdSource) {
        MobileAds.initialize(context, admobAdSource.getAppId());

        adRequest = new AdRequest.Builder().build();

        // Both dimensions are WRAP_CONTENT and the view is pinned to the bottom center; these
        // rules only take effect when the view is added to a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adView = new AdView(context);
        adView.setAdUnitId(admobAdSource.getAdUnitId());
        adView.setAdListener(new AdListenerImp());
        adView.setLayoutParams(layoutParams);
    }


    /**
     * Each callback checks adEventListener for null first, because the listener may not be set
     * when the SDK reports events.
     */
    private class AdListenerImp extends AdListener {

        @Override
        public void onAdOpened() {
            if (adEventListener != null) {
                adEventListener.onAdOpened();
            }
        }

        @Override
        public void onAdLoaded() {
            Logger.log(TAG, "AdMob in bannerad with Custom Size Loaded");

            if (adEventListener != null) {
                adEventListener.onAdLoaded();
            }
        }

        @Override
        public void onAdLeftApplication() {
            if (adEventListener != null) {
                adEventListener.onLeavingApplication();
            }
        }

        /**
         * The integer reason from the SDK is wrapped in an AdsException so listeners get the
         * mediation layer's error type.
         */
        @Override
        public void onAdFailedToLoad(int reason) {
            Log.d(TAG, "AdMob in bannerad with Custom Size failed error code: " + reason);

            AdsException error = new AdsException();
            error.setReasonCode(reason);
            if (adEventListener != null) {
                adEventListener.onAdFailedToLoad(error);
            }
        }

        @Override
        public void onAdClosed() {
            if (adEventListener != null) {
                adEventListener.onAdClosed();
            }
        }
    }

    /**
     * SMART_BANNER and MEDIUM_RECTANGLE map to the matching AdMob constants; any other value
     * becomes a custom size from its own width and height, so a 320 by 50 size gives new
     * AdSize(320, 50). A null size reaches the else branch and throws NullPointerException.
     */
    private AdSize convertRingIDAdSizeToAdMobAdSize(com.lantazo.adSdk.AdSize adSize) {
        if (adSize == com.lantazo.adSdk.AdSize.SMART_BANNER) {

            return AdSize.SMART_BANNER;

        } else if (adSize == com.lantazo.adSdk.AdSize.MEDIUM_RECTANGLE) {

            return AdSize.MEDIUM_RECTANGLE;

        } else {

            return new AdSize(adSize.getWidth(), adSize.getHeight());
        }
    }

    /**
     * The listener is cleared before destroy so no further events reach adEventListener; the view
     * must not be loaded again afterwards.
     */
    @Override
    public void dispose() {
        adView.setAdListener(null);
        adView.destroy();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void resume() {
        adView.resume();
    }

    /**
     * Any exception from loadAd is logged and swallowed, so the caller receives no
     * onAdFailedToLoad callback for it.
     */
    @Override
    public void runAd() {
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            AppLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void setAdSize(com.lantazo.adSdk.AdSize adSize) {
        adView.setAdSize(convertRingIDAdSizeToAdMobAdSize(adSize));
    }

}
