/*
 * Reads the saved language code, makes it the JVM default locale and pushes it into the context's
 * resources, so lookups through that context use it.
 */
package com.lantazo.utils.localization;

import android.content.Context;
import android.content.res.Configuration;

import com.lantazo.utils.PreferenceStore;

import java.util.Locale;

/**
 * Applies the language the user chose ("prefLanguage", the device's by default) to a context.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static void onCreate(Context context) {
        // The fallback is read before setDefault runs, so on a later call with no saved language
        // it returns the locale set by the previous call.
        String language = PreferenceStore.getString("prefLanguage", Locale.getDefault().getLanguage());
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // A copy of the current configuration is edited, and the resources change only through
        // updateConfiguration.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
