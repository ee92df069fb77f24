/*
 * Holds one work entry's three texts as strings that start as "". Because of that,
 * WorkEarnAdapter's setText calls get an empty string rather than null for any part that was never
 * set.
 */
package com.lantazo.communitywork.model;

import java.io.Serializable;

/**
 * One kind of community work: its title, description and the button text that starts it.
 */
public class WorkItem implements Serializable {
    private String title = "";
    private String desc = "";
    private String btn = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }
}
