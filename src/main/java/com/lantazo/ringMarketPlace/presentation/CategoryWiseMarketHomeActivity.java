/*
 * start sends the category id as a long extra under "categoryId" and the name under "name". A
 * reader must fetch the id with getLongExtra, because an int lookup of a long value returns its
 * default instead.
 */
package com.lantazo.ringMarketPlace.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A market category's home; here only how the left menu opens it.
 */
public class CategoryWiseMarketHomeActivity extends Activity {

    public static void start(Activity activity, long categoryId, String name) {
        Intent intent = new Intent(activity, CategoryWiseMarketHomeActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
