/*
 * Shows channel categories in a fragment under a header whose back button closes the screen.
 * launch stores the given category list in the intent under the "dtos" key. onCreate inflates the
 * layout and wires the header before attaching the fragment, so the fragment can rely on the
 * header already being set up.
 */
package com.lantazo.channel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lantazo.channel.fragment.ChannelCategoryFragment;
import com.lantazo.channel.utils.model.ChannelCategory;
import com.lantazo.ring.R;

import java.util.ArrayList;

public class ChannelCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    private ChannelCategoryFragment channelCategoryFragment;
    private TextView tvCategoryTitle;

    /**
     * The list goes in as a Serializable extra, so every ChannelCategory in it must serialize when
     * the intent is delivered.
     */
    public static void launch(Context context, ArrayList<ChannelCategory> list) {
        Intent intent = new Intent(context, ChannelCategoryActivity.class);
        intent.putExtra("dtos", list);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_cat_activity_layout);
        initViews();
        // On a fresh start a new fragment is added. After recreation the fragment manager has
        // already restored the old one, so adding another here would stack a second fragment in
        // fragment_holder.
        if (savedInstanceState == null) {
            channelCategoryFragment = new ChannelCategoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_holder, channelCategoryFragment).commit();
        } else {
            channelCategoryFragment = (ChannelCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        }
    }

    private void initViews() {
        findViewById(R.id.discover_back).setOnClickListener(this);
        tvCategoryTitle = (TextView) findViewById(R.id.live_title_text);
        tvCategoryTitle.setText(getResources().getString(R.string.channel_category));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered on this listener, so every other id falls through
        // with no effect.
        switch (v.getId()) {
            case R.id.discover_back:
                finish();
                break;
        }
    }

}
