/*
 * An activity whose creation only runs the base Activity setup with the saved state.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The wallet home that the toolbar's wallet action opens.
 */
public class HomeWalletActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
