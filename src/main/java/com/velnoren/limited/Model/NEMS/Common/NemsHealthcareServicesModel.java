/*
 * Holds who provided a newborn test and its specialty as two strings parsed by Gson, and moves
 * them through a Parcel as providedBy then specialty.
 */
package com.velnoren.limited.Model.NEMS.Common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The healthcare service that provided a newborn test.
 */
public class NemsHealthcareServicesModel implements Parcelable {

    /**
     * Android's factory for single instances and arrays rebuilt from a Parcel.
     */
    public static final Creator<NemsHealthcareServicesModel> CREATOR = new Creator<NemsHealthcareServicesModel>() {
        @Override
        public NemsHealthcareServicesModel createFromParcel(Parcel in) {
            return new NemsHealthcareServicesModel(in);
        }

        @Override
        public NemsHealthcareServicesModel[] newArray(int size) {
            return new NemsHealthcareServicesModel[size];
        }
    };

    @SerializedName("provided_by")
    private String providedBy;
    @SerializedName("specialty")
    private String specialty;

    /**
     * Leaves both fields null.
     */
    public NemsHealthcareServicesModel() {
    }

    /**
     * Reads providedBy before specialty, matching writeToParcel; swapping the order on either side
     * swaps the two values.
     */
    protected NemsHealthcareServicesModel(Parcel in) {
        providedBy = in.readString();
        specialty = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providedBy);
        dest.writeString(specialty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProvidedBy() {
        return providedBy;
    }

    public String getSpecialty() {
        return specialty;
    }
}
