/*
 * Holds a timeline item as Gson reads it from JSON: five strings, a nullable Integer sequence and
 * a nullable Boolean defaultImageExists. The Parcelable code writes four strings, then the Integer
 * with a presence byte, then the Boolean as one three-state byte, and then the last string. The
 * constructor reads the same slots in the same order, so that nulls survive the round trip.
 */
package com.velnoren.limited.Model.ToolsModels.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SystemTimelineModel implements Parcelable, Type {

    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Wrapper types keep the difference between a missing JSON value and 0 or false, and the
     * parcel code preserves that difference.
     */
    @SerializedName("sequence")
    @Expose
    private Integer sequence;
    @SerializedName("default_image_exists")
    @Expose
    private Boolean defaultImageExists;
    @SerializedName("est_date")
    @Expose
    private String estDate;

    protected SystemTimelineModel(Parcel in) {
        Id = in.readString();
        name = in.readString();
        duration = in.readString();
        category = in.readString();
        // A flag byte of 0 means sequence was null. Otherwise an int follows.
        if (in.readByte() == 0) {
            sequence = null;
        } else {
            sequence = in.readInt();
        }
        byte tmpDefaultImageExists = in.readByte();
        // Decodes three states from one byte: 0 gives null, 1 gives true, and any other byte gives
        // false. For example, the byte 2 written for false reads back as false.
        defaultImageExists = tmpDefaultImageExists == 0 ? null : tmpDefaultImageExists == 1;
        estDate = in.readString();
    }

    public static final Creator<SystemTimelineModel> CREATOR = new Creator<SystemTimelineModel>() {
        @Override
        public SystemTimelineModel createFromParcel(Parcel in) {
            return new SystemTimelineModel(in);
        }

        @Override
        public SystemTimelineModel[] newArray(int size) {
            return new SystemTimelineModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeString(category);
        // Mirrors the constructor: byte 0 alone for null, or byte 1 followed by the int.
        if (sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sequence);
        }
        // Encodes null as 0, true as 1 and false as 2, so a single byte carries all three states
        // without a separate presence flag.
        dest.writeByte((byte) (defaultImageExists == null ? 0 : defaultImageExists ? 1 : 2));
        // estDate comes last on both sides, after the Boolean byte.
        dest.writeString(estDate);
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Boolean getDefaultImageExists() {
        return defaultImageExists;
    }

    public void setDefaultImageExists(Boolean defaultImageExists) {
        this.defaultImageExists = defaultImageExists;
    }

    public String getEstDate() {
        return estDate;
    }

    public void setEstDate(String estDate) {
        this.estDate = estDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
