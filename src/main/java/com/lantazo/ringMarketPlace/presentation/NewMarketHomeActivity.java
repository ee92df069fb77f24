package com.lantazo.ringMarketPlace.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The market home; here only how the left menu opens it for a mega sale.
 */
public class NewMarketHomeActivity extends Activity {

    public static void startForMegaSale(Activity activity, long saleId, boolean megaSale) {
        Intent intent = new Intent(activity, NewMarketHomeActivity.class);
        intent.putExtra("saleId", saleId);
        intent.putExtra("megaSale", megaSale);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
