/*
 * Returns four weights of one font family as Typeface objects, each by passing its .otf file name
 * to TypefaceSpans.getTypeface; the private constructor leaves only these static getters.
 */
package com.velnoren.limited.utils;

import android.graphics.Typeface;

public class FontUtil {

    private FontUtil() {

    }

    public static Typeface getSFUIDisplay_Medium() {
        return TypefaceSpans.getTypeface("SF-UI-Display-Medium.otf");
    }

    public static Typeface getSFUIDisplay_Regular() {
        return TypefaceSpans.getTypeface("SF-UI-Display-Regular.otf");
    }

    public static Typeface getSFUIDisplay_SemiBold() {
        return TypefaceSpans.getTypeface("SF-UI-Display-Semibold.otf");
    }

    public static Typeface getSFUIDisplay_Bold() {
        return TypefaceSpans.getTypeface("SF-UI-Display-Bold.otf");
    }
}
