/*
 * Span that draws and measures text in a typeface loaded from app assets, either the fixed display
 * font in the constructor or any path through getTypeface. Both paths share one LRU cache, so each
 * asset file is read once while it stays cached.
 */
package com.velnoren.limited.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

import com.velnoren.limited.App;

public class TypefaceSpans extends MetricAffectingSpan {

    private final static String TYPEFACE_FILE_NAME = "SF-UI-Display-Regular.otf";

    /**
     * An empty path returns Typeface.DEFAULT without touching assets. On a cache miss, the font is
     * loaded through App.getAppContext(), so that context must be set.
     */
    public static Typeface getTypeface(String fontPath){

        if(StringUtils.isNotEmpty(fontPath)) {
            Typeface tf = sTypefaceCache.get(fontPath);
            if (tf == null) {
                tf = Typeface.createFromAsset(App.getAppContext().getAssets(), fontPath);
                sTypefaceCache.put(fontPath, tf);
            }
            return tf;
        } else {
            return Typeface.DEFAULT;
        }
    }

    /**
     * Holds up to 12 typefaces keyed by asset path. Beyond that, the least recently used entry is
     * dropped and reloaded when it is next requested.
     */
    private static final LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(12);

    private Typeface mTypeface;

    public TypefaceSpans(Context context) {

        mTypeface = sTypefaceCache.get(TYPEFACE_FILE_NAME);
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), TYPEFACE_FILE_NAME);

            // Cache the loaded Typeface
            sTypefaceCache.put(TYPEFACE_FILE_NAME, mTypeface);
        }
    }

    /**
     * The typeface is set for measuring as well as drawing, so line widths are computed with the
     * same font that is drawn.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
