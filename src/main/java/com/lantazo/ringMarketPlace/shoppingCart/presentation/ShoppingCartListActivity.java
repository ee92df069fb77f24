/*
 * The static startActivity takes the calling activity and does not override
 * Activity.startActivity(Intent). It launches this screen through an explicit Intent with no
 * extras.
 */
package com.lantazo.ringMarketPlace.shoppingCart.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The shopping cart; here only how the home screen opens it.
 */
public class ShoppingCartListActivity extends Activity {

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ShoppingCartListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
