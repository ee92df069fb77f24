/*
 * One callback interface for four SalesInvoiceService operations; the update, delete and cancel
 * replies each carry a success flag and the invoice id they concern, and onError carries a
 * PaymentError.
 */
package com.lantazo.wallet.sales.service;

import com.lantazo.wallet.exchange.PaymentError;
import com.lantazo.wallet.exchange.invoice.model.Invoice;

import java.util.ArrayList;

/**
 * Receives the replies to the invoice history, status, delete and cancel requests of
 * SalesInvoiceService.
 */
public interface InvoiceCallback {

    /** A page of history: the invoices not received before. */
    void onReceivedHistory(ArrayList<Invoice> invoices);

    void onUpdateInvoice(boolean success, long invoiceId);

    void onDeleteInvoice(boolean success, long invoiceId);

    void onCancelBuying(boolean success, long invoiceId);

    void onError(PaymentError error);
}
