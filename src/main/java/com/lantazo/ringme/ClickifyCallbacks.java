/*
 * A holder that cannot be instantiated, because its private constructor leaves only the nested
 * ClickListener interface to use.
 */
package com.lantazo.ringme;

/**
 * Callbacks of a text made clickable by TextLinkUtils.clickify.
 */
public final class ClickifyCallbacks {

    /** Told when the clickable text is tapped. */
    public interface ClickListener {
        void onClick();
    }

    private ClickifyCallbacks() {
    }
}
