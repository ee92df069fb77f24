/*
 * Shows the outcome of a discount request that arrives as a serialized DiscountResult. On success
 * the title is a green congratulation and otherwise a red apology, with the result's message below
 * and the store image when one is given. start() stores the result under the class name of
 * DiscountResult and initViews reads it back with the same key, so both sides must change
 * together. The back arrow and the OK button both close the screen.
 */
package com.lantazo.discountzone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantazo.discountzone.model.DiscountResult;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.utils.SessionUtils;
import com.lantazo.utils.localization.LocalizedActivity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class DiscountSuccessActivity extends LocalizedActivity implements View.OnClickListener {

    private ImageView backIV, storeImageIV;
    private TextView titleTV, successTitleTV, successMessageTV;
    private Button okButton;

    /**
     * Stays null when the launching intent has no result extra; the title, message and image then
     * keep whatever the layout defines.
     */
    private DiscountResult discountResult;


    private void initActionBar() {
        backIV = (ImageView) findViewById(R.id.actionbar_back_selectionIV);
        backIV.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.actionbar_title);
        titleTV.setText(R.string.discount_zone);
    }

    private void initViews() {
        successTitleTV = (TextView) findViewById(R.id.success_title_tv);
        successMessageTV = (TextView) findViewById(R.id.success_message_tv);
        storeImageIV = (ImageView) findViewById(R.id.store_profile_image_iv);
        okButton = (Button) findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            discountResult = (DiscountResult) intent.getSerializableExtra(DiscountResult.class.getName());
            if (discountResult != null) {
                if (discountResult.isSuccess()) {
                    successTitleTV.setText(getString(R.string.congrats_txt));
                    successTitleTV.setTextColor(ContextCompat.getColor(App.getContext(), R.color.green_following_button));
                } else {
                    successTitleTV.setText(getString(R.string.sorry_txt));
                    successTitleTV.setTextColor(ContextCompat.getColor(App.getContext(), R.color.rng_red));
                }
                successMessageTV.setText(discountResult.getMessage());
                // The image path is relative and gets the image server base URL in front of it. A
                // null or empty path hides the view with GONE, so it takes no layout space.
                if (!TextUtils.isEmpty(discountResult.getImageUrl())) {
                    String url = SessionUtils.getImageServerBaseUrl() + discountResult.getImageUrl();
                    storeImageIV.setVisibility(View.VISIBLE);
                    DrawableRequestBuilder request = Glide
                            .with(App.getContext())
                            .load(url);
                    // SOURCE keeps the original downloaded data in the disk cache, not resized
                    // copies.
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                    request.into(storeImageIV);
                } else {
                    storeImageIV.setVisibility(View.GONE);
                }
            }

        }
    }

    public static void start(Context context, DiscountResult discountResult) {
        Intent intent = new Intent(context, DiscountSuccessActivity.class);
        intent.putExtra(DiscountResult.class.getName(), discountResult);
        // With SINGLE_TOP an instance already at the top of the stack is reused rather than a new
        // one created. This class reads the extra only in onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
            case R.id.ok_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init methods look views up with findViewById, so they must run after the layout is
        // set.
        setContentView(R.layout.activity_discount_success);
        initActionBar();
        initViews();
    }
}
