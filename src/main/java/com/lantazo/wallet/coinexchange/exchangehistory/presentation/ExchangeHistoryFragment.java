package com.lantazo.wallet.coinexchange.exchangehistory.presentation;

/**
 * The coin exchange history screen's constants: which side of the invoices it lists (sent to the
 * server as "consumer").
 */
public class ExchangeHistoryFragment {

    /** Invoices where the user sells coins. */
    public static final int TYPE_SELLING = 1;

    /** Invoices where the user buys coins. */
    public static final int TYPE_BUYING = 2;
}
