/*
 * Each request method returns nothing; its reply reaches the listener passed with that call, the
 * sale calls through SaleInvoiceListener and the invoice calls through InvoiceCallback.
 */
package com.lantazo.wallet.sales.service;

import com.lantazo.wallet.exchange.sales.model.SaleInfo;

/**
 * Coin sale invoices on the server: create and update a sale, list the history, change an
 * invoice's status, delete it or cancel a purchase. Replies come back through the listener given
 * to each call.
 */
public interface SalesInvoiceService {

    void saveSaleInfo(SaleInfo saleInfo, SaleInvoiceListener listener);

    void updateSalesInvoice(SaleInfo saleInfo, SaleInvoiceListener listener);

    /**
     * start and limit page through the history; each page comes back through onReceivedHistory.
     */
    void getExchangeHistory(int privateUtid, int start, int limit, int consumer, InvoiceCallback listener);

    void updateInvoiceStatus(long invoiceId, InvoiceCallback listener);

    void deleteExchangeInvoice(int type, long id, InvoiceCallback listener);

    void cancelBuying(long id, InvoiceCallback listener);

    /** Stops receiving replies. */
    void dispose();
}
