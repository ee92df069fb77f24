/*
 * Serializable job category with an int id, name, registration flag, application count and icon
 * path; equality and natural ordering both use the id, and ordering is ascending.
 */
package com.lantazo.ring.jobs.model;

import androidx.annotation.Nullable;

import com.lantazo.utils.SessionUtils;

import java.io.Serializable;

public class JobCategory implements Serializable, Comparable<JobCategory> {
    private int categoryId;
    private String name;
    private boolean registered;
    private int applicationCount;

    private String iconPath;

    public int getApplicationCount() {
        return applicationCount;
    }

    public void setApplicationCount(int applicationCount) {
        this.applicationCount = applicationCount;
    }

    /**
     * Builds the full address on each call by prefixing the stored path with the image server base
     * from SessionUtils, so setIconUrl is expected to receive a path relative to that base.
     */
    public String getIconUrl() {
        return SessionUtils.getImageServerBaseUrl() + iconPath;
    }
    public void setIconUrl(String IconUrl) {
        iconPath = IconUrl;
    }


    public int getId() {
        return categoryId;
    }

    public void setId(int id) {
        categoryId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setWeight(int weight) {
    }

    public void setDescription(String desc) {
    }

    @Override
    public int compareTo(JobCategory o) {
        // Ascending by id: id 3 against id 7 gives a negative result, so 3 sorts first.
        return Integer.valueOf(categoryId).compareTo(o.getId());
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if(super.equals(o)) return true;
        JobCategory jobCategoryObj = (JobCategory) o;
        if(jobCategoryObj!=null) {
            return categoryId == jobCategoryObj.getId();
        } else {
            return false;
        }
    }
}
