package com.velnoren.limited.Adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item decoration - reserve space at the bottom of each item and draw
 * a circle indicator for the items.
 *
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    private int colorActive = 0xFFF5A623;
    private int colorInactive = 0xFFCBC0B0;
    public void setColorActive(int colorActive) {
        this.colorActive = colorActive;
    }

    public void setColorInActive(int colorInActive) {
        this.colorInactive = colorInActive;
    }
    /**
     * Height of the space the indicator takes up at the bottom of the view.
     */
    private final int mIndicatorHeight;

    /**
     * Indicator stroke width.
     */
    private final float mIndicatorStrokeWidth;

    /**
     * Indicator diameter.
     */
    private final float mIndicatorItemLength;

    /**
     * Padding between indicators.
     */
    private final float mIndicatorItemPadding;

    /**
     * Some more natural animation interpolation
     */
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final Paint mPaint = new Paint();

    public CirclePagerIndicatorDecoration() {

        // DP is read from the system display metrics once per process, so dimensions follow the
        // device density, not the hosting context's configuration.
        final float density = DP;
        // With density 2.0 this reserves 32 px below each item; getItemOffsets and the vertical
        // centring both use this value.
        mIndicatorHeight = (int) (16 * density);

        mIndicatorStrokeWidth = 5 * density;
        mIndicatorItemLength = 5 * density;
        mIndicatorItemPadding = 10 * density;

        // Stroke width equals the diameter, so each STROKE circle is drawn with a ring as thick as
        // the circle itself.
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Assumes an adapter is attached; a null adapter would throw here.
        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        final float totalLength = mIndicatorItemLength * itemCount;
        // With 4 items at density 2: circles 4*10=40 px, gaps 3*20=60 px, total 100 px, centred in
        // the parent width.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        // Inactive dots are drawn first so the active dot paints over its matching inactive dot.
        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item counts as active, so this only tracks paging when each item fills
        // the width; it needs a LinearLayoutManager or the cast fails.
        final int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        // findViewByPosition is assumed non-null for a position just reported as visible.
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        // progress runs from 0 to 1 as the active item slides left; at 0.5 the highlight sits
        // halfway to the next dot.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress);
    }

    /**
     * Dots are placed by centre x, starting at indicatorStartX and spaced one diameter plus one
     * padding apart.
     */
    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(colorInactive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the circle for every item
            c.drawCircle(start, indicatorPosY,mIndicatorItemLength/2,  mPaint);
            start += itemWidth;
        }
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress) {
        mPaint.setColor(colorActive);

        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        // With no swipe the highlight sits exactly on its dot; otherwise it is shifted toward the
        // next dot by progress times one dot step.
        if (progress == 0F) {
            // no swipe, draw a normal indicator
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart, indicatorPosY,mIndicatorItemLength/2,  mPaint);
        }
        else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            // calculate partial offset
            float partialLength = mIndicatorItemLength * progress + mIndicatorItemPadding * progress;

            // draw the highlight shifted by the swipe progress
            c.drawCircle(highlightStart + partialLength, indicatorPosY, mIndicatorItemLength/2,  mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves space under every item for the indicator strip drawn in onDrawOver.
        outRect.bottom = mIndicatorHeight;
    }

    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
}
