/*
 * Radio group styled as a row of joined tabs. After inflation it gives every child a state list
 * background that swaps drawables when the child is checked, and a negative one-dp right margin so
 * neighbouring tabs overlap their borders. The color attribute selects the yellow drawable set
 * when it equals yellow in any letter case; otherwise the default set is used.
 */
package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioGroup;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

public class YUITabs extends RadioGroup {
    private final Resources mResources = getResources();
    /**
     * One dp in pixels, truncated to int: density 2.75 gives 2, and any density below 1 gives 0,
     * so the tabs then no longer overlap.
     */
    private final int mDPvalue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mResources.getDisplayMetrics());
    /**
     * Null when built with the one-argument constructor, which leads to the default drawables.
     */
    private String mColor;

    public YUITabs(Context context) {
        super(context);
    }

    public YUITabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UITabs);
        mColor = typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Backgrounds are set once, after the children from XML are attached; children added later
        // keep their own background.
        updateBackground();
    }

    private void updateBackground() {
        int count = super.getChildCount();
        if (count > 0) {

            View child = getChildAt(0);
            // The cast needs children laid out with RadioGroup.LayoutParams; only width, height
            // and weight carry over, and every other margin resets to zero.
            RadioGroup.LayoutParams params = (LayoutParams) child.getLayoutParams();
            RadioGroup.LayoutParams lp = new LayoutParams(params.width, params.height, params.weight);
            lp.setMargins(0, 0, -mDPvalue, 0);
            child.setLayoutParams(lp);

            int activeBackground;
            int background;

            if(StringUtils.isNotEmpty(mColor) && mColor.equalsIgnoreCase("yellow")){
                activeBackground = R.drawable.ytab_active_middle_yellow;
                background = R.drawable.ytab_middle_yellow;
            }else {
                activeBackground = R.drawable.ytab_active_middle;
                background = R.drawable.ytab_middle;
            }

            // The loop covers every child including the first, so the first-child step above is
            // repeated here with the same values.
            for (int i = 0; i < count; i++) {
                createBackground(getChildAt(i), activeBackground, background);
                child = getChildAt(i);
                params = (LayoutParams) child.getLayoutParams();
                lp = new LayoutParams(params.width, params.height, params.weight);
                lp.setMargins(0, 0, -mDPvalue, 0);
                child.setLayoutParams(lp);
            }
        }
    }

    private void createBackground(View view, int activeBackground, int background) {
        // mutate keeps each tab's drawable state apart from other drawables loaded from the same
        // resource.
        Drawable activeDrawable = mResources.getDrawable(activeBackground).mutate();
        Drawable drawable = mResources.getDrawable(background).mutate();

        StateListDrawable states = new StateListDrawable();

        // The unchecked and checked states are disjoint, so exactly one of the two drawables
        // matches any state.
        states.addState(new int[]{-android.R.attr.state_checked}, drawable);
        states.addState(new int[]{android.R.attr.state_checked}, activeDrawable);

        view.setBackground(states);
    }
}
