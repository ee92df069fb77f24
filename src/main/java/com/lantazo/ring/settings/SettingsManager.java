/*
 * A single, eagerly created instance holds the upload manager reference; removeMediaUploadManager
 * clears it so the manager is no longer referenced from here.
 */
package com.lantazo.ring.settings;

/**
 * The settings screens' shared state: the media upload manager that runs while an upload does.
 */
public class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();
    private Object mediaUploadManager;

    public static SettingsManager getInstance() {
        return instance;
    }

    public void removeMediaUploadManager() {
        mediaUploadManager = null;
    }
}
