/*
 * Callback that receives the wallet's AdItem for the chosen ad.
 */
package com.lantazo.adSdk.other;

import com.lantazo.wallet.model.AdItem;

/**
 * Told when the user picks a video ad whose file is ready.
 */
public interface AdClickListener {
    void onClickedAd(AdItem adItem);
}
