// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: the view all charts share.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.Arrays;

/**
 * A view that draws its data: subclasses draw the content into the area left after the extra
 * offsets and the legend. Touch settings are kept, but the stand-in has no gestures.
 */
public abstract class Chart<D extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final float[] mExtraOffsets = new float[4];
    protected D mData;
    private Entry[] mHighlighted;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mHighlightPerTap = true;
    /** Share of the data drawn so far along x and y while an animation runs, 0 to 1. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the data and clears the highlight. */
    public void setData(D data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space in dp around the content: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    /** How fast a fling slows down: 0 stops at once, up to 0.999. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Highlights the given entries; null or empty clears the highlight. */
    public void highlightValues(Entry[] entries) {
        mHighlighted = entries == null || entries.length == 0 ? null : entries.clone();
        invalidate();
    }

    protected boolean isHighlighted(Entry entry) {
        return mHighlighted != null && Arrays.asList(mHighlighted).contains(entry);
    }

    /** Draws the data growing from left to right over the given time. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, true);
    }

    /** Draws the data growing from the bottom up over the given time. */
    public void animateY(int durationMillis) {
        animatePhase(durationMillis, false);
    }

    private void animatePhase(int durationMillis, final boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (alongX) {
                mPhaseX = (float) a.getAnimatedValue();
            } else {
                mPhaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(mExtraOffsets[0]), getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]), getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
        if (mLegend.isEnabled()) {
            area.bottom -= drawLegend(canvas, area);
        }
        if (area.width() > 0 && area.height() > 0) {
            drawChart(canvas, area);
        }
    }

    /**
     * Draws one row of a coloured square and the label per labelled data set along the area's
     * bottom; returns the height taken, or 0 when drawn inside the content.
     */
    private float drawLegend(Canvas canvas, RectF area) {
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTypeface(mLegend.getTypeface());
        float size = mPaint.getTextSize();
        float y = area.bottom - dp(mLegend.getYOffset());
        float x = area.left;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x + size * 1.5f, y, mPaint);
            x += size * 1.5f + mPaint.measureText(set.getLabel()) + dp(mLegend.getXEntrySpace());
        }
        return mLegend.isDrawInsideEnabled() ? 0f : size + dp(mLegend.getYOffset() + mLegend.getYEntrySpace());
    }

    /** Draws the data into the given area. */
    protected abstract void drawChart(Canvas canvas, RectF area);
}
