/*
 * Takes the first locale of the context's configuration and wraps its language code in a
 * LanguageDTO.
 */
package com.lantazo.utils.localization;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import com.lantazo.utils.localization.dataModel.LanguageDTO;

import java.util.Locale;

/**
 * The language the app shows.
 */
public class LocalizationUtils {

    /** The language of the context's configuration, or null when it names none. */
    public static LanguageDTO getLanguage(Context context) {
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        // An empty language code also returns null, so callers get either a non-empty code or
        // null.
        if (locale == null || TextUtils.isEmpty(locale.getLanguage())) {
            return null;
        }
        return new LanguageDTO(locale.getLanguage());
    }
}
