/*
 * A pie-chart slice whose value, colour and label are fixed when it is built. The colour is a
 * packed ARGB int that is passed straight to Paint.
 */
package com.lantazo.filetransfer.chartview;

/**
 * One slice of a pie chart: its value, colour and label.
 */
public class ChartSlice {
    private final float value;
    private final int color;
    private final String label;

    public ChartSlice(float value, int color, String label) {
        this.value = value;
        this.color = color;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
