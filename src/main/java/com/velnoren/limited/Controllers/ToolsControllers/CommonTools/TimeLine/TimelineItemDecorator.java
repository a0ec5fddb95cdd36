/*
 * Reserves vertical space above RecyclerView items and draws section header labels over the list.
 * getItemOffsets gives each item that starts a section the header height as its top gap, and every
 * other item 20dp, or 0 for position 0. onDrawOver reuses one inflated header view: for each
 * visible child it sets the header text from the callback and draws it above that child. The
 * subscription flag comes from the constructor or updateIsShowSubscription and dims the header to
 * half opacity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

public class TimelineItemDecorator extends RecyclerView.ItemDecoration {
    /**
     * Top gap in pixels for items where isSection is true; drawHeader does not use it and
     * positions headers from the measured header height.
     */
    private final int headerOffset;
    /**
     * When true, drawHeader clamps the header's top at 0 so a header whose item has scrolled up
     * stays pinned to the list's top edge.
     */
    private final boolean sticky;

    private final SectionCallback sectionCallback;

    /**
     * Created on the first onDrawOver and never re-measured, so it keeps the parent width measured
     * at that moment; its text is overwritten for each child before drawing.
     */
    private View headerView;
    private TextViewPlus header;
    Boolean showSubscriptionBox;

    public TimelineItemDecorator(int headerHeight, boolean sticky, SectionCallback sectionCallback, Boolean isShowSubscriptionBox) {
        headerOffset = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
        this.showSubscriptionBox = isShowSubscriptionBox;
    }

    public void updateIsShowSubscription(boolean isShowSubscription) {
        this.showSubscriptionBox = isShowSubscription;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        if (sectionCallback.isSection(pos)) {
            outRect.top = headerOffset;
        } else {
            // A first item that is not a section start gets no gap; later non-section items are
            // separated by 20dp.
            if (pos == 0) {
                outRect.top = Utils.dpToPx(0);
            } else {
                outRect.top = Utils.dpToPx(20);
            }
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Inflating, finding the text view and measuring must all happen before the loop, because
        // draw needs a laid-out view with a non-zero size.
        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            header = headerView.findViewById(R.id.list_item_section_text);
            fixLayoutSize(headerView, parent);
        }

        // Starts empty, so the first non-empty title is always drawn. With visible titles "A",
        // "A", "B" and only the first child a section start, headers are drawn over children 0 and
        // 2 and skipped for child 1.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            final int position = parent.getChildAdapterPosition(child);
            CharSequence title = sectionCallback.getSectionHeader(position);

            header.setText(title);
            // Alpha is applied to both the container and the text view, before the draw that
            // follows.
            if (showSubscriptionBox) {
                headerView.setAlpha((float) .5);
                header.setAlpha((float) .5);
            } else {
                headerView.setAlpha(1);
                header.setAlpha(1);
            }

            // An empty title is never drawn; a repeated title is drawn again only when the child
            // itself starts a section.
            if (title.length() > 0 && (!previousHeader.equals(title) || sectionCallback.isSection(position))) {
                drawHeader(c, child, headerView);
                previousHeader = title;
            }
        }
    }

    private void drawHeader(Canvas c, View child, View headerView) {

        c.save();
        if (sticky) {
            // Example with 5dp as 15px: child top 10 and header height 60 give max(0, -35) = 0, so
            // the header sits at the top edge instead of going off-screen.
            c.translate(0, Math.max(0, child.getTop() - headerView.getHeight() + Utils.dpToPx(5)));
        } else {
            c.translate(0, child.getTop() - headerView.getHeight());
        }

        headerView.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_section_text, parent, false);
    }

    /**
     * Measures the header view to make sure its size is greater than 0 and will be drawn
     */
    private void fixLayoutSize(View view, ViewGroup parent) {

        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Height is UNSPECIFIED so the header can take the height its own layout asks for.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // Laid out at origin 0,0; drawHeader places the header on screen by translating the
        // canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface SectionCallback {
        boolean isSection(int position);

        boolean isSectionContainsDesc(int position);

        CharSequence getSectionHeader(int position);
    }
}
