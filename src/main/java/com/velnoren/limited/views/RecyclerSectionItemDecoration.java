package com.velnoren.limited.views;

import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineItemDecorator;

/**
 * Section headers for the milestone and calendar lists. They are drawn the same way as the
 * timeline's (TimelineItemDecorator), including its SectionCallback and half opacity while the
 * subscription box is shown.
 */
public class RecyclerSectionItemDecoration extends TimelineItemDecorator {

    public RecyclerSectionItemDecoration(int headerHeight, boolean sticky, SectionCallback sectionCallback, Boolean isShowSubscriptionBox) {
        super(headerHeight, sticky, sectionCallback, isShowSubscriptionBox);
    }
}
