/*
 * Holds an observation's display text and value as strings parsed by Gson, and moves both through
 * a Parcel as display then value.
 */
package com.velnoren.limited.Model.NEMS.Common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One observation of a newborn examination.
 */
public class NemsTestObservationsModel implements Parcelable {

    /**
     * Android's factory for rebuilding observations and arrays of them from a Parcel.
     */
    public static final Creator<NemsTestObservationsModel> CREATOR = new Creator<NemsTestObservationsModel>() {
        @Override
        public NemsTestObservationsModel createFromParcel(Parcel in) {
            return new NemsTestObservationsModel(in);
        }

        @Override
        public NemsTestObservationsModel[] newArray(int size) {
            return new NemsTestObservationsModel[size];
        }
    };

    @SerializedName("display")
    private String display;
    @SerializedName("value")
    private String value;

    /**
     * Leaves display and value null.
     */
    public NemsTestObservationsModel() {
    }

    /**
     * Reads display then value, the same order writeToParcel uses.
     */
    protected NemsTestObservationsModel(Parcel in) {
        display = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
