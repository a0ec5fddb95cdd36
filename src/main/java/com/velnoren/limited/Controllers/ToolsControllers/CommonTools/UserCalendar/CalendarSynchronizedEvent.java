/*
 * Carries one final message string, set in the constructor and never changed.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

public class CalendarSynchronizedEvent {
    public final String message;

    public CalendarSynchronizedEvent(String message) {
        this.message = message;
    }
}
