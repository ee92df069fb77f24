/*
 * Records the app's language when the screen is made and checks it again each time the screen
 * comes to the front. When the two differ, the screen is recreated. The language is read through
 * LocalizationUtils as the ISO name of its LanguageDTO.
 */
package com.lantazo.utils.localization;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.utils.localization.dataModel.LanguageDTO;

/**
 * A screen shown in the app's language: when the language has changed while the screen was in
 * the background, the screen is recreated on its return so that its texts are in the new one.
 */
public class LocalizedActivity extends AppCompatActivity {

    private String createdLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This value is kept for the life of this instance only; recreate builds a new instance,
        // whose onCreate reads the language afresh.
        createdLanguage = currentLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String language = currentLanguage();
        // onResume also runs right after onCreate, when both values are equal, so a new screen is
        // not recreated at once. Example: "en" at creation and "bn" on return recreates the
        // screen; a null on either side skips it.
        if (createdLanguage != null && language != null && !createdLanguage.equals(language)) {
            createdLanguage = language;
            recreate();
        }
    }

    private String currentLanguage() {
        LanguageDTO language = LocalizationUtils.getLanguage(this);
        return language == null ? null : language.getIsoName();
    }
}
