// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: one stacked bar.
package com.github.mikephil.charting.data;

/**
 * A bar at x made of stacked parts; its y is their sum.
 */
public class BarEntry extends Entry {
    private final float[] mYVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        mYVals = yVals.clone();
    }

    /** The stacked parts, bottom first. */
    public float[] getYVals() {
        return mYVals;
    }

    private static float sum(float[] values) {
        float sum = 0f;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }
}
