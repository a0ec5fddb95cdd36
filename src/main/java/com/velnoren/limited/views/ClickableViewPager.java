package com.velnoren.limited.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager used under the tool tab strips; the pages handle their own clicks, so it adds nothing
 * to the plain pager's swiping and page selection.
 */
public class ClickableViewPager extends ViewPager {

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
