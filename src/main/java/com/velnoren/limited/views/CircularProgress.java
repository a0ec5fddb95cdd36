/*
 * Draws an indeterminate spinner: a 270-degree stroked arc whose start angle is taken from the
 * uptime clock. The constructor sets up the single Paint from the theme's accent colour with a 3dp
 * round-capped stroke. onMeasure asks for 48dp. onDraw fits a square inside the padding, draws the
 * arc at the current angle, and schedules the next frame while the view is shown.
 */
package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate spinner: an arc in the theme's accent colour turning once a second while shown.
 */
public class CircularProgress extends View {

    private static final long TURN_MILLIS = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final float mDensity = getResources().getDisplayMetrics().density;

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Falls back to opaque grey when the theme does not define colorAccent.
        mPaint.setColor(typedArray.getColor(0, 0xFF808080));
        typedArray.recycle();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * mDensity);
    }

    /**
     * 48dp unless the layout gives a size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 48dp under UNSPECIFIED, takes an EXACTLY size as given, and lowers
        // 48dp to an AT_MOST limit when that limit is smaller.
        int size = Math.round(48 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke paints outside the path, so the box is inset by half the stroke width to
        // keep the stroke from being clipped at the square's edges.
        float inset = mPaint.getStrokeWidth() / 2;
        // This is the largest square in the padded area, centred on both axes. For example, 120x80
        // with no padding gives side 80, left 20 and top 0.
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        mBounds.set(left + inset, top + inset, left + side - inset, top + side - inset);

        // The angle comes from the clock rather than a counter, so a late frame jumps ahead
        // instead of slowing the turn. For example, uptime 12250 ms leaves 250 of 1000, which
        // gives 90 degrees.
        float angle = 360f * (SystemClock.uptimeMillis() % TURN_MILLIS) / TURN_MILLIS;
        canvas.drawArc(mBounds, angle, 270, false, mPaint);
        // Drawing stops by itself once the view is hidden or detached.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
