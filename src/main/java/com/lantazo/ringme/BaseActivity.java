/*
 * Gives activities helpers that fill the layout's toolbar with a custom bar and make that toolbar
 * the support action bar. setupToolbar does the inflation and the action bar setup. The two setUp
 * methods call it first, then set the title and hook a click listener or a text watcher onto views
 * inside the inflated bar. The activity must already have a content view that holds R.id.toolbar,
 * or findViewById returns null.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
        // Inflating against the toolbar with attachToRoot false gives the bar the toolbar's layout
        // params, and addView then attaches it exactly once.
        toolbar.addView(LayoutInflater.from(activity).inflate(layoutId, toolbar, false));
        // The activity argument is used only for finding and inflating views, while
        // setSupportActionBar always acts on this object, so callers pass themselves.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is turned off so only the custom bar's own title view shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        return toolbar;
    }

    /**
     * Puts the custom bar into the toolbar with the title; the listener hears the bar's back
     * area.
     */
    public Toolbar setUpCustomActionBar(Activity activity, String title, int layoutId, String subtitle, View.OnClickListener listener) {
        Toolbar toolbar = setupToolbar(activity, layoutId);
        ((TextView) toolbar.findViewById(R.id.custom_actionbar_tv_actionbarName)).setText(title);
        toolbar.findViewById(R.id.custom_actionbar_back_selection_with_search_LL).setOnClickListener(listener);
        return toolbar;
    }

    /** Puts the custom bar into the toolbar with the title; the watcher hears the bar's search box. */
    public Toolbar setupCustomActionBarWithSearchEdittext(Activity activity, String title, int layoutId, String subtitle, TextWatcher watcher) {
        Toolbar toolbar = setupToolbar(activity, layoutId);
        ((TextView) toolbar.findViewById(R.id.custom_actionbar_tv_actionbarName)).setText(title);
        ((EditText) toolbar.findViewById(R.id.custom_actionbar_search_box)).addTextChangedListener(watcher);
        return toolbar;
    }

    /** A screen that draws its own top bar: the action bar is hidden. */
    protected void setupLayout() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
