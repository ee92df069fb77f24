/*
 * Lists the market's sticker categories in a plain ListView, marks the ones already added, and
 * adds the tapped category through StickerUtils before closing. ids and names are parallel lists
 * filled in the same map order, so a row's position indexes its category id.
 */
package com.lantazo.stickermarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantazo.ring.R;
import com.lantazo.stickermarket.utils.StickerUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The sticker market: the sticker categories, those already added marked. A tap adds the category
 * (the open emoticon panels switch to it) and closes the market.
 */
public class StickerMarketActivity extends Activity {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, StickerMarketActivity.class));
        // Must come directly after startActivity for the slide animations to apply to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the book comments picker layout for its title and list.
        setContentView(R.layout.book_comments_input_picker);
        ((TextView) findViewById(R.id.picker_title)).setText(R.string.book_comments_input_market_title);

        final ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (Map.Entry<Integer, String> category : StickerUtils.getMarketCategories().entrySet()) {
            ids.add(category.getKey());
            // Example: with category 2 added, the second row reads Animals followed by the added
            // label in brackets.
            names.add(StickerUtils.isAdded(category.getKey())
                    ? category.getValue() + " (" + getString(R.string.book_comments_input_added) + ")"
                    : category.getValue());
        }
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping row 1 adds category 2, Animals, because the map keeps insertion
                // order. An already-added category can be tapped again; the set ignores the
                // duplicate, but the listeners still get the event.
                StickerUtils.addCategory(ids.get(position));
                finish();
            }
        });
    }
}
