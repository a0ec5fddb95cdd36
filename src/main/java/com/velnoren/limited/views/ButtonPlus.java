package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TypefaceSpans;

/**
 * Button with a font asset set by the customFont attribute.
 */
public class ButtonPlus extends AppCompatButton {

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonPlus);
        String font = typedArray.getString(R.styleable.ButtonPlus_customFont);
        typedArray.recycle();
        // Without the attribute the theme's typeface and text style stay as they are.
        if (StringUtils.isNotEmpty(font)) {
            setTypeface(TypefaceSpans.getTypeface(font));
        }
    }
}
