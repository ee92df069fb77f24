/*
 * Two static starters open this screen with the page type under "pageType"; one also passes a
 * title under "name", which is otherwise absent. onCreate only calls the superclass, so neither
 * extra is read here.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen of one kind of page (news portal, media page, ...), opened with the page type and a title.
 */
public class PageBaseActivity extends Activity {

    public static void startPageActivity(Activity activity, int pageType) {
        Intent intent = new Intent(activity, PageBaseActivity.class);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    public static void startPageActivityWithName(Activity activity, int pageType, String name) {
        Intent intent = new Intent(activity, PageBaseActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
