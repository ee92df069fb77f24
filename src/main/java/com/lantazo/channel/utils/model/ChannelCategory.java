/*
 * Mutable, Serializable holder for one category, filled by ChannelParser and passed whole between
 * screens.
 */
package com.lantazo.channel.utils.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A channel category: its id, name and display priority, and the channels listed under it.
 */
public class ChannelCategory implements Serializable {
    private int id;
    private String name;
    private int type;
    /**
     * Public and written directly by ChannelParser; as a long it can hold any value the reply
     * sends.
     */
    public long priority;
    /**
     * Starts empty and is returned live by getChannels, so ChannelParser's filing adds to it in
     * place.
     */
    private ArrayList<ChannelInfo> channels = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The kind of channels the category holds; only categories with a positive type are listed. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<ChannelInfo> getChannels() {
        return channels;
    }
}
