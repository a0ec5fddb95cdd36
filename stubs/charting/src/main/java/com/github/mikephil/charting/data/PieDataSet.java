// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Slices, each in the colour of its index.
 */
public class PieDataSet extends DataSet<PieEntry> {
    private float mSliceSpace;
    private float mSelectionShift = 18f;
    private boolean mDrawIcons = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap in dp between slices. */
    public void setSliceSpace(float space) {
        mSliceSpace = space;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far in dp a highlighted slice moves out. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    /** Entries carry no icons here, so this only records the wish. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }
}
