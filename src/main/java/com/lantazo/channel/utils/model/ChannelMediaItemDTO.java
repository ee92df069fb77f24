/*
 * Two-field holder that ChannelParser.parseMediaItem fills. It implements no Serializable or
 * Parcelable interface, and toString prints both fields.
 */
package com.lantazo.channel.utils.model;

/**
 * The media item a channel is playing now: its title and thumbnail.
 */
public class ChannelMediaItemDTO {
    private String title;
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public String toString() {
        return "ChannelMediaItemDTO{title=" + title + ", thumbnailUrl=" + thumbnailUrl + "}";
    }
}
