/*
 * Holds one event of the events list with its detail block nested as CalendarEventDetailModel. The
 * JSON fields have getters only, while itemType and monthKey have setters, so they are the only
 * values callers change after parsing.
 */
package com.velnoren.limited.Model.ToolsModels.Calendar;

import com.google.gson.annotations.SerializedName;

/**
 * One calendar event of the events list; item type and month key are set by the list, not the
 * JSON.
 */
public class CalendarEventModel {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("role")
    private String role;
    @SerializedName("start")
    private String start;
    /**
     * false when the recurring key is absent.
     */
    @SerializedName("recurring")
    private boolean recurring;
    @SerializedName("event_detail")
    private CalendarEventDetailModel eventDatail;

    /**
     * transient keeps Gson from reading or writing this field; it stays 0 until setItemType is
     * called.
     */
    private transient int itemType;
    /**
     * Also transient, so it is null until setMonthKey is called.
     */
    private transient String monthKey;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getRole() {
        return role;
    }

    public String getStart() {
        return start;
    }

    public boolean getRecurring() {
        return recurring;
    }

    public CalendarEventDetailModel getEventDatail() {
        return eventDatail;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMonthKey() {
        return monthKey;
    }

    public void setMonthKey(String monthKey) {
        this.monthKey = monthKey;
    }
}
