/*
 * Formats with Locale.US, so the decimal separator is a dot in every device language;
 * String.format rounds half-up.
 */
package com.lantazo.walletgold.utils;

import java.util.Locale;

/**
 * Amounts as the wallet shows them.
 */
public class AmountUtils {

    /** The amount with the given number of decimals, e.g. (97.5, 2) gives "97.50". */
    public static String getFormattedAmount(double amount, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", amount);
    }
}
