/*
 * Holds the length and weight unit strings taken from JSON and carries them between Android
 * components as a Parcelable. Both fields are written and read back in the same fixed order.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class MetricSystemModel implements Type, Parcelable {
    @SerializedName("length_unit")
    @Expose
    private String mLengthUnit;
    @SerializedName("weight_unit")
    @Expose
    private String mWeightUnit;

    /**
     * Reads the length unit and then the weight unit, as writeToParcel writes them. Changing the
     * order on one side only would swap the two, for example turning a length unit into the weight
     * unit.
     */
    protected MetricSystemModel(Parcel in) {
        mLengthUnit = in.readString();
        mWeightUnit = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static and
     * final.
     */
    public static final Creator<MetricSystemModel> CREATOR = new Creator<MetricSystemModel>() {
        @Override
        public MetricSystemModel createFromParcel(Parcel in) {
            return new MetricSystemModel(in);
        }

        @Override
        public MetricSystemModel[] newArray(int size) {
            return new MetricSystemModel[size];
        }
    };

    public String getLengthUnit() {
        return mLengthUnit;
    }

    public void setLengthUnit(String mLengthUnit) {
        this.mLengthUnit = mLengthUnit;
    }

    public String getWeightUnit() {
        return mWeightUnit;
    }

    public void setWeightUnit(String mWeightUnit) {
        this.mWeightUnit = mWeightUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLengthUnit);
        dest.writeString(mWeightUnit);
    }
}
