/*
 * Packs the ringbit wallet's data into intent extras and opens the screen; on creation, the screen
 * shows only its title in a single TextView.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lantazo.wallet.model.BitWalletRateDto;
import com.lantazo.wallet.model.CurrencyInfo;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ringbit wallet home: the currency with its balance, the rates, the discount offer and the transfer timer.
 */
public class RingbitHomeActivity extends AppCompatActivity {

    /**
     * This is the only public key; the others are string literals here, so any reader of those
     * extras must repeat them exactly.
     */
    public static final String EXTRA_CURRENCY = "extra_currency";

    /**
     * The rate list goes in as a Parcelable list, so BitWalletRateDto has to be Parcelable; the
     * two times are stored as longs, so they read back only through getLongExtra.
     */
    public static void startActivityWithTimer(Activity activity, ArrayList<BitWalletRateDto> rates, CurrencyInfo currencyInfo,
                                              int discountPercentage, String discountString, String discountFooter,
                                              long serverTime, long transferTime, String transferMessage, String informationMsg) {
        Intent intent = new Intent(activity, RingbitHomeActivity.class);
        intent.putParcelableArrayListExtra("extra_rates", rates);
        intent.putExtra(EXTRA_CURRENCY, currencyInfo);
        intent.putExtra("extra_discount_percentage", discountPercentage);
        intent.putExtra("extra_discount_string", discountString);
        intent.putExtra("extra_discount_footer", discountFooter);
        intent.putExtra("extra_server_time", serverTime);
        intent.putExtra("extra_transfer_time", transferTime);
        intent.putExtra("extra_transfer_message", transferMessage);
        intent.putExtra("extra_information_msg", informationMsg);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        // getTitle gives the label declared for the activity, or whatever setTitle last set.
        titleView.setText(getTitle());
        setContentView(titleView);
    }
}
