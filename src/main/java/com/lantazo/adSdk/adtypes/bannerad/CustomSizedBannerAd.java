/*
 * Banner contract: the host places the view from getAdView in its layout, and pause and resume
 * pass on the host's lifecycle.
 */
package com.lantazo.adSdk.adtypes.bannerad;

import android.view.View;

import com.lantazo.adSdk.AdSize;

/**
 * A banner whose size the caller chooses; runAd loads it into its view.
 */
public interface CustomSizedBannerAd {
    void setAdSize(AdSize adSize);

    View getAdView();

    void runAd();

    void pause();

    void resume();
}
