/*
 * Describes one upcoming kick count schedule, decoded by Gson from eight string keys and sent
 * between components as a Parcelable. Every field is a String, so the parcel is simply eight
 * writeString calls that the Parcel constructor reads back in the same sequence. Null fields
 * round-trip as null through writeString and readString. No date or time value is parsed here:
 * created_at, kick_date, start_time and the preformatted start time are all kept as the raw text
 * of the reply.
 */
package com.velnoren.limited.Model.ToolsModels.KickCounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Implementing java.lang.reflect.Type adds nothing to override here.
 */
public class KickCounterUpcomingScheduleModel implements Parcelable, Type {
    public static final Creator<KickCounterUpcomingScheduleModel> CREATOR = new Creator<KickCounterUpcomingScheduleModel>() {
        @Override
        public KickCounterUpcomingScheduleModel createFromParcel(Parcel in) {
            return new KickCounterUpcomingScheduleModel(in);
        }

        @Override
        public KickCounterUpcomingScheduleModel[] newArray(int size) {
            return new KickCounterUpcomingScheduleModel[size];
        }
    };
    /**
     * Maps the JSON key _id, with its leading underscore, onto the plain field id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("added_by")
    @Expose
    private String addedBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Kept alongside start_time as a separate string, so code that displays a time can use this
     * value as given without formatting start_time itself.
     */
    @SerializedName("formatted_start_time")
    @Expose
    private String formattedStartTime;
    @SerializedName("kick_date")
    @Expose
    private String kickDate;
    @SerializedName("pregnancy_id")
    @Expose
    private String pregnancyId;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;


    /**
     * The read order must match writeToParcel exactly: id, addedBy, createdAt, formattedStartTime,
     * kickDate, pregnancyId, startTime, updatedAt.
     */
    protected KickCounterUpcomingScheduleModel(Parcel in) {
        id = in.readString();
        addedBy = in.readString();
        createdAt = in.readString();
        formattedStartTime = in.readString();
        kickDate = in.readString();
        pregnancyId = in.readString();
        startTime = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Adding a field needs a matching readString at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(addedBy);
        dest.writeString(createdAt);
        dest.writeString(formattedStartTime);
        dest.writeString(kickDate);
        dest.writeString(pregnancyId);
        dest.writeString(startTime);
        dest.writeString(updatedAt);
    }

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

    public String getFormattedStartTime() {
        return formattedStartTime;
    }

    public void setFormattedStartTime(String formattedStartTime) {
        this.formattedStartTime = formattedStartTime;
    }

    public String getKickDate() {
        return kickDate;
    }

    public void setKickDate(String kickDate) {
        this.kickDate = kickDate;
    }

    public String getPregnancyId() {
        return pregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        this.pregnancyId = pregnancyId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
