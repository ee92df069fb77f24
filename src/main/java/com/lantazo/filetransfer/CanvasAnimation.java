/*
 * Holds a frame counter and a stroke paint. Callers call advance() once per frame and draw() on
 * each redraw, and stop when getState() reaches 0.
 */
package com.lantazo.filetransfer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A frame animation drawn over a CanvasAnimationView's image: a ring that widens by one step per
 * frame. getState() is the number of frames left; 0 means it has finished.
 */
public class CanvasAnimation {
    private final int frames;
    private int frame;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasAnimation(int frames, int color) {
        this.frames = frames;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(color);
    }

    public int getState() {
        return frames - frame;
    }

    /** Moves to the next frame, unless the last one has been reached. */
    public void advance() {
        // The cap keeps getState() from going below 0.
        if (frame < frames) frame++;
    }

    /** Draws the current frame's ring, centred on the view, its radius growing with the frame. */
    public void draw(View view, Canvas canvas) {
        float maxRadius = Math.min(view.getWidth(), view.getHeight()) / 2f - paint.getStrokeWidth();
        // The arithmetic stays in float. With frames 4 and a 200x100 view, maxRadius is 50 - 4 =
        // 46, so frame 0 gives 46 * 1 / 5 = 9.2 and the final frame 4 gives the full 46.
        float radius = maxRadius * (frame + 1) / (frames + 1);
        canvas.drawCircle(view.getWidth() / 2f, view.getHeight() / 2f, radius, paint);
    }
}
