/*
 * Holds one language's ISO name, fixed at construction; LocalizedActivity compares these names to
 * tell that the language has changed.
 */
package com.lantazo.utils.localization.dataModel;

/**
 * A language the app can show, known by its ISO 639 code (for example "en" or "bn").
 */
public class LanguageDTO {
    private final String isoName;

    public LanguageDTO(String isoName) {
        this.isoName = isoName;
    }

    public String getIsoName() {
        return isoName;
    }
}
