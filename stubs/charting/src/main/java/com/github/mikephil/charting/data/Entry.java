// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: one point of a data set.
package com.github.mikephil.charting.data;

/**
 * One value y at position x.
 */
public class Entry {
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
