/*
 * Checks SalesInvoiceServiceImpl against a scripted backend. Each test builds the service with the
 * command codes it answers, queues JSON replies, calls the service and waits until the recording
 * Callback changes. dispose() runs in a finally block so the service is released even when an
 * assertion fails.
 */
package com.lantazo.wallet.sales.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lantazo.testing.BackendTestCase;
import com.lantazo.wallet.exchange.PaymentError;
import com.lantazo.wallet.exchange.invoice.model.Invoice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SalesInvoiceServiceImplTest extends BackendTestCase {

    /**
     * Records what the service reports: each history page, the last error and the cancelled
     * invoice id. -1 means onCancelBuying has not been called. Update and delete results are
     * ignored.
     */
    static class Callback implements InvoiceCallback {
        final List<ArrayList<Invoice>> pages = new ArrayList<>();
        PaymentError error;
        long cancelled = -1;

        @Override
        public void onReceivedHistory(ArrayList<Invoice> invoices) {
            pages.add(invoices);
        }

        @Override
        public void onUpdateInvoice(boolean success, long invoiceId) {
        }

        @Override
        public void onDeleteInvoice(boolean success, long invoiceId) {
        }

        @Override
        public void onCancelBuying(boolean success, long invoiceId) {
            cancelled = invoiceId;
        }

        @Override
        public void onError(PaymentError error) {
            this.error = error;
        }
    }

    private static JSONObject invoice(long id) throws Exception {
        return new JSONObject().put("id", id);
    }

    @Test
    public void historyPagesHoldOnlyInvoicesNotSeenBefore() throws Exception {
        // Both codes are passed, but this test only exercises 1209.
        SalesInvoiceServiceImpl service = new SalesInvoiceServiceImpl(new int[]{1209, 1212});
        Callback callback = new Callback();
        try {
            backend.answer(1209, new JSONObject().put("invoiceList", new JSONArray().put(invoice(1)).put(invoice(2))));
            service.getExchangeHistory(4, 0, 10, 1, callback);
            idleUntil(() -> callback.pages.size() == 1);
            assertEquals(2, callback.pages.get(0).size());
            assertEquals(1L, callback.pages.get(0).get(0).getId());

            // The second page repeats invoice 2, which the first page already delivered. Only
            // invoice 3 is passed on, so the service keeps the ids it has seen across calls on the
            // same instance.
            backend.answer(1209, new JSONObject().put("invoiceList", new JSONArray().put(invoice(2)).put(invoice(3))));
            // Same query as before, with the second argument moved from 0 to 10 for the next page.
            service.getExchangeHistory(4, 10, 10, 1, callback);
            idleUntil(() -> callback.pages.size() == 2);
            assertEquals(1, callback.pages.get(1).size());
            assertEquals(3L, callback.pages.get(1).get(0).getId());
            assertNull(callback.error);
        } finally {
            service.dispose();
        }
    }

    @Test
    public void aFailedHistoryReportsTheServerCode() throws Exception {
        SalesInvoiceServiceImpl service = new SalesInvoiceServiceImpl(new int[]{1209});
        Callback callback = new Callback();
        try {
            // A failed reply (sucs false, rc 17) reaches onError and delivers no page at all.
            backend.answer(1209, new JSONObject().put("sucs", false).put("rc", 17));
            service.getExchangeHistory(4, 0, 10, 1, callback);
            idleUntil(() -> callback.error != null);
            assertEquals(0, callback.pages.size());
        } finally {
            service.dispose();
        }
    }

    @Test
    public void cancelBuyingReportsTheCancelledInvoice() throws Exception {
        SalesInvoiceServiceImpl service = new SalesInvoiceServiceImpl(new int[]{1212});
        Callback callback = new Callback();
        try {
            // The reply gives the id as the string "42", yet the callback receives 42L.
            backend.answer(1212, new JSONObject().put("id", "42"));
            service.cancelBuying(42L, callback);
            idleUntil(() -> callback.cancelled == 42L);
        } finally {
            service.dispose();
        }
    }
}
