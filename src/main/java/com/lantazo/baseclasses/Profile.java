package com.lantazo.baseclasses;

import android.graphics.Color;
import android.text.TextUtils;

import com.lantazo.utils.SessionUtils;

/**
 * A full profile of a user or page, as a profile screen shows it.
 */
public class Profile extends BasicProfile {

    /** Placeholder colours for profiles without a picture; one is picked per profile. */
    private static final int[] PROFILE_COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#3F51B5"), Color.parseColor("#009688"),
            Color.parseColor("#FF9800"), Color.parseColor("#9C27B0"), Color.parseColor("#607D8B")
    };

    private String fullName;
    private String userIdentity;
    /** The picture's path relative to the image server. */
    private String imagePath;

    /**
     * The placeholder colour of a profile: picked by its user table id, or by its ring id when the
     * table id is not known (0), so one profile always gets the same colour.
     */
    public static int getProperProfileColor(long userTableId, String userIdentity) {
        long key = userTableId != 0 ? userTableId : (userIdentity == null ? 0 : userIdentity.replaceAll(" ", "").hashCode());
        return PROFILE_COLORS[(int) (Math.abs(key) % PROFILE_COLORS.length)];
    }

    /** A ring id written in groups of three digits from the right, e.g. "123 456 789". */
    public static String getNonProfileFormatedUid(String userIdentity) {
        if (userIdentity == null) {
            return "";
        }
        String digits = userIdentity.replaceAll(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    /** The user's ring id, formatted for showing. */
    public String getFormatedUId() {
        return getNonProfileFormatedUid(userIdentity);
    }

    /** The picture's full address on the image server; empty when there is no picture. */
    public String getImagePath() {
        return TextUtils.isEmpty(imagePath) ? "" : SessionUtils.getImageServerBaseUrl() + imagePath;
    }

    public String getImagePathWithOutPrefix() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
