/*
 * Fetches the ad list as JSON, then downloads each video in turn, holding each file fully in
 * memory before writing it. A static flag in AdConstants, checked and set under the class lock,
 * stops a second call from starting while one runs. The worker thread clears the flag when it
 * ends, however it ends.
 */
package com.lantazo.adSdk.other;

import android.content.Context;

import com.lantazo.adSdk.AdSdkConfig;
import com.lantazo.ring.AppLog;
import com.lantazo.utils.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the user's video ads ahead of time. One download runs at a time, on its own thread:
 * it asks the ad server for a page of the user's ads and saves each video as
 * AD_VIDEO_LOCATION/ADID.mp4, recording the length it should have under "dl_ad_length" + file name.
 */
public class AdPreloader {
    private static final String TAG = "AdPreloader";

    public static void downloadAllAdVideo(Context context, final long userTableId, final int limit, final int start) {
        // The check and the set share one lock, the same one AdConstants' synchronized methods
        // use, so two callers cannot both see false and both start.
        synchronized (AdConstants.class) {
            if (AdConstants.isVideoDownloading()) {
                return;
            }
            AdConstants.setVideoDownloading(true);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole reply is read into memory and decoded as UTF-8 before it is
                    // parsed.
                    String list = new String(read(AdSdkConfig.BASE_URL + "videoAds?userTableId=" + userTableId
                            + "&limit=" + limit + "&start=" + start), "UTF-8");
                    JSONArray ads = new JSONObject(list).getJSONArray("ads");
                    File dir = new File(AdConstants.AD_VIDEO_LOCATION);
                    dir.mkdirs();
                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject ad = ads.getJSONObject(i);
                        // An ad with adId 42 is saved as 42.mp4; an existing file of the same name
                        // is overwritten.
                        String fileName = ad.getLong("adId") + ".mp4";
                        byte[] video = read(ad.getString("videoUrl"));
                        // The stored length is the byte count just downloaded, and it is recorded
                        // before the file is written.
                        PreferenceStore.putLong("dl_ad_length" + fileName, video.length);
                        OutputStream out = new FileOutputStream(new File(dir, fileName));
                        try {
                            out.write(video);
                        } finally {
                            out.close();
                        }
                    }
                } catch (Exception e) {
                    AppLog.printStackTrace(TAG, e);
                } finally {
                    // Cleared in finally, so a later call can start even after an error.
                    AdConstants.setVideoDownloading(false);
                }
            }
        }).start();
    }

    private static byte[] read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Stops once read returns -1 at the end of the body.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
