package com.lantazo.utils;

/**
 * The direction in which screens slide when one opens or closes.
 */
public enum TransitionType {
    /** The new screen comes in from the left and the old one leaves to the right (going back). */
    LEFT_TO_RIGHT,
    /** The new screen comes in from the right and the old one leaves to the left (going forward). */
    RIGHT_TO_LEFT,
    /** The closing screen slides down out of sight (a full-screen viewer going back). */
    TOP_TO_BOTTOM
}
