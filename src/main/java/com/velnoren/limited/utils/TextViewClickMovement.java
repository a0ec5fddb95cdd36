/*
 * Movement method for a TextView that, when a finger lifts, maps the touch point to a character
 * offset and looks for a URLSpan there. The first span's URL goes to the listener, which either
 * consumes the tap or lets LinkMovementMethod handle it.
 */
package com.velnoren.limited.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/*Lets a listener handle taps on links before the default link handling*/

public class TextViewClickMovement extends LinkMovementMethod {

    private final String TAG = TextViewClickMovement.class.getSimpleName();

    /**
     * Must be non-null whenever a link is tapped, because it is called without a check.
     */
    private OnLinkClickedListener mOnLinkClickedListener;

    public TextViewClickMovement(OnLinkClickedListener listener) {
        this.mOnLinkClickedListener = listener;
    }

    public interface OnLinkClickedListener {
        boolean onLinkClicked(String url);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        // Only ACTION_UP is inspected, so the down and move events reach LinkMovementMethod
        // unchanged.
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The raw touch point is relative to the view, so padding is subtracted and scroll is
            // added to get layout coordinates. For example, x=50 with 16 left padding and 0 scroll
            // gives 34.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Asks for spans that cover that single offset.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                String url = link[0].getURL();
                // A true result consumes the tap. A false result falls back to the normal link
                // handling.
                if (mOnLinkClickedListener.onLinkClicked(url)){
                    return true;
                }else {
                    return super.onTouchEvent(widget, buffer, event);
                }
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
