// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: turns values into label text.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/**
 * Writes axis and value labels; callers override getFormattedValue.
 */
public class ValueFormatter {

    /** The value with at most one decimal, e.g. 12 or 12.5. */
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }
}
