/*
 * A plain holder of the three values, filled through setters and read through getters; nothing
 * checks them, so any of them may still be unset when read.
 */
package com.lantazo.newsfeed;

/**
 * The outcome of an image upload: status 1 for done and 0 for failed, the message to show, and the
 * uploaded image.
 */
public class UploadResponse {
    private int status;
    private String message;
    private FeedImage imageDto;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FeedImage getImageDto() {
        return imageDto;
    }

    public void setImageDto(FeedImage imageDto) {
        this.imageDto = imageDto;
    }
}
