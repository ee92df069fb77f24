/*
 * An ImageView that, while a CanvasAnimation is set, draws its image into a reused ARGB_8888
 * bitmap, lets the animation paint over it, and then copies the bitmap to the screen; with no
 * animation set it draws as a plain ImageView.
 */
package com.lantazo.filetransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CanvasAnimationView extends ImageView {

    private CanvasAnimation animation;
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public CanvasAnimationView(Context context) {
        this(context, null);
    }

    public CanvasAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanvasAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getCanvasAnimation() != null) {
            // The buffer is created lazily at the view's size on its first draw, and keeps that
            // size until setCanvasAnimation discards it.
            if (buffer == null) {
                buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(buffer);
            }

            bufferCanvas.drawColor(0);
            super.onDraw(bufferCanvas);

            // The animation draws after the image, so it lands on top of it inside the buffer.
            getCanvasAnimation().draw(this, bufferCanvas);
            canvas.drawBitmap(buffer, 0, 0, null);

        } else
            super.onDraw(canvas);
    }

    public CanvasAnimation getCanvasAnimation() {
        return animation;
    }

    /**
     * Recycling frees the old bitmap's pixels, and the next onDraw allocates a fresh buffer and
     * canvas.
     */
    public void setCanvasAnimation(CanvasAnimation param) {
        animation = param;

        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        bufferCanvas = null;
    }

    public void stopAnimation() {
        // Does nothing when no animation is set or its state is 0; otherwise it advances the
        // animation and invalidates the view so onDraw repaints with it.
        if (getCanvasAnimation() == null || getCanvasAnimation().getState() == 0)
            return;

        getCanvasAnimation().advance();
        invalidate();
    }
}
