/*
 * Holds a professional's name and role as two strings parsed by Gson, and moves them through a
 * Parcel as name then role.
 */
package com.velnoren.limited.Model.NEMS.Common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The healthcare professional named in a newborn record.
 */
public class NemsProfessionalDataModel implements Parcelable {

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NemsProfessionalDataModel> CREATOR = new Creator<NemsProfessionalDataModel>() {
        @Override
        public NemsProfessionalDataModel createFromParcel(Parcel in) {
            return new NemsProfessionalDataModel(in);
        }

        @Override
        public NemsProfessionalDataModel[] newArray(int size) {
            return new NemsProfessionalDataModel[size];
        }
    };

    @SerializedName("name")
    private String name;
    @SerializedName("role")
    private String role;

    /**
     * Gives an instance with both fields null.
     */
    public NemsProfessionalDataModel() {
    }

    /**
     * The read order name, role must stay aligned with writeToParcel, or the two values swap.
     */
    protected NemsProfessionalDataModel(Parcel in) {
        name = in.readString();
        role = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(role);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
