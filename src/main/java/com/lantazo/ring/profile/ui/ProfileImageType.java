package com.lantazo.ring.profile.ui;

/**
 * The kinds of entries a profile's about page lists.
 */
public final class ProfileImageType {
    public static final int WORK = 1;
    public static final int EDUCATION = 2;
    public static final int SKILL = 3;

    private ProfileImageType() {
    }
}
