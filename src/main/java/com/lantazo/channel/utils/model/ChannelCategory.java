package com.lantazo.channel.utils.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A channel category: its id, name and display priority, and the channels listed under it.
 */
public class ChannelCategory implements Serializable {
    private int id;
    private String name;
    public long priority;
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

    public ArrayList<ChannelInfo> getChannels() {
        return channels;
    }
}
