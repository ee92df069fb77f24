/*
 * Serializable value holding an expertise id, a display name and a selection flag, where equality
 * depends only on identity or matching ids.
 */
package com.lantazo.ring.jobs.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Expertise implements Serializable {
    private long expertiseId;
	private String name;
    private boolean selected;

    public long getId() {
        return expertiseId;
    }

    public void setId(long expertiseId) {
        this.expertiseId = expertiseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String desc) {

    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if(super.equals(o)) return true;
        // A null argument casts to null and yields false; otherwise name and selected state are
        // ignored and only the ids decide.
        Expertise expertiseObj = (Expertise) o;
        if(expertiseObj!=null) {
            return expertiseId == expertiseObj.getId();
        } else {
            return false;
        }
    }
}
