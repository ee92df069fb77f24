/*
 * Holds a contact's name and one mobile number, which this class exposes only through getters.
 */
package com.lantazo.ringme;

/**
 * One number of a contact in the phone's address book, with the contact's name.
 */
public class PhoneContact {
    private String name;
    private String mobileNo;

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
