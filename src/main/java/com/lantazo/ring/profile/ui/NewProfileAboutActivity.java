package com.lantazo.ring.profile.ui;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * The profile's about page, where the user edits the profile's fields.
 */
public class NewProfileAboutActivity extends AppCompatActivity {

    /**
     * The profile fields sent in each update still waiting for the server's answer, by packet id
     * (field number to value); null while the page is not open.
     */
    public static HashMap<String, HashMap<Integer, String>> pendingUpdates;
}
