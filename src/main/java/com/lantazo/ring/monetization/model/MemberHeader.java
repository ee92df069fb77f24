/*
 * Parses the membership fields from a JSON object once, then lets callers change member type,
 * status and status text locally; because it is Serializable it can travel in a Bundle, which is
 * how PaymentFragment reads it.
 */
package com.lantazo.ring.monetization.model;

import com.lantazo.utils.ApiKeys;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The user's membership state from the monetization status answer (action 515): the membership
 * type chosen (1 VIP, 2 VVIP, 3 silver, 4 bronze; 0 none), the offer type, the status (0 none
 * chosen yet, 1 requested, 2 active, 3 payment pending, 4 confirmed), its text and whether the
 * user was referred.
 */
public class MemberHeader implements Serializable {
    private int memberType;
    private int offerType;
    private int status;
    private String statusText;
    private int referBy;

    /**
     * Every field is read with opt methods, so a missing key leaves 0, or "" for the status text,
     * instead of throwing.
     */
    public static MemberHeader parseMemberHeaderDTO(JSONObject json) {
        MemberHeader header = new MemberHeader();
        header.memberType = json.optInt(ApiKeys.memberType);
        header.offerType = json.optInt(ApiKeys.offerType);
        // The status key is a literal here, while the type and offer keys come from ApiKeys;
        // renaming a key on one side alone silently gives 0.
        header.status = json.optInt("mmbrSts");
        header.statusText = json.optString(ApiKeys.KEY_STATUS_TEXT);
        header.referBy = json.optInt("rfrBy");
        return header;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getOfferType() {
        return offerType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setReferBy(int referBy) {
        this.referBy = referBy;
    }
}
