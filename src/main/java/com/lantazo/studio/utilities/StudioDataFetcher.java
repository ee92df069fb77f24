/*
 * Downloads a list over HTTP on an AsyncTask and stores the raw text and the time of the fetch in
 * PreferenceStore, under keys built from a prefix. fetch does the blocking read, and ListTask runs
 * it off the main thread and saves a successful result. ListTask then hands the text, or null, to
 * the listener on the main thread. AudioListTask and FrameListTask differ only in their prefix.
 */
package com.lantazo.studio.utilities;

import android.os.AsyncTask;

import com.lantazo.utils.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the studio's audio and frame lists and keeps them with the time of the fetch, which
 * the next fetch sends so that only changes come back.
 */
public final class StudioDataFetcher {

    /** Told the fetched list, or null when the fetch failed. */
    public interface Listener {
        void onFetched(String list);
    }

    private StudioDataFetcher() {
    }

    /**
     * Any failure gives null instead of an exception, including an HTTP error status, where
     * getInputStream throws; an empty body gives an empty string.
     */
    static String fetch(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Ten seconds each for connecting and for each read, so a stalled server ends in null
            // instead of holding the task.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                // Runs even when opening the stream throws, so the connection is released on every
                // path.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    abstract static class ListTask extends AsyncTask<Void, Void, String> {
        private final String url;
        private final Listener listener;
        private final String prefix;

        ListTask(String url, Listener listener, String prefix) {
            this.url = url;
            this.listener = listener;
            this.prefix = prefix;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String list = fetch(url);
            // A failed fetch keeps the list and time stored earlier. Example: AudioListTask writes
            // audio_data and audio_data_fetch_update_time.
            if (list != null) {
                PreferenceStore.putString(prefix + "_data", list);
                PreferenceStore.putLong(prefix + "_data_fetch_update_time", System.currentTimeMillis());
            }
            return list;
        }

        @Override
        protected void onPostExecute(String list) {
            if (listener != null) {
                listener.onFetched(list);
            }
        }
    }

    public static class AudioListTask extends ListTask {
        public AudioListTask(String url, Listener listener) {
            super(url, listener, "audio");
        }
    }

    public static class FrameListTask extends ListTask {
        public FrameListTask(String url, Listener listener) {
            super(url, listener, "frame");
        }
    }
}
