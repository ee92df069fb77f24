/*
 * Reads the country list from a string array resource on every call, turning each
 * "ISO|name|dialling code" entry into a CountryDto. Three lookups use it: the default for a
 * caller's key, the device's own country, and a picker dialog whose choice goes to a
 * CountryChoiceListener and can be saved as the key's default. Saved defaults live in
 * PreferenceStore under "prefCountry_" plus the key, so each caller keeps its own.
 */
package com.lantazo.ring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.lantazo.utils.PreferenceStore;

import java.util.Locale;

/**
 * The countries the app offers for a mobile number (res/values/wallet_arrays.xml, each entry
 * "ISO|name|dialling code"), and the default one that each part of the app (named by a key)
 * remembers.
 */
public class CountryUtils {

    /** Told the country that was picked. */
    public interface CountryChoiceListener {
        void onCountryCoice(String countryDiallingCode, String countryName, String countryImageId, String countryCode);
    }

    /** A country: its ISO code, name and dialling code. */
    public static class CountryDto {
        private final String iso;
        private final String name;
        private final String diallingCode;

        CountryDto(String entry) {
            // split takes a regular expression in which a bare | means "or", so it is escaped. An
            // entry with fewer than three parts fails here with ArrayIndexOutOfBoundsException.
            String[] parts = entry.split("\\|");
            iso = parts[0];
            name = parts[1];
            diallingCode = parts[2];
        }

        public String getIso() {
            return iso;
        }

        public String getName() {
            return name;
        }

        /** The dialling code, e.g. "+880". */
        public String getCountryCode() {
            return diallingCode;
        }
    }

    private static String prefKey(String key) {
        return "prefCountry_" + key;
    }

    private static CountryDto[] countries(Context context) {
        String[] entries = context.getResources().getStringArray(R.array.wallet_country_list);
        CountryDto[] countries = new CountryDto[entries.length];
        for (int i = 0; i < entries.length; i++) {
            countries[i] = new CountryDto(entries[i]);
        }
        return countries;
    }

    /**
     * The country saved for key; else the one of the device's locale; else the first of the list.
     */
    public static CountryDto getDefaultCountryDto(String key, Context context) {
        CountryDto[] countries = countries(context);
        // With nothing saved, the device locale's country code, such as "US", is the fallback; the
        // comparison below ignores case.
        String saved = PreferenceStore.getString(prefKey(key), Locale.getDefault().getCountry());
        for (CountryDto country : countries) {
            if (country.getIso().equalsIgnoreCase(saved)) {
                return country;
            }
        }
        // When nothing matches, the first entry is returned, which requires a non-empty list.
        return countries[0];
    }

    /**
     * The device's country (the SIM's, else the locale's) as {name, dialling code, flag, ISO
     * code}; null when it is not in the list.
     */
    public static String[] getDialingCountryInfo(String tag, Context context) {
        String iso = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            // getSimCountryIso gives a lowercase code such as "us", or an empty string when there
            // is no SIM; the empty case falls back to the locale next.
            iso = telephony.getSimCountryIso();
        }
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        AppLog.debug(tag, "country iso " + iso);
        for (CountryDto country : countries(context)) {
            if (country.getIso().equalsIgnoreCase(iso)) {
                // The order here is name, dialling code, flag, ISO, unlike the listener, which
                // takes the dialling code first. The flag is the lowercase ISO code, as
                // chooseCountry also passes it.
                return new String[]{country.getName(), country.getCountryCode(),
                        country.getIso().toLowerCase(Locale.US), country.getIso()};
            }
        }
        return null;
    }

    /**
     * Lets the user pick a country from the list; the pick goes to listener and, when save is
     * true, becomes key's default.
     */
    public static void chooseCountry(final String key, Context context, final boolean save, final CountryChoiceListener listener) {
        final CountryDto[] countries = countries(context);
        String[] labels = new String[countries.length];
        for (int i = 0; i < countries.length; i++) {
            // Labels read like "Name (+880)" and follow the list's order, so the dialog's which
            // indexes the same array.
            labels[i] = countries[i].getName() + " (" + countries[i].getCountryCode() + ")";
        }
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CountryDto country = countries[which];
                        if (save) {
                            // Saved before the listener runs, so the listener can already read the
                            // new default.
                            PreferenceStore.putString(prefKey(key), country.getIso());
                        }
                        listener.onCountryCoice(country.getCountryCode(), country.getName(),
                                country.getIso().toLowerCase(Locale.US), country.getIso());
                    }
                })
                .show();
    }
}
