/*
 * Listener for the two sale-writing calls of SalesInvoiceService; a missing server text arrives as
 * "" on create but as null on update.
 */
package com.lantazo.wallet.sales.service;

import com.lantazo.wallet.exchange.PaymentError;

/**
 * Receives the replies to SalesInvoiceService's create and update sale requests.
 */
public interface SaleInvoiceListener {

    /** The sale invoice was created; message is the server's text ("" when none). */
    void onCreateInvoice(String message);

    /** The sale invoice was updated; message is the server's text, or null. */
    void onUpdateInvoice(String message);

    void onError(PaymentError error);
}
