package com.lantazo.ring;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Lets the user pick the number's country; the pick sets the dialing code and country name.
 */
public class CountryClickListener implements View.OnClickListener {
    private final SignUpActivity activity;

    public CountryClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] names = new String[CountryUtils.COUNTRIES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = CountryUtils.COUNTRIES[i][0] + " (" + CountryUtils.COUNTRIES[i][1] + ")";
        }
        new AlertDialog.Builder(activity).setTitle(R.string.select_country)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] country = CountryUtils.COUNTRIES[which];
                        activity.countryNameText.setText(country[0]);
                        activity.dialCodeField.setText(country[1]);
                        activity.signUpData.countryFlag = country[2];
                        activity.signUpData.countryIsoCode = country[3];
                        activity.updateButtonsState();
                    }
                }).show();
    }
}
