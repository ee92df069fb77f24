/*
 * Lets feed lists reach their host activity's download event listener through a single method.
 */
package com.lantazo.newsfeed.media;

import com.lantazo.newsfeed.download.SimpleDownloadMediaEventListener;

/**
 * An activity that hosts feed lists and plays the media tapped in them.
 */
public interface MediaDownloadHost {
    SimpleDownloadMediaEventListener getSimpleDownloadMediaEventListener();
}
