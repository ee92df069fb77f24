/*
 * Opens the country list under the key "SignUpActivity" without saving the pick. On a choice it
 * writes the name and dialling code into the sign-up fields, keeps the flag and ISO code in the
 * sign-up data, and refreshes the buttons.
 */
package com.lantazo.ring;

import android.view.View;

/**
 * Lets the user pick the number's country; the pick sets the dialing code and country name.
 */
public class CountryClickListener implements View.OnClickListener, CountryUtils.CountryChoiceListener {
    private final SignUpActivity activity;

    public CountryClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountryUtils.chooseCountry("SignUpActivity", activity, false, this);
    }

    @Override
    public void onCountryCoice(String countryDiallingCode, String countryName, String countryImageId, String countryCode) {
        activity.countryNameText.setText(countryName);
        activity.dialCodeField.setText(countryDiallingCode);
        activity.signUpData.countryFlag = countryImageId;
        activity.signUpData.countryIsoCode = countryCode;
        activity.updateButtonsState();
    }
}
