package app.base.storage.util;

/**
 * The server's clock as the app knows it: the local time plus the offset the server last told.
 */
public class ServerTimeSync {
    private static final ServerTimeSync instance = new ServerTimeSync();
    private long offset;

    public static ServerTimeSync getInstance() {
        return instance;
    }

    public long getCurrentServerSyncedTime() {
        return System.currentTimeMillis() + offset;
    }
}
