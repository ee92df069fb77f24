/*
 * A plain mutable holder of one address: every field has a getter and a setter, and nothing is
 * checked or derived. Strings start as null, ids and the charge as 0, and isDefault as false until
 * set. MarketPlaceHelper reads the contact, location, phone, email and entity id fields to build
 * order JSON; the other fields are only carried here.
 */
package com.lantazo.ringMarketPlace.address.model;

/**
 * A shipping address of the user, as sent with orders and in the address book requests.
 */
public class ShippingAddress {

    /**
     * None of id, entityId and parentId is derived from another. Each stays 0 until its own setter
     * runs, and of the three only entityId is read into the order JSON.
     */
    private long id;
    private boolean isDefault;
    private String contactName;
    private String email;
    /**
     * Kept apart from mobile; the order JSON joins the two as dialingCode followed by mobile with
     * no separator, so "+1" and "5550100" give "+15550100".
     */
    private String dialingCode;
    private String mobile;
    private String ringId;
    /**
     * Sent before street in the order's street array. Either one may be null or empty, and is then
     * left out of that array.
     */
    private String apartment;
    private String street;
    private String city;
    private String state;
    private String postCode;
    /**
     * Only countryIso reaches the order JSON, as country_id; country is not read by
     * MarketPlaceHelper.
     */
    private String country;
    private String countryIso;
    private String agentRingId;
    private double shipppingCharge;
    private long entityId;
    private long customerId;
    private long parentId;

    /** Id of the address in the user's address book. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The getter for this flag is isDefault, in the boolean bean form, and the flag starts as
     * false.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    /** Ring id of the agent the order is delivered through, if any. */
    public String getAgentRingId() {
        return agentRingId;
    }

    public void setAgentRingId(String agentRingId) {
        this.agentRingId = agentRingId;
    }

    public double getShipppingCharge() {
        return shipppingCharge;
    }

    public void setShipppingCharge(double shipppingCharge) {
        this.shipppingCharge = shipppingCharge;
    }

    /** Id of the address in the shop's order system. */
    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    /** Id of the order the address belongs to. */
    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
