package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.TypefaceSpans;

/**
 * EditText with a font asset set by the customFont attribute. It also reports keys seen before
 * the input method handles them, such as the back key that closes the keyboard.
 */
public class EditTextPlus extends AppCompatEditText {

    private KeyImeChange mKeyImeChangeListener;

    public EditTextPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextPlus);
        String font = typedArray.getString(R.styleable.EditTextPlus_customFont);
        typedArray.recycle();
        if (StringUtils.isNotEmpty(font)) {
            setTypeface(TypefaceSpans.getTypeface(font));
        }
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        mKeyImeChangeListener = listener;
    }

    /**
     * The listener only observes; the key still goes on to the normal handling.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (mKeyImeChangeListener != null) {
            mKeyImeChangeListener.onKeyIme(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }
}
