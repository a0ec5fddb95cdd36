package com.velnoren.limited.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out left to right that scrolls and flings sideways. It holds a view for every adapter
 * item (the lists shown are short); on a data change each view is passed back to getView as its
 * convertView. A tap on an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    /** Set once a touch turns into a drag; children then get a cancel. */
    private boolean mDragging;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                mDragging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A mostly vertical first move is left to a scrolling parent.
                if (!mDragging) {
                    if (Math.abs(distanceX) < Math.abs(distanceY)) {
                        return false;
                    }
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, getMaxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // A clickable item view handles its own tap, as in ListView.
                    if (x >= child.getLeft() && x < child.getRight() && !child.isClickable()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        removeAllViewsInLayout();
        scrollTo(0, 0);
        fillViews();
    }

    /**
     * Rebuilds the children from the adapter, reusing the old view at each position.
     */
    private void fillViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        View[] views = new View[count];
        for (int i = 0; i < count; i++) {
            views[i] = mAdapter.getView(i, i < getChildCount() ? getChildAt(i) : null, this);
        }
        removeAllViewsInLayout();
        for (View view : views) {
            LayoutParams params = view.getLayoutParams();
            addViewInLayout(view, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            scrollTo(clampScroll(getChildAt(position).getLeft()), 0);
        }
    }

    /**
     * Children are measured at their own width; the height follows the list's height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int maxHeight = 0;
        int paddingV = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, paddingV, params.height));
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // A shorter list after a data change must not stay scrolled past its end.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int getMaxScroll() {
        int contentRight = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        return Math.max(0, contentRight - getWidth());
    }

    private int clampScroll(int x) {
        return Math.max(0, Math.min(getMaxScroll(), x));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(clampScroll(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Every event goes through the gesture detector once, whether a child or the list handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
