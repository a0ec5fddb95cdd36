// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: one slice of a pie.
package com.github.mikephil.charting.data;

/**
 * One slice; its share of the pie is its value over the sum of all values.
 */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
