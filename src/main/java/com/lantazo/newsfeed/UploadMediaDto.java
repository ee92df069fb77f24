/*
 * Holds a single file path; being Serializable, it can travel in an Intent extra.
 */
package com.lantazo.newsfeed;

import java.io.Serializable;

/**
 * A picture picked on the device for upload, as the gallery screen hands it back.
 */
public class UploadMediaDto implements Serializable {
    private final String filePath;

    public UploadMediaDto(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
