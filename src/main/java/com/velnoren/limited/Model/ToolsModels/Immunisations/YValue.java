/*
 * Keeps one status string per chart box, filled by Gson from "status" and passed between Android
 * components as a Parcelable whose only payload is that string.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One box of an immunisation chart column: the status of one jab due at the column's age.
 */
public class YValue implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;

    public static final Creator<YValue> CREATOR = new Creator<YValue>() {
        @Override
        public YValue createFromParcel(Parcel in) {
            return new YValue(in);
        }

        @Override
        public YValue[] newArray(int size) {
            return new YValue[size];
        }
    };

    /**
     * CREATOR uses this to read back the single string that writeToParcel wrote; there is no
     * public constructor, so instances come from Gson or a Parcel.
     */
    protected YValue(Parcel in) {
        status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStatus() {
        return status;
    }
}
