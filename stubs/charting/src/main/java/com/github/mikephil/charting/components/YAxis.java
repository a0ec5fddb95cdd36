// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: a vertical axis.
package com.github.mikephil.charting.components;

/**
 * A y axis, left or right of the content; a data set names the one its values are plotted on.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private boolean mStartAtZero;

    /** When true and no minimum is fixed, the axis starts at 0 instead of the data minimum. */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    @Override
    public float getAxisMinimum(float dataMin) {
        return super.getAxisMinimum(mStartAtZero ? Math.min(0f, dataMin) : dataMin);
    }
}
