/*
 * A plain holder with no Gson annotations, filled field by field through setters. Start and end
 * times are strings and the all-day flag is an int, so the caller converts them into what the
 * calendar write needs.
 */
package com.velnoren.limited.Model.ToolsModels.Calendar;

/**
 * One event to write to the device calendar; the id becomes the SYNC_DATA1 key.
 */
public class CalendarEventSyncModel {

    /**
     * Stays null until setId is called; nothing here checks that it is set.
     */
    private String mId;
    private String mTitle;
    private String mDescription;
    private String mStartTime;
    private String mEndTime;
    /**
     * An int, not a boolean, and starts at 0 until setAllDay is called.
     */
    private int mAllDay;
    private boolean mIsRecurringEvent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public int getAllDay() {
        return mAllDay;
    }

    public void setAllDay(int allDay) {
        mAllDay = allDay;
    }

    public void setIsRecurringEvent(boolean isRecurringEvent) {
        mIsRecurringEvent = isRecurringEvent;
    }
}
