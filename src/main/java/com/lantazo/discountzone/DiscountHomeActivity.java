/*
 * Builds the discount zone home: a horizontal category strip above a vertical discount list, each
 * with its own adapter. onCreate registers for both action codes, then sends the category request
 * and the all-discounts request, keeping only the second one's packet id. onReceivedMessage drops
 * failed replies. It turns a 4187 list into Category objects, and any 4186 reply that matches the
 * kept packet id into Discount objects through showDiscounts. The category screen reuses
 * showDiscounts for its own replies.
 */
package com.lantazo.discountzone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.discountzone.adapter.CategoryAdapter;
import com.lantazo.discountzone.adapter.DiscountAdapter;
import com.lantazo.discountzone.model.Category;
import com.lantazo.discountzone.model.Discount;
import com.lantazo.ring.R;
import com.lantazo.ringMarketPlace.MarketPlacePackets;
import com.lantazo.utils.ApiKeys;
import com.lantazo.utils.localization.LocalizedActivity;

import core.net.model.ActionMessage;
import core.network.dispatch.ActionDispatcher;
import core.network.dispatch.ActionReceiveListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The discount zone home: the discount categories (4187, list "catLst") over the discounts of
 * every category (4186, list "dscntLst"); a category opens its own discounts.
 */
public class DiscountHomeActivity extends LocalizedActivity implements ActionReceiveListener {
    private final int[] actions = {4186, 4187};
    private CategoryAdapter categoryAdapter;
    private DiscountAdapter discountAdapter;
    /**
     * Only the discount request's id is kept. Category replies are matched by action code alone,
     * so any successful 4187 reply that reaches this screen is added.
     */
    private String discountPacketId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DiscountHomeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_home);
        findViewById(R.id.actionbar_back_selectionIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.discount_zone_title);
        RecyclerView categories = findViewById(R.id.recycler_category_list);
        categories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryAdapter(this);
        categories.setAdapter(categoryAdapter);
        RecyclerView discounts = findViewById(R.id.recycler_discount_list);
        discounts.setLayoutManager(new LinearLayoutManager(this));
        discountAdapter = new DiscountAdapter(this);
        discounts.setAdapter(discountAdapter);

        // Registered before either request is sent, so neither reply can arrive without a
        // listener.
        ActionDispatcher.getInstance().addActionReceiveListener(actions, this);
        MarketPlacePackets.getCategoryList(0, 20);
        discountPacketId = MarketPlacePackets.getDiscountZoneList(0, 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionDispatcher.getInstance().removeActionReceiveListener(actions, this);
    }

    @Override
    public void onReceivedMessage(ActionMessage message) {
        JSONObject data = message.getJsonObject();
        // One success check covers both actions. A missing key counts as failure, so nothing is
        // added to either adapter.
        if (!data.optBoolean(ApiKeys.success, false)) {
            return;
        }
        if (message.getAction() == 4187) {
            ArrayList<Category> list = new ArrayList<>();
            JSONArray items = data.optJSONArray("catLst");
            // The null check sits in the loop condition, so a reply without "catLst" runs no
            // iterations and hands an empty list to the adapter.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                Category category = new Category();
                // optLong and optString fall back to 0 and "" for missing keys, so a category
                // without a name still becomes a row, with an empty name.
                category.setId(item.optLong("id"));
                category.setName(item.optString(ApiKeys.name));
                category.setImageUrl(item.optString("img"));
                list.add(category);
            }
            categoryAdapter.addCategories(list);
        } else if (message.getClientPacketID().equals(discountPacketId)) {
            showDiscounts(discountAdapter, data);
        }
    }

    /** Adds the discounts of a 4186 answer to the adapter. */
    static void showDiscounts(DiscountAdapter adapter, JSONObject data) {
        ArrayList<Discount> list = new ArrayList<>();
        JSONArray items = data.optJSONArray("dscntLst");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            Discount discount = new Discount();
            discount.setId(item.optLong("id"));
            discount.setName(item.optString(ApiKeys.name));
            discount.setDescription(item.optString("dsc"));
            discount.setCategory(item.optString("catNm"));
            discount.setImageUrl(item.optString("img"));
            discount.setDiscountPercent(item.optInt("dscnt"));
            list.add(discount);
        }
        // The whole batch goes to the adapter in one call; the list is empty when "dscntLst" is
        // missing.
        adapter.addDiscountList(list);
    }

    @Override
    public void onLocalDataReceived(int type, Object object) {
    }
}
