/*
 * Turns the sales requests into callback-driven operations on a listener registered with
 * ActionDispatcher. Each public request method stores the caller's listener in one of two shared
 * fields, sends through SalesRequests and keeps the returned packet id in a field for that
 * operation. onReceivedMessage then switches on the reply's action code. It delivers a reply only
 * when its client packet id equals the stored id and the listener is set, turning success into a
 * result callback and failure into a PaymentError. Because each operation keeps a single id and
 * the callbacks are shared, a new call replaces the id and listener of any earlier one still
 * awaiting a reply.
 */
package com.lantazo.wallet.sales.service;

import androidx.annotation.NonNull;

import com.lantazo.utils.ApiKeys;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

import com.lantazo.wallet.exchange.PaymentError;
import com.lantazo.wallet.exchange.PaymentError.ErrorCode;
import com.lantazo.wallet.exchange.invoice.model.Invoice;
import com.lantazo.wallet.exchange.sales.model.SaleInfo;
import com.lantazo.wallet.sales.request.SalesRequests;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesInvoiceServiceImpl implements SalesInvoiceService, ActionReceiveListener {

	/**
	 * Shared by create (1206) and update (1207) replies; set by saveSaleInfo and
	 * updateSalesInvoice.
	 */
	private SaleInvoiceListener saleListener;
	/**
	 * Shared by history, status, delete and cancel replies, so the last of those four calls
	 * decides who receives all four kinds of reply.
	 */
	private InvoiceCallback invoiceCallback;
	
	/**
	 * Each of these holds the packet id of the last request of its kind and is compared with a
	 * reply's client packet id.
	 */
	private String historyPacketId = "";
	private String createPacketId = "";
	private String updatePacketId = "";
	private String deletePacketId = "";
	private String statusPacketId = "";
	private String cancelPacketId = "";
	
	/**
	 * Invoices already delivered from history, keyed by id; entries are only added here, so an
	 * invoice reported again in a later response is left out of that response's list.
	 */
	private HashMap<Long, Invoice> invoiceCache;

	/**
	 * Kept so dispose removes the listener for exactly the action types it was added for.
	 */
	private int[] actionTypes;
	
	public SalesInvoiceServiceImpl(int[] actionTypes) {
		this.actionTypes = actionTypes;
		// Registration happens in the constructor, so replies are routed here from creation until
		// dispose is called.
		ActionDispatcher.getInstance().addActionReceiveListener(actionTypes, this);
		invoiceCache = new HashMap<>();
	}

	/**
	 * Reads ApiKeys.idValue whether the server sent it as a string, a Long or a smaller number.
	 * "57" is parsed to 57, a Long is read directly, and an Integer 57 falls through to optInt and
	 * is widened; an absent key also reaches optInt and gives 0.
	 */
	private long parseId(JSONObject json) {
		long id = 0L;
		try {
			if (json.has(ApiKeys.idValue) && json.get(ApiKeys.idValue) instanceof String) {
				 id = Long.parseLong(json.optString(ApiKeys.idValue, "0"));
			} else if (json.has(ApiKeys.idValue) && json.get(ApiKeys.idValue) instanceof Long) {
				id = json.optLong(ApiKeys.idValue, 0L);
			} else {
				id = Long.valueOf(json.optInt(ApiKeys.idValue, 0));
			}
		} catch (Exception e) {
			// a malformed id leaves 0
		}
		return id;
	}
	
	@Override
	public void cancelBuying(long id, @NonNull InvoiceCallback listener) {
		this.invoiceCallback = listener;
		this.cancelPacketId = SalesRequests.sendCancelBuyingRequest(id);
	}

	@Override
	public void deleteExchangeInvoice(int type, long id, @NonNull InvoiceCallback listener) {
		this.invoiceCallback = listener;
		this.deletePacketId = SalesRequests.sendDeleteSalesInvoiceRequest(type, id);
	}
	
	@Override
	public void dispose() {
		ActionDispatcher.getInstance().removeActionReceiveListener(actionTypes, this);
	}
	
	@Override
	public void getExchangeHistory(int privateUtid, int start, int limit, int consumer,
			InvoiceCallback listener) {
		this.invoiceCallback = listener;
		this.historyPacketId = SalesRequests.sendSalesInvoiceHistoryRequest(privateUtid, start, limit,
				consumer);
	}

	@Override
	public void onLocalDataReceived(int eventType, Object data) {
	}

	@Override
	public void onReceivedMessage(ActionMessage message) {
		JSONObject jsonMsg = message.getJsonObject();

		switch (message.getAction()) {
			case 1209:{
				try {
					// Replies whose packet id differs from the last history request's id are
					// skipped.
					if (historyPacketId.equals(message.getClientPacketID()) && invoiceCallback != null) {
						boolean success = jsonMsg.optBoolean(ApiKeys.success, false);
						if (success) {
							ArrayList<Invoice> historyList = new ArrayList<>();
							JSONArray invoiceList = jsonMsg.optJSONArray("invoiceList");
							// When invoiceList is missing, neither onReceivedHistory nor onError
							// is called.
							if (invoiceList != null) {
								for (int i = 0; i < invoiceList.length(); i++) {
									JSONObject invoiceJson = invoiceList.getJSONObject(i);
									Invoice invoice = new Invoice();
									invoice.setId(invoiceJson.optLong(ApiKeys.idValue, 0L));
									invoice.setStatus(invoiceJson.optInt(ApiKeys.status, 0));
									invoice.setCountryIso(invoiceJson.optString("cntrIso", ""));
									invoice.setCoinAmount(invoiceJson.optLong("coinAmount", 0L));
									invoice.setCurrencyIso(invoiceJson.optString("curnIso", ""));
									invoice.setUpdateTime(invoiceJson.optLong("ut", 0L));
									invoice.setType(invoiceJson.optInt("type", 0));
									invoice.setProductPrice(invoiceJson.optDouble("productPrice", 0.0));
									invoice.setBuyerUtId(invoiceJson.optLong("buyer", 0L));
									invoice.setSellerUtId(invoiceJson.optLong("seller", 0L));
									// Duplicates by id are dropped. If a response repeats invoice
									// 5, which is already cached, it is neither re-cached nor
									// added to historyList, so the list can be shorter than the
									// server's array or even empty.
									if (invoiceCache != null && !invoiceCache.containsKey(invoice.getId())) {
										invoiceCache.put(invoice.getId(), invoice);
										historyList.add(invoice);
									}
								}
								invoiceCallback.onReceivedHistory(historyList);
							}
						} else {
							// The server's rc code goes into the PaymentError; a missing rc gives
							// 0.
							int responseCode = jsonMsg.optInt("rc", 0);
							invoiceCallback.onError(new PaymentError(ErrorCode.SERVER, null, responseCode));
						}
					}
				} catch (Exception e) {
					// a malformed history response is ignored
				}
				break;
			}
			case 1210:{
				if (this.statusPacketId.equals(message.getClientPacketID()) && invoiceCallback != null) {
					boolean success = jsonMsg.optBoolean(ApiKeys.success, false);
					if (success) {
						// The id passed on comes from the reply, read through parseId, not from
						// the request that was sent.
						long invoiceId = parseId(jsonMsg);
						invoiceCallback.onUpdateInvoice(true, invoiceId);
					}else {
						String errorMsg = jsonMsg.optString("mg", "");
						invoiceCallback.onError(new PaymentError(ErrorCode.SERVER, errorMsg));
					}
				}
				break;
			}
			case 1206:{
				if (this.createPacketId.equals(message.getClientPacketID()) && saleListener != null){
					boolean success = jsonMsg.optBoolean(ApiKeys.success, false);
					// The mg text is read before the branch because it is used on both paths: as
					// onCreateInvoice's argument on success and inside the PaymentError on
					// failure.
					String errorMsg = jsonMsg.optString("mg", "");
					if (success){
						saleListener.onCreateInvoice(errorMsg);
					}else {
						saleListener.onError(new PaymentError(ErrorCode.SERVER, errorMsg));
					}
				}
				break;
			}
			case 1207:{
				if (this.updatePacketId.equals(message.getClientPacketID()) && saleListener != null){
					boolean success = jsonMsg.optBoolean(ApiKeys.success, false);
					if (success){
						// A successful update reply is not read further, so null is passed.
						saleListener.onUpdateInvoice(null);
					}else {
						String errorMsg = jsonMsg.optString("mg", "");
						saleListener.onError(new PaymentError(ErrorCode.SERVER, errorMsg));
					}
				}
				break;
			}
			case 1208:{
				if (this.deletePacketId.equals(message.getClientPacketID()) && invoiceCallback != null){
					boolean success = jsonMsg.optBoolean(ApiKeys.success, false);
					if (success){
						long invoiceId = parseId(jsonMsg);
						invoiceCallback.onDeleteInvoice(true, invoiceId);
					}else {
						String errorMsg = jsonMsg.optString("mg", "");
						invoiceCallback.onError(new PaymentError(ErrorCode.SERVER, errorMsg));
					}
				}
				break;
			}
			case 1212:{
				if (this.cancelPacketId.equals(message.getClientPacketID()) && invoiceCallback != null){
					boolean success = jsonMsg.optBoolean(ApiKeys.success, false);
					if (success){
						long invoiceId = parseId(jsonMsg);
						// success is always true on this branch.
						invoiceCallback.onCancelBuying(success, invoiceId);
					} else {
						String errorMsg = jsonMsg.optString("mg", "");
						invoiceCallback.onError(new PaymentError(ErrorCode.SERVER, errorMsg));
					}
				}
				break;
			}
		}
	}

	@Override
	public void saveSaleInfo(@NonNull SaleInfo saleInfo, @NonNull SaleInvoiceListener listener) {
		this.saleListener = listener;
		this.createPacketId = SalesRequests.sendCreateSaleInvoiceRequest(saleInfo);
	}

	@Override
	public void updateInvoiceStatus(long invoiceId, @NonNull InvoiceCallback listener) {
		this.invoiceCallback = listener;
		this.statusPacketId = SalesRequests.sendUpdateInvoiceStatusRequest(invoiceId);
	}

	@Override
	public void updateSalesInvoice(@NonNull SaleInfo saleInfo, @NonNull SaleInvoiceListener listener) {
		this.saleListener = listener;
		this.updatePacketId = SalesRequests.sendUpdateSalesInvoiceRequest(saleInfo);
	}
}
