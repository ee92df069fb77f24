package com.lantazo.ring.profile.ui;

/**
 * Keys of the donation screens' launch extras.
 */
public class DonateNowHelper {

    /** The id of the celebrity or page a donation screen is about. */
    public static final String EXTRA_ID = "extra_id";
}
