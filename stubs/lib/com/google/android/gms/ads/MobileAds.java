// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.MobileAds: SDK initialization.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initializes the SDK; completion is reported later on the main thread, as the SDK does. */
public class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing in this stub; the SDK's form that takes an application id starts
     * initialization.
     */
    public static void initialize(Context context, String applicationId) {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }
}
