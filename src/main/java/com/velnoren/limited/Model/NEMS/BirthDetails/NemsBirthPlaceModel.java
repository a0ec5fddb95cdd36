/*
 * Holds a newborn's birth place as three strings parsed by Gson and is Parcelable, writing city,
 * district and country and reading them back in that order.
 */
package com.velnoren.limited.Model.NEMS.BirthDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Place of birth of a newborn.
 */
public class NemsBirthPlaceModel implements Parcelable {

    /**
     * Declared before the fields; Android uses it only to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<NemsBirthPlaceModel> CREATOR = new Creator<NemsBirthPlaceModel>() {
        @Override
        public NemsBirthPlaceModel createFromParcel(Parcel in) {
            return new NemsBirthPlaceModel(in);
        }

        @Override
        public NemsBirthPlaceModel[] newArray(int size) {
            return new NemsBirthPlaceModel[size];
        }
    };

    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("country")
    private String country;

    /**
     * Empty constructor for creating an instance outside a Parcel, leaving all three fields null.
     */
    public NemsBirthPlaceModel() {
    }

    /**
     * Must read in the same order writeToParcel writes, or the values land in the wrong fields.
     */
    protected NemsBirthPlaceModel(Parcel in) {
        city = in.readString();
        district = in.readString();
        country = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(country);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCountry() {
        return country;
    }
}
