/*
 * Shows one category's discounts. start packs the id and the name into the intent. onCreate sets
 * the title and the list, registers for action 4186, sends the request and keeps its client packet
 * id. Replies arrive in onReceivedMessage, which accepts only the one carrying that packet id and
 * a true success flag and hands it to DiscountHomeActivity.showDiscounts to fill the adapter. The
 * listener is removed again in onDestroy.
 */
package com.lantazo.discountzone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.discountzone.adapter.DiscountAdapter;
import com.lantazo.ring.R;
import com.lantazo.ringMarketPlace.MarketPlacePackets;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.localization.LocalizedActivity;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

/**
 * The discounts of one category: the category's name as title over the list of its stores, asked
 * for with the category's id (4186, cat_id).
 */
public class CategorizedDiscountItemListActivity extends LocalizedActivity implements ActionReceiveListener {
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_SEARCH_KEY = "extra_search_key";
    public static final String EXTRA_CATEGORY_NAME = "extra_category_name";

    /**
     * This is the same action code the home screen listens on, so this screen also receives the
     * home screen's 4186 replies; packetId tells them apart.
     */
    private final int[] actions = {4186};
    private DiscountAdapter adapter;
    /**
     * The client packet id of this screen's own request; it is null until onCreate sends the
     * request.
     */
    private String packetId;

    public static void start(Context context, long categoryId, String searchKey, String categoryName) {
        Intent intent = new Intent(context, CategorizedDiscountItemListActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_SEARCH_KEY, searchKey);
        intent.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorized_discount_item_list);
        findViewById(R.id.actionbar_back_selectionIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));
        RecyclerView list = findViewById(R.id.recycler_discount_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountAdapter(this);
        list.setAdapter(adapter);
        // Registered before the request goes out, so even a quick reply already has a listener.
        ActionDispatcher.getInstance().addActionReceiveListener(actions, this);
        // A missing id extra reads as 0, the same value the home screen passes in that position.
        packetId = MarketPlacePackets.getDiscountZoneList(0, 0, 0, getIntent().getLongExtra(EXTRA_CATEGORY_ID, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionDispatcher.getInstance().removeActionReceiveListener(actions, this);
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        // The packet id is checked first, so a reply sent for another screen is dropped even when
        // it succeeded. optBoolean defaults to false, so a reply with no success key counts as
        // failed.
        if (message.getClientPacketID().equals(packetId) && message.getJsonObject().optBoolean(ApiKeys.success, false)) {
            DiscountHomeActivity.showDiscounts(adapter, message.getJsonObject());
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
    }
}
