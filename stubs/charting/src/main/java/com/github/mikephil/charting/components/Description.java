// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: the chart's description label.
package com.github.mikephil.charting.components;

/**
 * The chart's description; the app only switches it off, and with no text it draws nothing.
 */
public class Description extends ComponentBase {
}
