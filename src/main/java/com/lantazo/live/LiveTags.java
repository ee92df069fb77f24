/*
 * Supplies one compile-time string constant that other classes can reference.
 */
package com.lantazo.live;

/**
 * Log tags of the live and channel screens.
 */
public class LiveTags {
    /**
     * The value matches the class's simple name, and compilers inline it at use sites.
     */
    public static final String TAG = "LiveTags";
}
