/*
 * Reports taps and long presses on RecyclerView rows by feeding intercepted touch events into a
 * GestureDetector. A completed tap calls ClickListener.onClick, and a held press calls
 * onLongClick. Each call receives the child view under the finger and its adapter position.
 * Interception is always declined, so the RecyclerView keeps scrolling and the rows keep their own
 * touch handling.
 */
package com.velnoren.limited.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on RecyclerView rows into ClickListener calls with the row's adapter
 * position. Touches still reach the rows.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;
    private final ClickListener mClickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        mClickListener = clickListener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes the detector's onTouchEvent report true at the end
                // of a tap.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires from the detector's own timer, so the row is looked up from
                // the press event. The position can be RecyclerView.NO_POSITION for a row that is
                // being removed.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mClickListener != null) {
                    mClickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector answers true only at the end of a tap.
        if (child != null && mClickListener != null && mGestureDetector.onTouchEvent(e)) {
            mClickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture with the RecyclerView, so this listener's
        // onTouchEvent is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
