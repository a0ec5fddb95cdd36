/*
 * Text view that reads the TextViewPlus styleable attributes once at construction to place
 * relative compound drawables and set a typeface. Only constructors taking an AttributeSet exist,
 * and with null attributes nothing is applied.
 */
package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.TypefaceSpans;

public class TextViewPlus extends AppCompatTextView {

    /**
     * Returns true at all times, not only inside the layout editor.
     */
    @Override
    public boolean isInEditMode() {
        return true;
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }
    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);

                // Compound Drawables
                Drawable drawableStart = typedArray.getDrawable(3);
                // Drawables are read by their position in the styleable array; an unset attribute
                // gives null, and a null side is left without a drawable.
                Drawable drawableEnd = typedArray.getDrawable(2);
                Drawable drawableBottom = typedArray.getDrawable(1);
                Drawable drawableTop = typedArray.getDrawable(4);

                // Relative placement puts start and end on opposite sides in right-to-left
                // layouts; intrinsic bounds size each drawable to its own dimensions.
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);

                // Font
                String font = typedArray.getString(0);
                // A missing font attribute yields a null name, which is passed on unchanged.
                Typeface typeface = TypefaceSpans.getTypeface(font);
                setTypeface(typeface);

            } finally {
                // Recycling in finally returns the typed array even when reading an attribute
                // throws.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }
}
