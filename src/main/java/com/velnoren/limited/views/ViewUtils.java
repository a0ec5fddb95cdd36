/*
 * Static view helpers: scrolling a NestedScrollView so a nested descendant's top comes into view,
 * the recursive offset walk that supports it, and resolving a drawable from a theme attribute.
 */
package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

public class ViewUtils {

    public static void scrollToView(NestedScrollView scrollView, View view) {

        // Get the deep child offset
        Point childOffset = new Point();
        // The walk starts at the view's own parent, so the view's own left and top are the first
        // offsets added.
        getDeepChildOffset(scrollView, view.getParent(), view, childOffset);

        // Scroll ScrollView to the point where View is located
        scrollView.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Adds each child's left and top relative to its parent, then climbs one level, stopping once
     * the parent is mainParent. Example: a view at top 40 inside a layout at top 100 inside the
     * scroll view gives y = 140. The view must sit below mainParent, since every parent on the way
     * is cast to ViewGroup.
     */
    public static void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    public static Drawable getDrawableFromAttrRes(int attr, Context context){
        // The attribute is resolved against the context's theme; recycle in finally runs after the
        // drawable has been read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getDrawable(0);
        } finally {
            ta.recycle();
        }
    }
}
