// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: values as percentages.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/**
 * Writes a value as a percentage with one decimal, e.g. "42.5 %".
 */
public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f %%", value);
    }
}
