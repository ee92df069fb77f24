/*
 * Mutable form state for one cashout. Some fields describe what the payment method asks for: its
 * id, field list, name, allowed amounts and fee. Others hold the user's answers: the amount,
 * contact details, extra text and agent choices. actualAmount records the balance when the dialog
 * opened. The lists start empty rather than null, and their getters return the live lists, so
 * callers fill them in place.
 */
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
        private String name;
        private FieldType type;

        public CashoutField(int id, String name, FieldType type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        /** The field's title, shown above its input. */
        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public FieldType getType() {
            return type;
        }
    }

    private int id;
    /**
     * Never null, and getFieldList returns this same list, so adding to the returned list changes
     * the request.
     */
    private ArrayList<CashoutField> fieldList = new ArrayList<>();
    /**
     * Held as an int, so it reaches at most Integer.MAX_VALUE (2147483647), while actualAmount is
     * a long.
     */
    private int amount;
    private String mobileNumber;
    /**
     * Stored separately from mobileNumber; nothing here joins the two.
     */
    private String countryDiallingCode;
    private String email;
    private String extraField;
    private long selectedAgentId;
    private int agentSelectedMethodId;
    private String name;
    /**
     * The entries are strings, so a caller must parse them before comparing one with amount.
     */
    private ArrayList<String> supportedAmountList = new ArrayList<>();
    /**
     * A fee given as a percentage, so a charge of 2.5 on an amount of 200 comes to 200 × 2.5 / 100
     * = 5.
     */
    private double serviceCharge;
    private long actualAmount;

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

    /** The payment method's name, the cashout dialog's title. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The amounts the user may pick, as whole-number strings. */
    public ArrayList<String> getSupportedAmountList() {
        return supportedAmountList;
    }

    /** The fee, in percent of the amount. */
    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /** The cash balance the user has when the cashout dialog opens. */
    public long getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(long actualAmount) {
        this.actualAmount = actualAmount;
    }

    /**
     * The amount is not checked against supportedAmountList or actualAmount here; the caller must
     * do that before sending.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCountryDiallingCode(String countryDiallingCode) {
        this.countryDiallingCode = countryDiallingCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }

    public void setAgentSelectedMethodId(int agentSelectedMethodId) {
        this.agentSelectedMethodId = agentSelectedMethodId;
    }
}
