package com.lantazo.ringme;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantazo.ring.R;

/**
 * The app's plain screens: an AppCompat activity whose layout has a toolbar (id toolbar) that
 * takes a custom action bar layout.
 */
public class BaseActivity extends AppCompatActivity {

    /** Puts the layout into the screen's toolbar, makes it the action bar and returns it. */
    public Toolbar setupToolbar(Activity activity, int layoutId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.addView(LayoutInflater.from(activity).inflate(layoutId, toolbar, false));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }
}
