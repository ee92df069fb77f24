package com.lantazo.discountzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The discount zone home; here only how the left menu opens it.
 */
public class DiscountHomeActivity extends Activity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DiscountHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
