/*
 * previewAds is a single static instance shared by the whole process, so a url set through it is
 * what every later getUrl call reads until it is set again.
 */
package com.lantazo.live.utils;

/**
 * The ads shown around live and channel playback: the preview ad shown before a channel plays,
 * whose url is null while none is set.
 */
public class AdsConfig {
    public static final String LOG_TAG = "AdsConfig";
    public static final PreviewAds previewAds = new PreviewAds();

    /** The preview ad: the url of its media. */
    public static class PreviewAds {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
