package com.velnoren.limited.views.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the ogaclejapan SmartTabLayout; all tab behaviour, the stl_ attributes and
 * the nested TabProvider come from the library class.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
