/*
 * Plain int codes with no enum behind them, so callers compare raw ints and an unlisted number is
 * not rejected.
 */
package com.lantazo.ring.profile.ui;

/**
 * The kinds of entries a profile's about page lists, and the profile picture an upload is for
 * (any other upload type is the cover picture).
 */
public final class ProfileImageType {
    public static final int WORK = 1;
    public static final int EDUCATION = 2;
    public static final int SKILL = 3;
    public static final int PROFILE = 4;

    private ProfileImageType() {
    }
}
