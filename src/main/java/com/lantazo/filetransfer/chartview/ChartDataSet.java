/*
 * Holds the slices of a pie chart. PieChartView divides each slice's value by the total to get its
 * share of the circle.
 */
package com.lantazo.filetransfer.chartview;

import java.util.List;

/**
 * The slices of a pie chart and their sum.
 */
public class ChartDataSet {
    private final List<ChartSlice> slices;

    public ChartDataSet(List<ChartSlice> slices) {
        this.slices = slices;
    }

    public List<ChartSlice> getSlices() {
        return slices;
    }

    /**
     * The sum is computed again on every call. An empty list gives 0, which PieChartView treats as
     * nothing to draw.
     */
    public float getTotal() {
        float total = 0;
        for (ChartSlice slice : slices) total += slice.getValue();
        return total;
    }
}
