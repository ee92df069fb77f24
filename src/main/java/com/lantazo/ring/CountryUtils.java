package com.lantazo.ring;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The countries a number can be signed up from: name, dialing code, flag drawable name and ISO
 * code.
 */
public class CountryUtils {
    /** Each row: name, dialing code, flag, ISO code. */
    static final String[][] COUNTRIES = {
            {"Bangladesh", "+880", "rngf_bd", "BD"},
            {"Canada", "+1", "rngf_transparent", "CA"},
            {"India", "+91", "rngf_in", "IN"},
            {"United Kingdom", "+44", "rngf_gb", "GB"},
            {"United States", "+1", "rngf_us", "US"},
    };

    /**
     * The row of the device's country, from the SIM's country or else the locale's; null when the
     * country is not in the list.
     */
    public static String[] getDialingCountryInfo(String tag, Context context) {
        String iso = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            iso = telephony.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        AppLog.debug(tag, "country iso " + iso);
        for (String[] country : COUNTRIES) {
            if (country[3].equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }
}
