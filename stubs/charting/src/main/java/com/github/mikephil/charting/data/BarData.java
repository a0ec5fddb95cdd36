// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: the data of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;

public class BarData extends ChartData<IBarDataSet> {
    private static final float BAR_WIDTH = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    /** Width of a bar in x-axis units. */
    public float getBarWidth() {
        return BAR_WIDTH;
    }
}
