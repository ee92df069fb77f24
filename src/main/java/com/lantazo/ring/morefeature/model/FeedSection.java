/*
 * A plain holder filled through setters; the view type starts at 0 and the list at null until they
 * are set.
 */
package com.lantazo.ring.morefeature.model;

import com.lantazo.live.services.model.HodgePodgeItem;

import java.util.ArrayList;

/**
 * One section of the more-features and infotainment lists: how it is drawn (banner, short list or
 * rectangle grid) and the items it holds.
 */
public class FeedSection {
    private int viewType;
    private ArrayList<HodgePodgeItem> hodgePodgeItemArrayList;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter the section.
     */
    public ArrayList<HodgePodgeItem> getHodgePodgeItemArrayList() {
        return hodgePodgeItemArrayList;
    }

    public void setHodgePodgeItemArrayList(ArrayList<HodgePodgeItem> hodgePodgeItemArrayList) {
        this.hodgePodgeItemArrayList = hodgePodgeItemArrayList;
    }
}
