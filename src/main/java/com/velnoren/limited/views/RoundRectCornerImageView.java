/*
 * Clips whatever the image view draws to a rounded rectangle the size of the view, with every
 * corner rounded by the same radius. Each draw rebuilds the clip path from the current width and
 * height before the parent class paints the image, so a size change shows on the next draw.
 */
package com.velnoren.limited.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that clips its content to a rectangle with rounded corners.
 * The corner radius is fixed by the radius field.
 *
 * USAGES:
 *
 * <com.velnoren.limited.views.RoundRectCornerImageView
 *      android:layout_width="200dp"
 *      android:layout_height="180dp"
 *      />
 *
 */

public class RoundRectCornerImageView extends AppCompatImageView {
    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }
    private Path path;
    /**
     * Radius in pixels, not dp, used for both the x and y of each corner; nothing in the class
     * changes it, so 18 pixels looks smaller on denser screens.
     */
    private float radius = 18.0f;
    private RectF rect;
    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw paints; drawing first would leave square
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
