package com.velnoren.limited.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velnoren.limited.views.ViewTooltip;

/**
 * A dialog drawn as a coloured bubble beside an anchor view, with an arrow pointing at it. Set up
 * through the chained setters, then show().
 */
public class CustomPopupDialog {

    /**
     * Gravity 0 places the bubble above the anchor; any other value places it below.
     */
    public static final int GRAVITY_TOP = 0;

    private final Dialog mDialog;
    private final ViewTooltip.BubbleLayout mBubble;
    private View mAnchor;
    private int mGravity = GRAVITY_TOP;
    private boolean mMatchParent;
    private int mMarginLeft;
    private int mMarginRight;

    public CustomPopupDialog(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBubble = new ViewTooltip.BubbleLayout(activity);
        mDialog.setContentView(mBubble);
    }

    public CustomPopupDialog setLayout(View layout) {
        mBubble.removeAllViews();
        mBubble.addView(layout);
        return this;
    }

    public CustomPopupDialog setBackgroundColor(int color) {
        mBubble.setColor(color);
        return this;
    }

    public CustomPopupDialog setLocationByAttachedView(View anchor) {
        mAnchor = anchor;
        return this;
    }

    public CustomPopupDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public CustomPopupDialog setTouchOutsideDismiss(boolean dismiss) {
        mDialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /**
     * True stretches the bubble across the screen between the margins; false wraps the layout.
     */
    public CustomPopupDialog setMatchParent(boolean matchParent) {
        mMatchParent = matchParent;
        return this;
    }

    /**
     * Pixels kept free between the bubble and the screen's left and right edges.
     */
    public CustomPopupDialog setMarginLeftAndRight(int left, int right) {
        mMarginLeft = left;
        mMarginRight = right;
        return this;
    }

    /**
     * Without an anchor the dialog keeps the window's default, centred place.
     */
    public CustomPopupDialog show() {
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (mAnchor != null) {
            int width = mMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            Point location = mBubble.placeBeside(mAnchor, mGravity == GRAVITY_TOP, width, mMarginLeft, mMarginRight);
            // Screen coordinates, so the status bar is counted as in the anchor's location.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = location.x;
            params.y = location.y;
            params.width = mBubble.getMeasuredWidth();
            params.height = mBubble.getMeasuredHeight();
            window.setAttributes(params);
        }
        mDialog.show();
        return this;
    }
}
