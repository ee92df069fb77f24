/*
 * start passes the chosen basket to this screen as a Serializable extra under "basketDetails". The
 * receiver reads it back with getSerializableExtra and casts it to BasketDetails.
 */
package com.lantazo.ringMarketPlace.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantazo.ringMarketPlace.model.BasketDetails;

/**
 * The wish list of a basket; here only how the home screen opens it.
 */
public class MarketWishListActivity extends Activity {

    public static void start(Activity activity, BasketDetails basketDetails) {
        Intent intent = new Intent(activity, MarketWishListActivity.class);
        intent.putExtra("basketDetails", basketDetails);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
