/*
 * Builds list addresses by appending fixed paths to the session's image server base URL. The
 * update variants add the time as the ut query parameter; for example, getFrameListUpdateUrl(1000)
 * gives the base followed by "studio/frames?ut=1000".
 */
package app.base.studio.api;

import com.lantazo.utils.SessionUtils;

/**
 * The addresses of the studio's frame and audio lists on the image server; an update address
 * asks only for what changed since the given time.
 */
public final class StudioUrls {
    private StudioUrls() {
    }

    public static String getFrameListUrl() {
        return SessionUtils.getImageServerBaseUrl() + "studio/frames";
    }

    public static String getFrameListUpdateUrl(long since) {
        return getFrameListUrl() + "?ut=" + since;
    }

    public static String getAudioListUrl() {
        return SessionUtils.getImageServerBaseUrl() + "studio/audios";
    }

    public static String getAudioListUpdateUrl(long since) {
        return getAudioListUrl() + "?ut=" + since;
    }
}
