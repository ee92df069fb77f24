/*
 * Serializable record of one job applicant: identity strings, an expected salary, a profile image
 * reference, paired id and display-name fields for experience, work status and education, and the
 * list of Expertise entries the applicant chose. Equality and natural ordering both depend on
 * applicantId alone, and ordering places larger ids first, so a sorted list starts from the
 * highest applicantId.
 */
package com.lantazo.ring.jobs.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class JobApplicant implements Serializable, Comparable<JobApplicant>{
    /**
     * Each of these ids has a matching display-name field below; the setters store them
     * independently, so keeping an id and its name consistent is up to the caller.
     */
    private long registeredProfileId;
    private long registeredExperienceId;
    private long registeredWorkStatusId;
    private long registeredEducationId;
    private double expectedSalary;
    /**
     * Sole key used by equals and compareTo; the other fields never affect comparison.
     */
    private long applicantId;
    private String registeredUserId;
    private String registeredComJobReferCode;
    private String registeredExperienceName;
    private String registeredWorkStatusName;
    private String registeredEducationName;
    private String profileImg;
    private String name;

    /**
     * Starts as an empty list so getSelectedExpertiseList does not return null until
     * setSelectedExpertiseList stores another reference; the getter hands out this same list, so
     * changes made by callers alter the applicant.
     */
    private ArrayList<Expertise> selectedExpertiseList = new ArrayList<>();

    public long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(long applicantId) {
        this.applicantId = applicantId;
    }

    public double getExpectedSalary() {
        return expectedSalary;
    }

    public void setExpectedSalary(double expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getRegisteredComJobReferCode() {
        return registeredComJobReferCode;
    }

    public void setRegisteredComJobReferCode(String registeredComJobReferCode) {
        this.registeredComJobReferCode = registeredComJobReferCode;
    }

    public long getRegisteredEducationId() {
        return registeredEducationId;
    }

    public void setRegisteredEducationId(long registeredEducationId) {
        this.registeredEducationId = registeredEducationId;
    }

    public String getRegisteredEducationName() {
        return registeredEducationName;
    }

    public void setRegisteredEducationName(String registeredEducationName) {
        this.registeredEducationName = registeredEducationName;
    }

    public long getRegisteredExperienceId() {
        return registeredExperienceId;
    }

    public void setRegisteredExperienceId(long registeredExperienceId) {
        this.registeredExperienceId = registeredExperienceId;
    }

    public String getRegisteredExperienceName() {
        return registeredExperienceName;
    }

    public void setRegisteredExperienceName(String registeredExperienceName) {
        this.registeredExperienceName = registeredExperienceName;
    }

    public long getRegisteredProfileId() {
        return registeredProfileId;
    }

    public void setRegisteredProfileId(long registeredProfileId) {
        this.registeredProfileId = registeredProfileId;
    }

    public String getRegisteredUserId() {
        return registeredUserId;
    }

    public void setRegisteredUserId(String registeredUserId) {
        this.registeredUserId = registeredUserId;
    }

    public void setRegisteredAgentId(long registeredAgentId) {
    }

    public long getRegisteredWorkStatusId() {
        return registeredWorkStatusId;
    }

    public void setRegisteredWorkStatusId(long registeredWorkStatusId) {
        this.registeredWorkStatusId = registeredWorkStatusId;
    }

    public String getRegisteredWorkStatusName() {
        return registeredWorkStatusName;
    }

    public void setRegisteredWorkStatusName(String registeredWorkStatusName) {
        this.registeredWorkStatusName = registeredWorkStatusName;
    }

    public ArrayList<Expertise> getSelectedExpertiseList() {
        return selectedExpertiseList;
    }

    public void setSelectedExpertiseList(ArrayList<Expertise> selectedExpertiseList) {
        this.selectedExpertiseList = selectedExpertiseList;
    }

    public void setDateOfApplication(String dateOfApplication) {
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same object is equal at once; a null argument casts to null and returns false, and
        // otherwise two applicants match when their applicantId values are equal.
        if(super.equals(o)) return true;
        JobApplicant jobApplicantObj = (JobApplicant) o;
        if(jobApplicantObj!=null) {
            return applicantId == jobApplicantObj.getApplicantId();
        } else {
            return false;
        }
    }

    /**
     * Sorts in descending applicantId order: comparing id 10 against id 4 returns -1 so 10 comes
     * first, and 4 against 10 returns 1; the method returns only -1 or 1, so equal ids also yield
     * 1.
     */
    @Override
    public int compareTo(JobApplicant jobApplicantObj) {
        return (applicantId > jobApplicantObj.applicantId) ? -1: 1;
    }
}
