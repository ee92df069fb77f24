/*
 * Runs the screen where a user picks how to pay for a ring-bit bundle chosen earlier; the rate and
 * bundle arrive as intent extras. On create it registers for server action codes, binds the views
 * and asks for the payment methods allowed for the rate's currency. The 3007 reply to that request
 * shows or hides the four payment rows. PayPal sends a purchase request whose 3002 reply opens a
 * browser; the 3004 status for that transaction brings the app back, and onResume then shows a
 * success dialog. Agent, gold coin and cash wallet send a pre-order request that 3005 answers, and
 * requests are paired with replies through packetId, tranID or the currency.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.LocalizedActivity;
import com.lantazo.wallet.model.BitWalletBundleDTO;
import com.lantazo.wallet.model.BitWalletRateDto;
import com.lantazo.wallet.payment.method.PaymentMethod;
import com.lantazo.wallet.request.WalletServerRequests;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;
import app.request.GroupManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BitWalletPreOrderRingBitBuyActivity extends LocalizedActivity implements
		OnClickListener, ActionReceiveListener {

	private ImageView backButton;
	public TextView titleView;
	private ImageView moreOptionView;
	private LinearLayout paypalLayout;
    private LinearLayout ringIdAgentLayout;
    private RelativeLayout cashWalletLayout;
	private RelativeLayout goldCoinLayout;
	private BitWalletRateDto rateDto;
	private BitWalletBundleDTO bundleDto;
	private ProgressDialog progressDialog;
	/**
	 * True from opening the browser until the next onResume, so onPause keeps the action listener
	 * registered while the browser is in front and the 3004 status can still arrive.
	 */
	private boolean isBrowserMode = false;
	/**
	 * Transaction id of the payment opened in the browser. A 3004 message is acted on only when
	 * its tranId equals this value, and the value is reset to empty after a match.
	 */
	private String tranID = "";
	/**
	 * Set by a successful 3004 status and consumed by onResume, which shows the success dialog
	 * once and clears the flag.
	 */
	private boolean isPaymentCompleted = false;
	/**
	 * Client packet id returned by the last purchase or pre-order send. 3002 and 3005 replies with
	 * another id are ignored. Clearing it after a match means a repeated reply with the same id is
	 * ignored too.
	 */
	private String packetId = "";
	/**
	 * Set only when a 3007 method list has been applied. While it is false, the progress timeout
	 * finishes the screen.
	 */
	private boolean isPaymentReceived = false;

	/**
	 * Action codes added to and removed from the dispatcher as one set; onReceivedMessage has
	 * cases for 3002, 3004, 3005 and 3007.
	 */
	private int[] actions = new int[] { 3002, 3004, 3005, 1046, 1043, 3007 };

	/**
	 * The keys must match those written in startActivity, because later steps call rateDto and
	 * bundleDto directly.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		rateDto = intent.getParcelableExtra("ext_rate_dto");
		bundleDto = intent.getParcelableExtra("ext_bundle_dto");
	}

	/**
	 * Appends the query string to the URL given by the server. For URL U and transaction T it
	 * yields U?tranId=T&email=<saved email>&pf=2&uid=<owner identity>&type=<PayPal method value>.
	 */
	private String buildPaymentUrl(String url, String tranID) {
        String uID = GroupManager.getInstance(BitWalletPreOrderRingBitBuyActivity.this).getOwnerUserIdentity();
        String email = WalletPreferences.getString("", "");
        String したいのです = url + "?tranId=" + tranID + "&email=" + email + "&pf=2&uid="+uID +"&type="
                + PaymentMethod.PAYPAL.getValue();
		return したいのです;
	}

    private void hideProgressDialog() {
        AppLog.debug("BitWalletPreOrderRingBitBuyActivity", "hideProgressDialog === ");
		// Dismissal errors are swallowed so that hiding from onPause or from a reply does not
		// crash. Nulling the field lets the next showProgressDialog build a fresh dialog.
		try {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	private void bindActionBar() {


		backButton = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(R.string.abwprb_actvt_title);

		moreOptionView = (ImageView) findViewById(R.id.walletMoreOptionIV);
		moreOptionView
				.setImageResource(R.drawable.bit_wallet_oredred_transetions);
		// INVISIBLE rather than GONE, so the icon still takes its space in the action bar layout.
		moreOptionView.setVisibility(View.INVISIBLE);

	}

	private void bindPaymentViews() {
		paypalLayout = (LinearLayout) findViewById(R.id.abwprb_paypal_LL);
        ringIdAgentLayout = (LinearLayout) findViewById(R.id.abwprb_ringId_agent_LL);
		goldCoinLayout = (RelativeLayout) findViewById(R.id.abwprb_gold_coin_LL);
		cashWalletLayout = (RelativeLayout) findViewById(R.id.abwprb_cash_wallet_LL);

		paypalLayout.setOnClickListener(this);
        ringIdAgentLayout.setOnClickListener(this);
		goldCoinLayout.setOnClickListener(this);
		cashWalletLayout.setOnClickListener(this);
	}

	private void requestPaymentMethods(){
		// Without a network no list is requested and no timeout starts, so the rows keep the
		// visibility the layout gives them.
		if (!NetworkUtils.isConnectedToInternet(this)) {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}
		// Reset before sending, so the timeout started next finishes the screen unless a 3007
		// reply arrives within 15 seconds.
		isPaymentReceived = false;
		showProgressDialog();
		WalletServerRequests.sendRingBitPaymentMethodListRequest(rateDto.getCurrency());
	}

	private void bringAppToFront() {
		ActivityManager mAm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// Before Lollipop it scans the running tasks and moves the first one whose base activity's
		// short name contains the app package. From Lollipop on it moves the first of this app's
		// own tasks. Both cases bring the home screen along behind the task.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			List<ActivityManager.RunningTaskInfo> runningTasks = mAm.getRunningTasks(Integer.MAX_VALUE);
			for (int i = 0; i < runningTasks.size(); i++) {
				if(runningTasks.get(i).baseActivity.toShortString().contains("com.lantazo.ring")){
					mAm.moveTaskToFront(runningTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
					break;
				}
			}
		}else{
			List<ActivityManager.AppTask> appTasks = mAm.getAppTasks();
           AppLog.debug("BitWalletPreOrderRingBitBuyActivity","isAlreadyTaskRunning>>>" + appTasks.size());
           // With no app task listed, nothing is moved.
           if (appTasks.size() > 0) {
                AppLog.debug("BitWalletPreOrderRingBitBuyActivity","isAlreadyTaskRunning>>>" + appTasks.get(0).getTaskInfo().id);
				
				mAm.moveTaskToFront(appTasks.get(0).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
				
            }
		}
	}

	/**
	 * Shows the loading dialog; after 15 seconds it is cancelled and the screen
	 * closes unless the payment methods have been received.
	 */
	private void showProgressDialog() {
		AppLog.debug("BitWalletPreOrderRingBitBuyActivity", "showProgressDialog === ");

		String message = getString(R.string.please_wait);
		// A dialog and a timer are created only when no dialog is showing, so repeated calls while
		// loading do not stack dialogs or timers.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(BitWalletPreOrderRingBitBuyActivity.this, getString(R.string.loading_data), message, true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
			// The runnable reads progressDialog when it fires 15000 ms later and cancels whatever
			// dialog is current then. Once isPaymentReceived is true, it no longer closes the
			// screen.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					if (null != progressDialog && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
					if (!isPaymentReceived) {
						BitWalletPreOrderRingBitBuyActivity.this.finish();
					}
				}
			};
			// The Handler posts to the looper of the thread that calls this method.
			Handler handler = new Handler();
			handler.postDelayed(runnable, 15000);
		}
	}

	private void updatePaymentOptions(HashMap<Integer, String> hashMap) {
		// Each row is shown exactly when its method id is a key of the map; the names are not
		// used. For example, keys {PayPal, gold coin} show those two rows and hide agent and cash
		// wallet, and an empty map hides all four.
		if(hashMap.containsKey(PaymentMethod.PAYPAL.getValue())){
			paypalLayout.setVisibility(View.VISIBLE);
		} else {
			paypalLayout.setVisibility(View.GONE);
		}

		if(hashMap.containsKey(PaymentMethod.RINGID_AGENT.getValue())){
            ringIdAgentLayout.setVisibility(View.VISIBLE);
        } else {
            ringIdAgentLayout.setVisibility(View.GONE);
        }

		if(hashMap.containsKey(PaymentMethod.GOLD_COIN.getValue())){
			goldCoinLayout.setVisibility(View.VISIBLE);
		} else {
			goldCoinLayout.setVisibility(View.GONE);
		}

        if(hashMap.containsKey(PaymentMethod.CASH_WALLET.getValue())){
            cashWalletLayout.setVisibility(View.VISIBLE);
        } else {
            cashWalletLayout.setVisibility(View.GONE);
        }
	}

	/**
	 * Entry point for other screens; the extra keys must match those read in readIntentExtras.
	 */
	public static void startActivity(Activity activity,
			BitWalletRateDto rateDto, BitWalletBundleDTO bundleDTO) {
		Intent intent = new Intent(activity, BitWalletPreOrderRingBitBuyActivity.class);
		intent.putExtra("ext_rate_dto", rateDto);
		intent.putExtra("ext_bundle_dto", bundleDTO);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_selectionIV:
			BitWalletPreOrderRingBitBuyActivity.this.finish();
			break;

		case R.id.abwprb_paypal_LL:
            // The saved email prefills the dialog. A valid entry replaces it and is read again by
            // buildPaymentUrl.
            String currentSavedEmail =  WalletPreferences.getString("", "");

            DialogUtils.showDialogWithInputAndDoubleBtn(BitWalletPreOrderRingBitBuyActivity.this, getResources().getString(R.string.inputOwnEmail), getResources().getString(R.string.example_email_add), currentSavedEmail, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                    getResources().getString(R.string.cancel), getResources().getString(R.string.Ok), null, new DialogUtils.InputSubmitListener() {
                        @Override
                        public void onInputSubmitted(String input) {
                            if(ActivityUtils.isValidEmail(input)){
                                WalletPreferences.putString("", input);
                                showProgressDialog();
                                // Keeps the returned packet id, so only the matching 3002 reply
                                // hides the progress dialog and opens the browser.
                                packetId = WalletServerRequests.sendPurchaseRingBitRequest(bundleDto.getBitAmount(), bundleDto.getDiscountedPrice(), rateDto.getRate(), rateDto.getCurrency());
                            } else {
                                AppLog.toastShort(getApplicationContext(), getResources().getString(R.string.signin_email_not_valid));
                            }
                        }
                    }, true);
			break;

        case R.id.abwprb_ringId_agent_LL:
            // The input is checked as a phone number and then sent as the agent identity of a
            // pre-order. Invalid input only shows a toast and sends nothing.
            DialogUtils.showMobileNumberDialogWithInputAndSingleBtn(this, getResources().getString(R.string.agentIdentityDialogTitle), "",
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                    getResources().getString(R.string.Submit), new DialogUtils.InputSubmitListener() {
                        @Override
                        public void onInputSubmitted(String input) {
                            if(ActivityUtils.isValidPhoneNumber(input)){
                                showProgressDialog();
                                packetId = WalletServerRequests.sendPreOrderRingBitRequest(bundleDto.getBitAmount(), input, PaymentMethod.RINGID_AGENT.getValue(), 0);
                            } else {
                                AppLog.toastShort(getApplicationContext(), getResources().getString(R.string.agentIdentityInputError));
                            }
                        }
                    }, true);
            break;

		case R.id.abwprb_gold_coin_LL:
			showWalletConfirmation(PaymentMethod.GOLD_COIN.getValue());
			break;

        case R.id.abwprb_cash_wallet_LL:
            showWalletConfirmation(PaymentMethod.CASH_WALLET.getValue());
            break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bit_wallet_preorder_ringbit_buy);
		// Registered before the first request, so the 3007 reply can be received.
		ActionDispatcher.getInstance().addActionReceiveListener(actions, BitWalletPreOrderRingBitBuyActivity.this);
		// Must run before requestPaymentMethods, which reads the rate's currency.
		readIntentExtras();
		bindActionBar();
		bindPaymentViews();
		requestPaymentMethods();
	}

	@Override
	protected void onDestroy() {
		// Removes the listener so the dispatcher stops calling back into a destroyed screen.
		ActionDispatcher.getInstance().removeActionReceiveListener(actions, BitWalletPreOrderRingBitBuyActivity.this);
		super.onDestroy();
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {}

	@Override
	protected void onPause() {
		super.onPause();
		// When the screen leaves for the browser, the listener stays registered so the 3004 status
		// reaches it. Any other pause unregisters it until onResume, and the progress dialog is
		// hidden in both cases.
		if (!isBrowserMode) {
			AppLog.debug("BitWalletPreOrderRingBitBuyActivity", "isBrowserMode == " + isBrowserMode);
			ActionDispatcher.getInstance().removeActionReceiveListener(actions, BitWalletPreOrderRingBitBuyActivity.this);
		}
		hideProgressDialog();
	}

	@Override
	public void onReceivedMessage(ActionMessage message) {
		try {
			JSONObject jObj = message.getJsonObject();
			int action = message.getAction();
			// A missing success key counts as failure.
			boolean success = jObj.optBoolean(ApiKeys.success, false);

			switch(action){
				// PayPal purchase response carrying the payment URL
				case 3002: {
					if(!message.getClientPacketID().equals(packetId)){
						break;
					}

					// Cleared before success is checked, so a failed reply still ends the wait and
					// later replies with the same id are dropped.
					packetId = "";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
						}
					});

					if (!success) {
						break;
					}

					// getString throws when paymentUrl is absent; the outer catch logs it and no
					// browser opens.
					String buyWebUrl = jObj.getString("paymentUrl");

					String tranId = "";
					if (jObj.has("tranId")) {
						tranId = jObj.optString("tranId");
						jObj.optString(ApiKeys.cashAmnt);
					}

					final String f_tranId = tranId;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// openBrowser records the transaction id and enters browser mode
							// before it launches the view intent.
							openBrowser(buyWebUrl, f_tranId);
						}
					});
					break;
				}

				// pre-order response
				case 3005: {

					if (!message.getClientPacketID().equals(packetId)) {
						break;
					}

					packetId = "";
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgressDialog();
						}
					});

					// On success the wallet information is refreshed and the dialog's OK closes
					// the screen. The server's mg text, when present, replaces the default
					// message.
					if (success) {
						final String responseMessage = jObj.optString("mg", getResources().getString(R.string.abwprb_request_success_msg));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								WalletServerRequests.getBitWalletInformation();
								DialogUtils.showDialogWithSingleBtn(BitWalletPreOrderRingBitBuyActivity.this,
										getResources().getString(R.string.abwprb_request_success),
										responseMessage,
										getResources().getString(R.string.Ok), new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												BitWalletPreOrderRingBitBuyActivity.this.finish();
											}
										}, false);
							}
						});
					} else {
						// On failure the dialog's OK does nothing, so the user stays on this
						// screen and may choose another method.
						final String responseMessage = jObj.optString("mg", getResources().getString(R.string.abwprb_request_failed));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogUtils.showDialogWithSingleBtnNoTitle(BitWalletPreOrderRingBitBuyActivity.this,
										responseMessage,
										getResources().getString(R.string.Ok), new View.OnClickListener() {
											@Override
											public void onClick(View v) {

											}
										}, false);
							}
						});
					}
					break;
				}

				// available payment methods for the currency
				case 3007: {
					// Matched by currency, not by packet id; a list for another currency is
					// ignored. A missing curnIso throws into the outer catch.
					String message_CurrencyIso = jObj.getString("curnIso");
					if (!message_CurrencyIso.equals(rateDto.getCurrency())) {
						break;
					}

					if (!success) {
						break;
					}

					final HashMap<Integer, String> hashMap = new HashMap<>();
					JSONArray jsonArray = jObj.getJSONArray("paymentMethods");
					// For entries {id 1, name A} and {id 3, name B} the map becomes {1=A, 3=B}; if
					// an id repeats, the last name is kept.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject paymentMethod = jsonArray.getJSONObject(i);
						hashMap.put(paymentMethod.getInt("id"), paymentMethod.getString("name"));
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Set on the main thread before the dialog is hidden, so the pending
							// timeout sees it and does not finish the screen.
							isPaymentReceived = true;
							updatePaymentOptions(hashMap);
							hideProgressDialog();
						}
					});
					break;
				}

				// payment status for the transaction opened in the browser
				case 3004:
					String message_TranID = jObj.getString("tranId");
					// tranID is empty when no browser payment is pending, so a status for any
					// other transaction is skipped.
					if (!message_TranID.equals(tranID)) {
						break;
					}

					tranID = "";
					if (success) {
						// A failed status still brings the app back but leaves the flag false, so
						// onResume shows no success dialog.
						isPaymentCompleted = true;
					}
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									bringAppToFront();
								} catch (Exception e) {
									AppLog.printStackTrace("BitWalletPreOrderRingBitBuyActivity",e);
								}
							}
						});
					}
					break;
			}
		} catch (Exception e) {
			AppLog.printStackTrace("BitWalletPreOrderRingBitBuyActivity",e);
		}
	}

	@Override
	protected void onResume() {
		AppLog.debug("BitWalletPreOrderRingBitBuyActivity","onResume");
		super.onResume();

		// Shown after a return from the browser with a successful status; the flag is cleared so
		// the dialog appears only once.
		if (isPaymentCompleted) {
			WalletServerRequests.getBitWalletInformation();
			DialogUtils.showDialogWithSingleBtn(BitWalletPreOrderRingBitBuyActivity.this, getResources().getString(R.string.abwprb_payment_success),
					getResources().getString(R.string.abwprb_payment_success_msg),
					getResources().getString(R.string.ok), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BitWalletPreOrderRingBitBuyActivity.this.finish();
						}
					}, false);
			isPaymentCompleted = false;
		}

		// On a return from the browser the listener was never removed, so it is re-added only
		// after an ordinary pause. Browser mode ends here.
		if (!isBrowserMode) {
			ActionDispatcher.getInstance().addActionReceiveListener(actions, BitWalletPreOrderRingBitBuyActivity.this);
		}
		isBrowserMode = false;
	}

	public void openBrowser(String buyWebUrl, String transactionId) {
		tranID = transactionId;
		isBrowserMode = true;
		String webUrl = buildPaymentUrl(buyWebUrl, tranID);
        AppLog.debug("BitWalletPreOrderRingBitBuyActivity", "webUrl == " + webUrl);
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
		// NO_HISTORY keeps the browser activity out of the history stack once the user leaves it,
		// and NEW_TASK starts it in its own task.
		in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.addFlags(Intent.FLAG_FROM_BACKGROUND);
		startActivity(in);
	}

	public void showWalletConfirmation(final int paymentMethod){
		DialogUtils.ActionButtonListener actionButtonListener = new DialogUtils.ActionButtonListener() {
			@Override
			public void onLeftButtonClick(View view) {
			}

			@Override
			public void onRightButtonClick(View view) {
				showProgressDialog();
				// Pre-order with an empty agent identity; the stored packet id pairs it with its
				// 3005 reply.
				packetId = WalletServerRequests.sendPreOrderRingBitRequest(bundleDto.getBitAmount(), "", paymentMethod, 0);
			}
		};

		// Only gold coin and cash wallet get a message; any other method gets an empty one. The
		// format fills in the currency, then the bundle's discounted price.
		String message = "";
		if (paymentMethod == PaymentMethod.GOLD_COIN.getValue()) {
			message = String.format(getString(R.string.payment_confirmation_gold_coin_message), rateDto.getCurrency(), "" + bundleDto.getDiscountedPrice());
		} else if (paymentMethod == PaymentMethod.CASH_WALLET.getValue()) {
			message = String.format(getString(R.string.payment_confirmation_cash_wallet_message), rateDto.getCurrency(), "" + bundleDto.getDiscountedPrice());
		}

		DialogUtils.showDialogWithDoubleBtnHtmlFormattedMessage(BitWalletPreOrderRingBitBuyActivity.this,
				getString(R.string.payment_confirmation_title),
				message,
				getString(R.string.cancel),
				getString(R.string.ok),
				actionButtonListener, true);
	}
}
