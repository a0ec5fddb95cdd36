// Stand-in for MPAndroidChart (com.github.mikephil.charting), not on Maven Central: charts on x and y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis and a left and right y axis. Each axis spans its fixed minimum and
 * maximum, or else the data's; the axes draw their grid lines and labels, and subclasses draw
 * the data through px and py.
 */
public abstract class BarLineChartBase<D extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<D> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final RectF mContent = new RectF();
    private final float[] mXRange = new float[2];
    private final float[] mLeftRange = new float[2];
    private final float[] mRightRange = new float[2];
    private boolean mDrawGridBackground = true;
    /**
     * The touch, drag, scale, pinch-zoom, highlight-per-drag and double-tap-to-zoom flags are only
     * stored and never read, so their setters change nothing in this stub, unlike MPAndroidChart,
     * where they turn the chart's gestures on and off.
     */
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mHighlightPerDrag = true;
    private boolean mDoubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Whether the content area gets a light grey background. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /** Space in x units left of the first and right of the last entry when x is not fixed. */
    protected float getXPadding() {
        return 0f;
    }

    /** The x pixel of an x value. */
    protected float px(float x) {
        return mContent.left + (x - mXRange[0]) / (mXRange[1] - mXRange[0]) * mContent.width();
    }

    /** The y pixel of a y value on the given axis, scaled by the y animation phase. */
    protected float py(float y, YAxis.AxisDependency axis) {
        float[] range = axis == YAxis.AxisDependency.RIGHT ? mRightRange : mLeftRange;
        return mContent.bottom - (y - range[0]) / (range[1] - range[0]) * mContent.height() * mPhaseY;
    }

    protected RectF getContentRect() {
        return mContent;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float[] bounds = mData.getBounds();
        setRange(mXRange, mXAxis, bounds[0] - getXPadding(), bounds[1] + getXPadding());
        setRange(mLeftRange, mAxisLeft, bounds[2], bounds[3]);
        setRange(mRightRange, mAxisRight, bounds[2], bounds[3]);

        mContent.set(area);
        float xLabelHeight = labelSpace(mXAxis, "0", false);
        // Half a y label's height on the other side keeps the outermost y label inside the view.
        float yLabelHalf = dp(Math.max(mAxisLeft.getTextSize(), mAxisRight.getTextSize())) / 2f;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            mContent.bottom -= xLabelHeight;
            mContent.top += yLabelHalf;
        } else {
            mContent.top += xLabelHeight;
            mContent.bottom -= yLabelHalf;
        }
        mContent.left += labelSpace(mAxisLeft, widestLabel(mAxisLeft, mLeftRange), true);
        mContent.right -= labelSpace(mAxisRight, widestLabel(mAxisRight, mRightRange), true);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, mLeftRange, mContent.left, Paint.Align.RIGHT, -dp(4));
        drawYAxis(canvas, mAxisRight, mRightRange, mContent.right, Paint.Align.LEFT, dp(4));
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restore();
    }

    /** Draws the data sets inside the content rect. */
    protected abstract void drawData(Canvas canvas);

    private static void setRange(float[] range, AxisBase axis, float dataMin, float dataMax) {
        range[0] = axis.getAxisMinimum(dataMin);
        range[1] = axis.getAxisMaximum(dataMax);
        if (range[1] <= range[0]) {
            range[1] = range[0] + 1f;
        }
    }

    /** Label values from the minimum up, labelCount of them, on multiples of the granularity. */
    private static float[] labelValues(AxisBase axis, float[] range) {
        // The step here is the span split evenly into labelCount - 1 parts, then only snapped to
        // the granularity, e.g. 0 to 10 with 6 labels and granularity 1 gives step 2 and labels 0,
        // 2, 4, 6, 8, 10; MPAndroidChart instead rounds the interval to a round decimal number, so
        // its labels can differ.
        float step = (range[1] - range[0]) / (axis.getLabelCount() - 1);
        float first = range[0];
        float granularity = axis.getGranularity();
        if (granularity > 0f) {
            step = Math.max(granularity, Math.round(step / granularity) * granularity);
            first = (float) Math.ceil(range[0] / granularity) * granularity;
        }
        int count = (int) Math.floor((range[1] - first) / step + 1e-4f) + 1;
        float[] values = new float[Math.max(0, count)];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + i * step;
        }
        return values;
    }

    private String widestLabel(AxisBase axis, float[] range) {
        String widest = "";
        for (float value : labelValues(axis, range)) {
            String label = axis.getValueFormatter().getFormattedValue(value);
            widest = label.length() > widest.length() ? label : widest;
        }
        return widest;
    }

    private float labelSpace(AxisBase axis, String widest, boolean horizontal) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        applyText(axis);
        return (horizontal ? mPaint.measureText(widest) : mPaint.getTextSize()) + dp(8);
    }

    private void applyText(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTypeface(axis.getTypeface());
        mPaint.setColor(axis.getTextColor());
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float x, Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        for (float value : labelValues(axis, range)) {
            float y = mContent.bottom - (value - range[0]) / (range[1] - range[0]) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint(axis);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                applyText(axis);
                mPaint.setTextAlign(align);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x + textOffset, y + mPaint.getTextSize() / 3, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint(axis);
            mPaint.setPathEffect(null);
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContent.bottom : mContent.top;
        for (float value : labelValues(mXAxis, mXRange)) {
            float x = px(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                gridPaint(mXAxis);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                applyText(mXAxis);
                mPaint.setTextAlign(Paint.Align.CENTER);
                float textY = bottom ? lineY + mPaint.getTextSize() + dp(4) : lineY - dp(4);
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(value), x, textY, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            gridPaint(mXAxis);
            mPaint.setPathEffect(null);
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
    }

    /**
     * Grid and axis lines are always drawn in gray at 0.75 dp in this stub, with only the dash
     * effect taken from the axis, whereas MPAndroidChart takes their colour and width from the
     * axis's grid and axis-line settings.
     */
    private void gridPaint(AxisBase axis) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.75f));
        mPaint.setColor(Color.GRAY);
        mPaint.setPathEffect(axis.getGridDashPathEffect());
    }
}
