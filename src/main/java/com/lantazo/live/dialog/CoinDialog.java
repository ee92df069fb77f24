/*
 * Builds an AlertDialog with the balance formatted into the message, shows it and returns it so
 * the caller can dismiss it. The positive button starts WalletHomeActivity from the given
 * activity, and cancel only closes the dialog.
 */
package com.lantazo.live.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lantazo.ring.R;
import com.lantazo.wallet.WalletHomeActivity;

/**
 * Tells the viewer that the coin balance is too small for the chosen gift and offers the wallet,
 * where coins are bought.
 */
public class CoinDialog {

	public AlertDialog show(final Activity activity, long coinBalance) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.live_insufficient_coin_msg, coinBalance))
				.setPositiveButton(R.string.live_buy_coin, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity, WalletHomeActivity.class));
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
		dialog.show();
		return dialog;
	}
}
