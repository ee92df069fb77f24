/*
 * Draws a pie chart from a ChartDataSet. Each slice's sweep is 360 times its value divided by the
 * total, laid out clockwise starting at 12 o'clock, inside a circle centred in the view. The
 * circle's radius is half the shorter side times the fill ratio. When selection is enabled,
 * lifting a finger turns the touch point's angle into a slice index using the same
 * clockwise-from-top order. Setting new data clears the selection.
 */
package com.lantazo.filetransfer.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pie chart: each slice an arc in proportion to its value, drawn clockwise from the top in a
 * circle filling the given ratio of the view. With selection on, a tap picks the slice under it.
 */
public class PieChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ChartDataSet data;
    /**
     * A value of 1 makes the circle touch the shorter side of the view, and 0.5 makes it half that
     * size.
     */
    private float fillRatio = 1f;
    private boolean selectionEnabled;
    /**
     * -1 means no slice is selected.
     */
    private int selectedIndex = -1;

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleFillRatio(float ratio) {
        fillRatio = ratio;
        invalidate();
    }

    public void setValueSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
    }

    public void setChartData(ChartDataSet data) {
        this.data = data;
        selectedIndex = -1;
        invalidate();
    }

    public ChartDataSet getChartData() {
        return data;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This guard avoids dividing by a zero total, which happens with no data, an empty list or
        // all-zero values.
        if (data == null || data.getTotal() <= 0) return;
        // For example, a 400×300 view with a ratio of 0.8 gives a radius of 150 × 0.8 = 120,
        // centred at (200, 150).
        float radius = Math.min(getWidth(), getHeight()) / 2f * fillRatio;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // drawArc measures angles clockwise from 3 o'clock, so -90 starts the first slice at 12
        // o'clock.
        float start = -90;
        for (ChartSlice slice : data.getSlices()) {
            // For example, values 1, 1 and 2 give a total of 4 and sweeps of 90, 90 and 180
            // degrees.
            float sweep = 360f * slice.getValue() / data.getTotal();
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When selection is on, returning true for the down and move events keeps the gesture
        // coming to this view, so the up event arrives. When it is off, returning false lets the
        // touch pass to other views.
        if (!selectionEnabled || data == null || data.getTotal() <= 0 || event.getAction() != MotionEvent.ACTION_UP) {
            return selectionEnabled;
        }
        // atan2 in screen coordinates, where y grows downward, gives clockwise degrees from 3
        // o'clock. Adding 90 makes 12 o'clock 0. A tap straight above the centre gives -90 + 90 =
        // 0, and one to the left gives 180 + 90 = 270.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        // This brings the angle into the range 0 to under 360. For example, a tap up and to the
        // left gives -135 + 90 = -45, which becomes 315.
        if (angle < 0) angle += 360;
        float start = 0;
        for (int i = 0; i < data.getSlices().size(); i++) {
            // The running sum of sweeps is the end angle of slice i. With sweeps of 90, 90 and
            // 180, a tap at 100 degrees first falls below the end angle at i=1, so slice 1 is
            // selected.
            start += 360f * data.getSlices().get(i).getValue() / data.getTotal();
            if (angle < start) {
                selectedIndex = i;
                break;
            }
        }
        // The view is redrawn after every handled tap, even when no index was found.
        invalidate();
        return true;
    }
}
