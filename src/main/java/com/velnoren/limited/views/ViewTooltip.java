package com.velnoren.limited.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown in a popup above an anchor view, its arrow on the anchor's centre. Built
 * with on(anchor) and the chained setters, then show(). Only one tooltip is on screen at a time
 * through getToolTipView(), which callers close before showing the next.
 */
public class ViewTooltip {

    public enum Position {
        TOP
    }

    private static ViewTooltip sShownTooltip;

    private final View mAnchor;
    private final BubbleLayout mBubble;
    private final TextView mTextView;
    private final float mDensity;
    private int mLayoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mShadow = true;
    private long mDuration;
    private PopupWindow mPopupWindow;
    private final Runnable mHideRunnable = this::closeNow;

    private ViewTooltip(View anchor) {
        mAnchor = anchor;
        Context context = anchor.getContext();
        mDensity = context.getResources().getDisplayMetrics().density;
        mBubble = new BubbleLayout(context);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        int padding = Math.round(10 * mDensity);
        mTextView.setPadding(padding, padding, padding, padding);
        mBubble.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static ViewTooltip on(View anchor) {
        return new ViewTooltip(anchor);
    }

    /**
     * The tooltip now on screen, or null once it has closed.
     */
    public static ViewTooltip getToolTipView() {
        return sShownTooltip;
    }

    /**
     * TOP, the only position, puts the bubble above the anchor.
     */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip withShadow(boolean shadow) {
        mShadow = shadow;
        return this;
    }

    public ViewTooltip text(String text) {
        mTextView.setText(text);
        return this;
    }

    public ViewTooltip textTypeFace(Typeface typeface) {
        mTextView.setTypeface(typeface);
        return this;
    }

    /**
     * @param unit a TypedValue.COMPLEX_UNIT_ constant, e.g. 2 for sp
     */
    public ViewTooltip textSize(int unit, float size) {
        mTextView.setTextSize(unit, size);
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        if (clickToHide) {
            mBubble.setOnClickListener(v -> closeNow());
        }
        return this;
    }

    public ViewTooltip setTextGravity(int gravity) {
        mTextView.setGravity(gravity);
        return this;
    }

    /**
     * Bubble width in pixels; by default it wraps the text, up to the screen width.
     */
    public ViewTooltip setLayoutWidth(int width) {
        mLayoutWidth = width;
        return this;
    }

    /**
     * Closes the tooltip by itself after this many milliseconds; 0, the default, keeps it open.
     */
    public ViewTooltip duration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Does nothing while the anchor is not in a window.
     */
    public void show() {
        if (mAnchor.getWindowToken() == null) {
            return;
        }
        int margin = Math.round(8 * mDensity);
        Point location = mBubble.placeBeside(mAnchor, true, mLayoutWidth, margin, margin);
        mPopupWindow = new PopupWindow(mBubble, mBubble.getMeasuredWidth(), mBubble.getMeasuredHeight());
        mPopupWindow.setElevation(mShadow ? 4 * mDensity : 0);
        mPopupWindow.setOnDismissListener(() -> {
            mBubble.removeCallbacks(mHideRunnable);
            if (sShownTooltip == this) {
                sShownTooltip = null;
            }
        });
        mPopupWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY, location.x, location.y);
        sShownTooltip = this;
        if (mDuration > 0) {
            mBubble.postDelayed(mHideRunnable, mDuration);
        }
    }

    public void closeNow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (sShownTooltip == this) {
            sShownTooltip = null;
        }
    }

    /**
     * A rounded box with a small arrow on its top or bottom edge, holding one content view. Also
     * used by utils.CustomPopupDialog.
     */
    public static class BubbleLayout extends FrameLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mBox = new RectF();
        private final int mArrowSize;
        private final float mRadius;
        private boolean mArrowDown = true;
        private int mArrowX;

        public BubbleLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            mArrowSize = Math.round(8 * density);
            mRadius = 6 * density;
            mPaint.setColor(0xFF3C3C3C);
        }

        public void setColor(int color) {
            mPaint.setColor(color);
            invalidate();
        }

        /**
         * Measures the bubble and returns its screen position above (or below) the anchor,
         * centred on it but kept inside the side margins; the arrow points at the anchor's centre.
         *
         * @param width a width in pixels, or MATCH_PARENT / WRAP_CONTENT
         */
        public Point placeBeside(View anchor, boolean above, int width, int marginLeft, int marginRight) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            mArrowDown = above;
            setPadding(0, above ? 0 : mArrowSize, 0, above ? mArrowSize : 0);

            int available = metrics.widthPixels - marginLeft - marginRight;
            int widthSpec;
            if (width >= 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(Math.min(width, available), MeasureSpec.EXACTLY);
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec(available, width == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            int anchorCentre = anchorLocation[0] + anchor.getWidth() / 2;
            int x = Math.max(marginLeft, Math.min(metrics.widthPixels - marginRight - getMeasuredWidth(), anchorCentre - getMeasuredWidth() / 2));
            mArrowX = anchorCentre - x;
            int y = above ? anchorLocation[1] - getMeasuredHeight() : anchorLocation[1] + anchor.getHeight();
            return new Point(x, y);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            mBox.set(0, mArrowDown ? 0 : mArrowSize, width, mArrowDown ? height - mArrowSize : height);
            mPath.reset();
            mPath.addRoundRect(mBox, mRadius, mRadius, Path.Direction.CW);

            // The arrow stays clear of the rounded corners.
            float arrowX = Math.max(mRadius + mArrowSize, Math.min(width - mRadius - mArrowSize, mArrowX));
            float base = mArrowDown ? mBox.bottom : mBox.top;
            mPath.moveTo(arrowX - mArrowSize, base);
            mPath.lineTo(arrowX, mArrowDown ? height : 0);
            mPath.lineTo(arrowX + mArrowSize, base);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
