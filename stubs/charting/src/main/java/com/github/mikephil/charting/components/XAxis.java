// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: the horizontal axis.
package com.github.mikephil.charting.components;

/**
 * The x axis; its labels go above or below the content.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
