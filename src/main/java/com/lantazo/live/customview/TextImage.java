/*
 * Compound view that inflates a layout with a ScrollingTextView over an ImageView. It can take an
 * image drawable from its XML attribute and exposes setters and a getter that act directly on
 * those two inner views.
 */
package com.lantazo.live.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantazo.live.customview.scrollingtextview.ScrollingTextView;
import com.lantazo.ring.R;

/**
 * A class to show a TextView on top of an ImageView
 */
public class TextImage extends FrameLayout {
    private ScrollingTextView dataNumberTextView;
    private Drawable          imageDrawable;
    private ImageView         iv;

    /**
     * Must run before applyAttributes, which writes to iv.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.imageview_with_text_in_top, this);
        dataNumberTextView = (ScrollingTextView) findViewById(R.id.count_text_view);
        iv = (ImageView) findViewById(R.id.imageView);
    }

    /**
     * Code-created instances have no attributes, so the layout's own image stays until setImage is
     * called.
     */
    public TextImage(Context context) {
        super(context);
        initViews(context);
    }

    public TextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute in the TextImage styleable; recycle in finally releases
        // the TypedArray even when reading fails.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextImage);
        try {
            imageDrawable = styledAttributes.getDrawable(0);
        } catch (Exception e) {} finally {
            styledAttributes.recycle();
        }

        // With no drawable attribute, or a failed read, the image from the inflated layout is left
        // as it is.
        if (imageDrawable != null) {
            iv.setImageDrawable(imageDrawable);
        }
    }

    public void setText(String text) {
        dataNumberTextView.setText(text);
    }

    public String getText() {
        return dataNumberTextView.getText().toString();
    }

    public void setImage(int resId) {
        iv.setImageResource(resId);
        invalidate();
    }
}
