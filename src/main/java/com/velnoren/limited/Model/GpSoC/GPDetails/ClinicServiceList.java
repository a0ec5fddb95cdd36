/*
 * Holds one titled entry with a description, filled by Gson from the JSON keys "title" and
 * "description" and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel carry the two strings by position, title first, so both must change together.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicServiceList implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Reads title, then description, in the order writeToParcel writes them; a null string written
     * by writeString comes back as null.
     */
    protected ClinicServiceList(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    /**
     * Gson and callers use this constructor; both fields stay null until they are set or
     * deserialized.
     */
    public ClinicServiceList() {

    }

    public static final Creator<ClinicServiceList> CREATOR = new Creator<ClinicServiceList>() {
        @Override
        public ClinicServiceList createFromParcel(Parcel in) {
            return new ClinicServiceList(in);
        }

        @Override
        public ClinicServiceList[] newArray(int size) {
            return new ClinicServiceList[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public String toString() {
        return "ClinicServiceList{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
