/*
 * Returns the device clock shifted by a volatile offset through one shared instance. The offset
 * starts at 0 and nothing here changes it, so the result equals System.currentTimeMillis().
 */
package app.base.storage.util;

/**
 * The server's clock as the app knows it; until a sync tells an offset, the device's clock.
 */
public class ServerTimeSync {
    private static final ServerTimeSync instance = new ServerTimeSync();
    private volatile long offset;

    public static ServerTimeSync getInstance() {
        return instance;
    }

    public long getCurrentServerSyncedTime() {
        return System.currentTimeMillis() + offset;
    }
}
