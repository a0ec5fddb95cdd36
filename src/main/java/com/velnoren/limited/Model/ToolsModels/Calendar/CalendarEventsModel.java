/*
 * A plain holder that is not parcelled or annotated for Gson. Each constructor fills either a
 * month key or a CalendarEventModel, and the setters can fill the other.
 */
package com.velnoren.limited.Model.ToolsModels.Calendar;

public class CalendarEventsModel {

    private CalendarEventModel mCalendarEventModel;
    private String mMonthKey;

    /**
     * Leaves mCalendarEventModel null, while the other constructor leaves mMonthKey null.
     */
    public CalendarEventsModel(String monthKey) {
        mMonthKey = monthKey;
    }

    public CalendarEventsModel(CalendarEventModel calendarEventModel) {
        mCalendarEventModel = calendarEventModel;
    }

    public CalendarEventModel getCalendarEventModel() {
        return mCalendarEventModel;
    }

    public void setCalendarEventModel(CalendarEventModel calendarEventModel) {
        mCalendarEventModel = calendarEventModel;
    }

    public String getMonthKey() {
        return mMonthKey;
    }

    public void setMonthKey(String monthKey) {
        mMonthKey = monthKey;
    }
}
