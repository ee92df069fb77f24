/*
 * startForMegaSale accepts any Context and passes the category id as a long and the mega-sale flag
 * as a boolean under the public EXTRA_ keys, so readers can use the same constants. onCreate sets
 * the shared titled_screen layout and fills its title view with the mega-sale string.
 */
package com.lantazo.ringMarketPlace.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.ring.R;

/**
 * The market home; startForMegaSale opens it on a mega-sale category.
 */
public class NewMarketHomeActivity extends AppCompatActivity {

    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_MEGA_SALE = "mega_sale";

    public static void startForMegaSale(Context context, long categoryId, boolean megaSale) {
        Intent intent = new Intent(context, NewMarketHomeActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_MEGA_SALE, megaSale);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is looked up after setContentView, because before that call findViewById
        // would return null.
        setContentView(R.layout.titled_screen);
        ((TextView) findViewById(R.id.titled_screen_title)).setText(getString(R.string.market_mega_sale_title));
    }
}
