/*
 * Holds one eye-chart record and one allergy record, filled from JSON by Gson and passed between
 * components as a Parcelable.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class LastRecords implements Parcelable,Type
{

    @SerializedName("eye_chart")
    @Expose
    private EyeChart eyeChart;

    @SerializedName("allergy")
    @Expose
    private Allergy allergy;

    /**
     * Reads allergy before eyeChart. That is the reverse of the field declaration order but
     * matches writeToParcel, so both sides must keep this order.
     */
    protected LastRecords(Parcel in) {
        allergy = in.readParcelable(Allergy.class.getClassLoader());
        eyeChart = in.readParcelable(EyeChart.class.getClassLoader());
    }

    public static final Creator<LastRecords> CREATOR = new Creator<LastRecords>() {
        @Override
        public LastRecords createFromParcel(Parcel in) {
            return new LastRecords(in);
        }

        @Override
        public LastRecords[] newArray(int size) {
            return new LastRecords[size];
        }
    };

    public EyeChart getEyeChart() {
        return eyeChart;
    }

    public void setEyeChart(EyeChart eyeChart) {
        this.eyeChart = eyeChart;
    }

    public Allergy getAllergy() {
        return allergy;
    }

    public void setAllergy(Allergy allergy) {
        this.allergy = allergy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(allergy, flags);
        dest.writeParcelable(eyeChart, flags);
    }
}
