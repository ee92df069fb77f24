package com.lantazo.wallet.model;

import java.util.ArrayList;

/**
 * A cashout payment method and what the user filled in for it: the method's id and the fields it
 * asks for, and the amount, mobile number, email and extra text that go into those fields.
 */
public class CashoutRequest {

    /** The kind of value a payment method field takes. */
    public enum FieldType {
        STRING, MAIL, MOBILE, NUMBER
    }

    /** One field a payment method asks for. */
    public static class CashoutField {
        private int id;
        private FieldType type;

        public int getId() {
            return id;
        }

        public FieldType getType() {
            return type;
        }
    }

    private int id;
    private ArrayList<CashoutField> fieldList = new ArrayList<>();
    private int amount;
    private String mobileNumber;
    private String countryDiallingCode;
    private String email;
    private String extraField;
    private long selectedAgentId;
    private int agentSelectedMethodId;

    public int getId() {
        return id;
    }

    public ArrayList<CashoutField> getFieldList() {
        return fieldList;
    }

    public int getAmount() {
        return amount;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCountryDiallingCode() {
        return countryDiallingCode;
    }

    public String getEmail() {
        return email;
    }

    public String getExtraField() {
        return extraField;
    }

    /** The agent chosen to pay the cashout out (method 14), or 0 when none is chosen. */
    public long getSelectedAgentId() {
        return selectedAgentId;
    }

    /** The payment method the chosen agent pays out through, or 0 when none is chosen. */
    public int getAgentSelectedMethodId() {
        return agentSelectedMethodId;
    }
}
