/*
 * Holds the detail block of a calendar event as Gson reads it; with getters only, it is fixed once
 * parsed. It carries two sets of times, checkup date with checkup start and end time, and plain
 * start and end time, beside a fullday flag. All dates and times stay strings, so parsing them,
 * and choosing between the two sets, falls to the caller.
 */
package com.velnoren.limited.Model.ToolsModels.Calendar;

import com.google.gson.annotations.SerializedName;

/**
 * Detail of a calendar event: the source record (checkup, jab, own event) with its times.
 */
public class CalendarEventDetailModel {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * A string here, unlike the int status of the response wrappers.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("added_by")
    private String addedBy;
    /**
     * Null when the JSON has no checkup_date key, as every string field here is when its key is
     * missing.
     */
    @SerializedName("checkup_date")
    private String checkupDate;
    @SerializedName("checkup_start_time")
    private String checkupStartTime;
    @SerializedName("checkup_end_time")
    private String checkupEndTime;
    @SerializedName("description")
    private String description;
    @SerializedName("doctor_name")
    private String doctorName;
    @SerializedName("facility_name")
    private String facilityName;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("notes")
    private String notes;
    @SerializedName("time_frame")
    private String timeFrame;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Read from the fullday key; false when absent, since Gson leaves a missing boolean at its
     * default.
     */
    @SerializedName("fullday")
    private boolean fullday;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getCheckupDate() {
        return checkupDate;
    }

    public String getCheckupStartTime() {
        return checkupStartTime;
    }

    public String getCheckupEndTime() {
        return checkupEndTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNotes() {
        return notes;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Named getFullday rather than isFullday, so callers must use this name.
     */
    public boolean getFullday() {
        return fullday;
    }
}
