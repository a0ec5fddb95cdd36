/*
 * Holds the subscription status string read by Gson and carries it between Android components as a
 * Parcelable with that one value.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Subscription state sent with the z-score response.
 */
public class Subscription implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Rebuilds the object from the single string that writeToParcel wrote; a null status written
     * there comes back as null.
     */
    protected Subscription(Parcel in) {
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

    /**
     * Android finds this static field by name when unparcelling; newArray only sizes an array of
     * nulls.
     */
    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}
