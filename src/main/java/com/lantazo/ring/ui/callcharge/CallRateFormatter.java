package com.lantazo.ring.ui.callcharge;

import java.util.Locale;

/**
 * Shows a call charge (coins per minute) as text.
 */
public final class CallRateFormatter {

    private CallRateFormatter() {
    }

    /** A whole charge without decimals ("5 coins/min"), any other with two ("0.50 coins/min"). */
    public static String getFormatedCallRateFromCallCharge(float callCharge) {
        if (callCharge == (long) callCharge) {
            return String.format(Locale.US, "%d coins/min", (long) callCharge);
        }
        return String.format(Locale.US, "%.2f coins/min", callCharge);
    }
}
