/*
 * Draws a 90-degree stroked arc inside the view's bounds. While the view is shown, it moves the
 * arc's start angle on by 10 degrees each frame and asks for the next frame, so the arc spins
 * without a separate animator. setIndicatorColor only changes the paint's colour and redraws.
 */
package com.lantazo.filetransfer.customloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: a quarter arc in the indicator colour that turns while the view is shown.
 */
public class CustomLoaderIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public CustomLoaderIndicatorView(Context context) {
        this(context, null);
    }

    public CustomLoaderIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // The oval is inset by the whole stroke width on every side, so the stroke, which
        // straddles the oval's edge, stays inside the view.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 90, false, paint);
        if (isShown()) {
            // The modulo keeps the angle in 0..350: from 350 the next frame is 0. Once the view is
            // no longer shown, no further frame is requested, so the spin stops until something
            // redraws the view.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
