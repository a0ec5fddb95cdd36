package com.velnoren.limited.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnoren.limited.R;

/**
 * A row of dots, one per pager page, with the current page's dot filled in the fill colour.
 */
public class CirclePageIndicator extends View {

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        mFillPaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_cpi_fillColor, 0xFF555555));
        mPagePaint.setColor(typedArray.getColor(R.styleable.CirclePageIndicator_cpi_pageColor, 0xFFBBBBBB));
        mRadius = typedArray.getDimension(R.styleable.CirclePageIndicator_cpi_radius,
                4 * getResources().getDisplayMetrics().density);
        typedArray.recycle();
    }

    /**
     * Follows the pager's page changes. Binding again, as recycled rows do, drops the listener on
     * the earlier pager; the page count is read from the pager's adapter at each draw.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        mCurrentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Dots are one diameter apart, so n dots span (3n - 1) radii.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        int width = (int) Math.ceil(count > 0 ? (3 * count - 1) * mRadius : 0) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // The row is centred in the view, whatever size the layout gives it.
        float rowWidth = (3 * count - 1) * mRadius;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + 3 * mRadius * i, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }
}
