/*
 * Holds one cash-out condition (a title, a time and a weight), built from a JSON object by
 * parseCashoutCondition and ordered by weight through compareTo, so a sorted list runs from lowest
 * to highest weight.
 */
package com.lantazo.communitywork.model;

import com.lantazo.utils.ApiKeys;

import java.io.Serializable;

import org.json.JSONObject;

public class CashoutCondition implements Serializable,Comparable<CashoutCondition> {

    private int weight;
    private long time = 0;
    private String title = "";

    public CashoutCondition() {

    }

    /**
     * Missing keys fall back to the opt defaults, 0 or an empty string, so a partial object still
     * comes back. Anything thrown while filling is swallowed, and the object is returned as filled
     * so far, never null.
     */
    public static CashoutCondition parseCashoutCondition(JSONObject jsonObject) {
        CashoutCondition obj = new CashoutCondition();
        try {
            obj.setId(jsonObject.optInt(ApiKeys.idValue));
            obj.setTitle(jsonObject.optString("ttl"));
            obj.setTime(jsonObject.optLong(ApiKeys.time));
            obj.setWeight(jsonObject.optInt("wgt"));
        } catch (Exception e) {
        }
        return obj;
    }

    public void setId(int id) {
    }

    public int getWeight() {
        return weight;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Compares explicitly rather than subtracting, so extreme weights cannot overflow. For
     * example, this weight 2 against 5 returns -1, which places this condition first.
     */
    @Override
    public int compareTo(CashoutCondition temp) {
        if (temp.getWeight() > weight)
            return -1;
        else if (temp.getWeight() < weight)
            return 1;
        else
            return 0;
    }
}
