/*
 * Holds one check-up plan and its tests, read by Gson and passed through an Android Parcel;
 * setters let a caller build or edit a plan field by field. The Parcel constructor and
 * writeToParcel walk seventeen strings and then the tests list in one shared order, so a plan
 * rebuilt from a Parcel comes back with itemType 0. The class also implements
 * java.lang.reflect.Type, which adds no method to write, since Type's only method has a default.
 */
package com.velnoren.limited.Model.ToolsModels.CheckupPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One check-up plan of a member with its tests. itemType is local (list row type), not JSON,
 * and not parcelled.
 */
public class CheckupPlanModel implements Parcelable, Type {
    /**
     * Matches status only on the exact string; String.equals is case sensitive, so "completed"
     * would not match.
     */
    public static final String STATUS_COMPLETED = "Completed";

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("checkup_date")
    @Expose
    private String checkupDate;
    @SerializedName("checkup_start_time")
    @Expose
    private String checkupStartTime;
    @SerializedName("checkup_end_time")
    @Expose
    private String checkupEndTime;
    @SerializedName("doctor_name")
    @Expose
    private String doctorName;
    @SerializedName("facility_name")
    @Expose
    private String facilityName;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_text")
    @Expose
    private String statusText;
    @SerializedName("status_color_code")
    @Expose
    private String statusColorCode;
    @SerializedName("time_frame")
    @Expose
    private String timeFrame;
    @SerializedName("added_by")
    @Expose
    private String addedBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Starts null and stays null when the JSON has no tests key; writeTypedList then records null,
     * so the Parcel copy is null too.
     */
    @SerializedName("tests")
    @Expose
    private List<CheckupTestModel> tests = null;

    private int itemType;

    /**
     * Lets Android rebuild plans, and arrays of them, from a Parcel; the Parcelable contract looks
     * this field up by the name CREATOR.
     */
    public static final Creator<CheckupPlanModel> CREATOR = new Creator<CheckupPlanModel>() {
        @Override
        public CheckupPlanModel createFromParcel(Parcel in) {
            return new CheckupPlanModel(in);
        }

        @Override
        public CheckupPlanModel[] newArray(int size) {
            return new CheckupPlanModel[size];
        }
    };

    /**
     * Gives an empty plan for Gson and for callers that build one through the setters.
     */
    public CheckupPlanModel() {
    }

    /** Reads in writeToParcel's order. */
    protected CheckupPlanModel(Parcel in) {
        // status comes after notes and before statusText, as in writeToParcel; moving any line
        // here without the same move there shifts every later string into the wrong field.
        id = in.readString();
        memberId = in.readString();
        title = in.readString();
        description = in.readString();
        checkupDate = in.readString();
        checkupStartTime = in.readString();
        checkupEndTime = in.readString();
        doctorName = in.readString();
        facilityName = in.readString();
        notes = in.readString();
        status = in.readString();
        statusText = in.readString();
        statusColorCode = in.readString();
        timeFrame = in.readString();
        addedBy = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        // Rebuilds each test with CheckupTestModel.CREATOR; a list written as null comes back
        // null.
        tests = in.createTypedArrayList(CheckupTestModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(memberId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(checkupDate);
        dest.writeString(checkupStartTime);
        dest.writeString(checkupEndTime);
        dest.writeString(doctorName);
        dest.writeString(facilityName);
        dest.writeString(notes);
        dest.writeString(status);
        dest.writeString(statusText);
        dest.writeString(statusColorCode);
        dest.writeString(timeFrame);
        dest.writeString(addedBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Written last so that the constructor's createTypedArrayList, which also runs last, finds
        // it in place.
        dest.writeTypedList(tests);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCheckupDate() {
        return checkupDate;
    }

    public void setCheckupDate(String checkupDate) {
        this.checkupDate = checkupDate;
    }

    public String getCheckupStartTime() {
        return checkupStartTime;
    }

    public void setCheckupStartTime(String checkupStartTime) {
        this.checkupStartTime = checkupStartTime;
    }

    public String getCheckupEndTime() {
        return checkupEndTime;
    }

    public void setCheckupEndTime(String checkupEndTime) {
        this.checkupEndTime = checkupEndTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Returned as sent; this class neither checks nor parses the color code.
     */
    public String getStatusColorCode() {
        return statusColorCode;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    /**
     * addedBy, createdAt and updatedAt have setters but no getters in this class.
     */
    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns the list itself, so changes to it change the plan; it may be null.
     */
    public List<CheckupTestModel> getTests() {
        return tests;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Besides Java's default of 0, this setter is the only source of itemType's value.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
