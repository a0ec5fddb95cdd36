/*
 * Holds one kick-counting schedule record that Gson parses from JSON. It has ids, creation and
 * update stamps, raw and formatted start dates and times, and a reminder time, all as strings,
 * plus a nullable started flag. As a Parcelable, writeToParcel emits the ten strings and then one
 * byte for the flag. The Parcel constructor reads them back in the same sequence, and CREATOR
 * calls that constructor.
 */
package com.velnoren.limited.Model.ToolsModels.KickCounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class KickCountSchedulerModel implements Parcelable, Type {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("added_by")
    @Expose
    private String addedBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("formatted_start_date")
    @Expose
    private String formattedStartDate;
    @SerializedName("formatted_start_time")
    @Expose
    private String formattedStartTime;
    @SerializedName("kick_counter_start_date")
    @Expose
    private String kickCounterStartDate;
    @SerializedName("kick_counter_start_time")
    @Expose
    private String kickCounterStartTime;
    @SerializedName("pregnancy_id")
    @Expose
    private String pregnancyId;
    @SerializedName("reminder_time")
    @Expose
    private String reminderTime;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * A boxed Boolean, so a missing JSON key stays null and is distinct from false. The parcel
     * code preserves this three-way state.
     */
    @SerializedName("is_kick_counting_started")
    @Expose
    private Boolean isKickCountingStarted;

    /**
     * Reads the strings in the same order writeToParcel writes them, with id first and updatedAt
     * last. A new field has to be inserted at the same position in both methods.
     */
    protected KickCountSchedulerModel(Parcel in) {
        id = in.readString();
        addedBy = in.readString();
        createdAt = in.readString();
        formattedStartDate = in.readString();
        formattedStartTime = in.readString();
        kickCounterStartDate = in.readString();
        kickCounterStartTime = in.readString();
        pregnancyId = in.readString();
        reminderTime = in.readString();
        updatedAt = in.readString();
        // Decodes the flag byte: 0 gives null, 1 gives true, and any other value gives false.
        // Example: false is written as 2; 2 is not 0, and 2 == 1 is false, so Boolean.FALSE comes
        // back.
        byte tmpIsKickCountingStarted = in.readByte();
        isKickCountingStarted = tmpIsKickCountingStarted == 0 ? null : tmpIsKickCountingStarted == 1;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<KickCountSchedulerModel> CREATOR = new Creator<KickCountSchedulerModel>() {
        @Override
        public KickCountSchedulerModel createFromParcel(Parcel in) {
            return new KickCountSchedulerModel(in);
        }

        @Override
        public KickCountSchedulerModel[] newArray(int size) {
            return new KickCountSchedulerModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFormattedStartDate() {
        return formattedStartDate;
    }

    public void setFormattedStartDate(String formattedStartDate) {
        this.formattedStartDate = formattedStartDate;
    }

    public String getFormattedStartTime() {
        return formattedStartTime;
    }

    public void setFormattedStartTime(String formattedStartTime) {
        this.formattedStartTime = formattedStartTime;
    }

    public String getKickCounterStartDate() {
        return kickCounterStartDate;
    }

    public void setKickCounterStartDate(String kickCounterStartDate) {
        this.kickCounterStartDate = kickCounterStartDate;
    }

    public String getKickCounterStartTime() {
        return kickCounterStartTime;
    }

    public void setKickCounterStartTime(String kickCounterStartTime) {
        this.kickCounterStartTime = kickCounterStartTime;
    }

    public String getPregnancyId() {
        return pregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        this.pregnancyId = pregnancyId;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Can return null when the flag was absent from the JSON or was parcelled as null. Unboxing
     * that result into a boolean would throw a NullPointerException.
     */
    public Boolean getIsKickCountingStarted() {
        return isKickCountingStarted;
    }

    public void setIsKickCountingStarted(Boolean isKickCountingStarted) {
        this.isKickCountingStarted = isKickCountingStarted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(addedBy);
        dest.writeString(createdAt);
        dest.writeString(formattedStartDate);
        dest.writeString(formattedStartTime);
        dest.writeString(kickCounterStartDate);
        dest.writeString(kickCounterStartTime);
        dest.writeString(pregnancyId);
        dest.writeString(reminderTime);
        dest.writeString(updatedAt);
        // Encodes the three states in one byte (null as 0, true as 1, false as 2) to match the
        // decoding in the Parcel constructor.
        dest.writeByte((byte) (isKickCountingStarted == null ? 0 : isKickCountingStarted ? 1 : 2));
    }
}
