// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A labelled list of entries with its colours.
 */
public interface IDataSet<E extends Entry> {
    List<E> getEntries();

    String getLabel();

    /** The colour of the index-th entry (or stack part); colours repeat when there are fewer. */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    YAxis.AxisDependency getAxisDependency();
}
