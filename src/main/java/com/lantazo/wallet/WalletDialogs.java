package com.lantazo.wallet;

import android.content.Context;

import com.lantazo.ring.App;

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
    public static String getApkSource() {
        Context context = App.getContext();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
