// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: what the x and y axes share.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis: its range (fixed by the caller or taken from the data), its labels and its grid.
 */
public abstract class AxisBase extends ComponentBase {
    private Float mMinimum;
    private Float mMaximum;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private float mGranularity;
    private int mLabelCount = 6;
    private DashPathEffect mGridDashEffect;
    private ValueFormatter mValueFormatter;

    /** Takes double, as callers pass float, double and Double bounds alike. */
    public void setAxisMinimum(double min) {
        mMinimum = (float) min;
    }

    public void setAxisMaximum(double max) {
        mMaximum = (float) max;
    }

    /** The fixed minimum, or dataMin when none is set. */
    public float getAxisMinimum(float dataMin) {
        return mMinimum != null ? mMinimum : dataMin;
    }

    /** The fixed maximum, or dataMax when none is set. */
    public float getAxisMaximum(float dataMax) {
        return mMaximum != null ? mMaximum : dataMax;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Smallest step between two labels, in axis units; 0 for none. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Draws the grid lines dashed: lineLength and spaceLength in px, phase as offset. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashEffect;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter();
        }
        return mValueFormatter;
    }
}
