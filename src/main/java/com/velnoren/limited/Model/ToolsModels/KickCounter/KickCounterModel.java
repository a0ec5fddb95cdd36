/*
 * Holds one kick-counting session record that Gson parses from JSON: ids, raw and formatted start
 * and end times, a duration string, the kick date, the kick count, and pregnancy day and week
 * data. As a Parcelable, it writes the strings directly. Each of the three nullable Integer fields
 * is written as a presence marker, followed by an int only when a value exists. The Parcel
 * constructor reads the same sequence back, and CREATOR calls it.
 */
package com.velnoren.limited.Model.ToolsModels.KickCounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class KickCounterModel implements Parcelable, Type {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("added_by")
    @Expose
    private String addedBy;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("formatted_end_time")
    @Expose
    private String formattedEndTime;
    @SerializedName("formatted_start_time")
    @Expose
    private String formattedStartTime;
    /**
     * A boxed Integer, so a missing kick_count stays null. Callers that unbox getKickCount into an
     * int must check for null first.
     */
    @SerializedName("kick_count")
    @Expose
    private Integer kickCount;
    @SerializedName("kick_date")
    @Expose
    private String kickDate;
    @SerializedName("pregnancy_days")
    @Expose
    private Integer pregnancyDays;
    @SerializedName("pregnancy_id")
    @Expose
    private String pregnancyId;
    /**
     * Boxed in the same way as pregnancyDays and kickCount, and parcelled with the same
     * presence-marker scheme.
     */
    @SerializedName("pregnancy_week")
    @Expose
    private Integer pregnancyWeek;
    @SerializedName("pregnancy_week_day")
    @Expose
    private String pregnancyWeekDay;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The interleaving of strings
     * and nullable ints matters because a Parcel is a plain sequence of values with no field
     * names.
     */
    protected KickCounterModel(Parcel in) {
        id = in.readString();
        addedBy = in.readString();
        createdAt = in.readString();
        duration = in.readString();
        endTime = in.readString();
        formattedEndTime = in.readString();
        formattedStartTime = in.readString();
        // A 0 marker means the writer had null and wrote no int, so readInt must be skipped here.
        // Reading an int anyway would misalign every later read, starting with kickDate.
        if (in.readByte() == 0) {
            kickCount = null;
        } else {
            // Example: a kickCount of 12 was written as marker 1 followed by the int 12, so this
            // branch reads 12.
            kickCount = in.readInt();
        }
        kickDate = in.readString();
        // Uses the same presence-marker check for pregnancyDays, which sits between kickDate and
        // pregnancyId in the stream.
        if (in.readByte() == 0) {
            pregnancyDays = null;
        } else {
            pregnancyDays = in.readInt();
        }
        pregnancyId = in.readString();
        // Uses the same presence-marker check for pregnancyWeek, which sits between pregnancyId
        // and pregnancyWeekDay.
        if (in.readByte() == 0) {
            pregnancyWeek = null;
        } else {
            pregnancyWeek = in.readInt();
        }
        pregnancyWeekDay = in.readString();
        startTime = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<KickCounterModel> CREATOR = new Creator<KickCounterModel>() {
        @Override
        public KickCounterModel createFromParcel(Parcel in) {
            return new KickCounterModel(in);
        }

        @Override
        public KickCounterModel[] newArray(int size) {
            return new KickCounterModel[size];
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFormattedEndTime() {
        return formattedEndTime;
    }

    public void setFormattedEndTime(String formattedEndTime) {
        this.formattedEndTime = formattedEndTime;
    }

    public String getFormattedStartTime() {
        return formattedStartTime;
    }

    public void setFormattedStartTime(String formattedStartTime) {
        this.formattedStartTime = formattedStartTime;
    }

    public Integer getKickCount() {
        return kickCount;
    }

    public void setKickCount(Integer kickCount) {
        this.kickCount = kickCount;
    }

    public String getKickDate() {
        return kickDate;
    }

    public void setKickDate(String kickDate) {
        this.kickDate = kickDate;
    }

    public Integer getPregnancyDays() {
        return pregnancyDays;
    }

    public void setPregnancyDays(Integer pregnancyDays) {
        this.pregnancyDays = pregnancyDays;
    }

    public String getPregnancyId() {
        return pregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        this.pregnancyId = pregnancyId;
    }

    public Integer getPregnancyWeek() {
        return pregnancyWeek;
    }

    public void setPregnancyWeek(Integer pregnancyWeek) {
        this.pregnancyWeek = pregnancyWeek;
    }

    public String getPregnancyWeekDay() {
        return pregnancyWeekDay;
    }

    public void setPregnancyWeekDay(String pregnancyWeekDay) {
        this.pregnancyWeekDay = pregnancyWeekDay;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(addedBy);
        dest.writeString(createdAt);
        dest.writeString(duration);
        dest.writeString(endTime);
        dest.writeString(formattedEndTime);
        dest.writeString(formattedStartTime);
        // A null writes only a 0 marker. A value writes 1 and then the int, so a count of 12
        // becomes marker 1 and then 12. The Parcel constructor relies on the marker to know
        // whether an int follows.
        if (kickCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(kickCount);
        }
        dest.writeString(kickDate);
        // Uses the same marker scheme for pregnancyDays. Its position after kickDate must match
        // the constructor's reads.
        if (pregnancyDays == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pregnancyDays);
        }
        dest.writeString(pregnancyId);
        // Uses the same marker scheme for pregnancyWeek, placed after pregnancyId as the
        // constructor expects.
        if (pregnancyWeek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pregnancyWeek);
        }
        // The last three strings close the record and must stay last to match the final reads in
        // the Parcel constructor.
        dest.writeString(pregnancyWeekDay);
        dest.writeString(startTime);
        dest.writeString(updatedAt);
    }
}
