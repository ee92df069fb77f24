// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdSize: a banner's size in dp.
package com.google.android.gms.ads;

/** A banner size; SMART_BANNER is full width (-1) by automatic height (-2), as in the SDK. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
