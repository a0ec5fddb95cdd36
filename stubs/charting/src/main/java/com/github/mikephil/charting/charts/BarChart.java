// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: a bar chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a bar centred on its x, its stack parts one above the other from 0, each
 * part in the set's colour of the same index.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Bars sit on whole x values, so their labels do too.
        getXAxis().setGranularity(1f);
    }

    /** Whether each bar has a full-height shadow bar behind it. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
        invalidate();
    }

    @Override
    protected float getXPadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(set.getBarShadowColor());
                    canvas.drawRect(left, getContentRect().top, right, getContentRect().bottom, mPaint);
                }
                float[] parts = e.getYVals();
                float base = 0f;
                for (int i = 0; i < parts.length; i++) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, py(base + parts[i], set.getAxisDependency()), right, py(base, set.getAxisDependency()), mPaint);
                    base += parts[i];
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(mData.getValueTextColor());
                    mPaint.setTextSize(dp(mData.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mData.getValueFormatter().getFormattedValue(e.getY()), (left + right) / 2, py(e.getY(), set.getAxisDependency()) - dp(3), mPaint);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
    }
}
