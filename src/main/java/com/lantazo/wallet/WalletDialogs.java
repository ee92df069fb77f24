/*
 * Holds the wallet's request keys and values, three one-button dialogs for coin rewards, and a
 * lookup of the app's installer. Each dialog formats the coin count into its string resource and
 * shows it through DialogUtils with an OK button and no click listener.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Context;

import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.utils.DialogUtils;

/**
 * The wallet's request constants and small dialogs.
 */
public class WalletDialogs {

    /** The wallet's request source, sent as ApiKeys.REQUEST_SOURCE. */
    public static final int WALLET_REQUEST_SOURCE = 1;

    /** Key of the payment method type id in the payment method list request. */
    public static final String PAYMENT_METHOD_TYPE_ID_KEY = "paymentMethodTypeId";

    /** Key of the investment id in the investment bundle request. */
    public static final String INVESTMENT_ID_KEY = "investmentId";

    /** Key of the action type in the product bundle request. */
    public static final String paymentKey = "paymentType";

    /** Key of the action type in the wallet's payment method list request. */
    public static final String paymentMethodKey = "paymentMethodType";

    /** The payment value the wallet requests send under ApiKeys.paymentValue; read at send time. */
    public static int paymentValue = 1;

    /**
     * Where the app was installed from: the installer's package name, or "" when unknown.
     */
    /** The daily check-in paid these coins. */
    public static void showDailyCheckInSuccessDialog(Activity activity, int coins) {
        // The coins fill the placeholder of daily_check_in_success; the other two dialogs work the
        // same way with their own strings.
        DialogUtils.showDialogWithSingleBtnNoTitle(activity, activity.getString(R.string.daily_check_in_success, coins),
                activity.getString(R.string.ok), null, true);
    }

    /** The user has already checked in today, with these coins. */
    public static void showAlreadyCheckInDialog(Activity activity, int coins) {
        DialogUtils.showDialogWithSingleBtnNoTitle(activity, activity.getString(R.string.daily_check_in_already, coins),
                activity.getString(R.string.ok), null, true);
    }

    /** Watching an ad earned these coins. */
    public static void showAdEarnCoinSuccessDialog(Activity activity, int coins) {
        DialogUtils.showDialogWithSingleBtnNoTitle(activity, activity.getString(R.string.ad_earn_coin_success, coins),
                activity.getString(R.string.ok), null, true);
    }

    /**
     * Asks the package manager which package installed this app, using the app context so that no
     * activity is needed.
     */
    public static String getApkSource() {
        Context context = App.getContext();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null answer from the package manager becomes an empty string, so callers never get
        // null.
        return installer == null ? "" : installer;
    }
}
