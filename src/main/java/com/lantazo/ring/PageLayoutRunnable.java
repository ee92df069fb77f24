/*
 * Must run after layout, since page1's width is 0 before it; page2 then starts exactly one page
 * width to the right.
 */
package com.lantazo.ring;

/**
 * Once the sign-up page is laid out, puts the code page just right of the number page, out of
 * view.
 */
public class PageLayoutRunnable implements Runnable {
    private final SignUpActivity activity;

    public PageLayoutRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.page2.setTranslationX((float) activity.page1.getWidth());
    }
}
