/*
 * Describes one named action entry with an on/off flag, filled by Gson from the JSON keys
 * active_status, name and action, and passed between Android components as a Parcelable.
 * writeToParcel writes the flag and then the two strings, and the Parcel constructor reads them
 * back in exactly that order. CREATOR is the hook Android uses to call that constructor.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class HealthReportActionList implements Parcelable, Type {

    /**
     * False when the JSON lacks the key, because Gson leaves the boolean default in place.
     */
    @SerializedName("active_status")
    @Expose
    private boolean activeStatus;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("action")
    @Expose
    private String action;

    public boolean isActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is stored as 1 for true and 0 for false.
        parcel.writeByte((byte) (activeStatus ? 1 : 0));
        parcel.writeString(name);
        parcel.writeString(action);
    }

    /**
     * The read order must mirror writeToParcel; swapping the name and action reads would silently
     * exchange their values.
     */
    protected HealthReportActionList(Parcel in){
        this.activeStatus = in.readInt() != 0;
        this.name = in.readString();
        this.action = in.readString();
    }

    public static final Parcelable.Creator<HealthReportActionList> CREATOR = new Parcelable.Creator<HealthReportActionList>() {
        @Override
        public HealthReportActionList createFromParcel(Parcel source) {
            return new HealthReportActionList(source);
        }

        @Override
        public HealthReportActionList[] newArray(int size) {
            return new HealthReportActionList[size];
        }
    };
}
