/*
 * Pairs one eye chart with a list of allergies, filled from JSON by Gson and passed between
 * components as a Parcelable.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class HealthCardWidget implements Type, Parcelable
{

    @SerializedName("eye_chart")
    @Expose
    private EyeChart eyeChart;
    @SerializedName("allergies")
    @Expose
    private List<Allergy> allergies = null;

    /**
     * Reads the eye chart and then the allergy list, the same order writeToParcel writes them. A
     * null chart or a null list comes back as null.
     */
    protected HealthCardWidget(Parcel in) {
        eyeChart = in.readParcelable(EyeChart.class.getClassLoader());
        allergies = in.createTypedArrayList(Allergy.CREATOR);
    }

    /**
     * HealthCardResponse rebuilds its widget list through this creator via createTypedArrayList,
     * so changes to the parcel layout here affect that class too.
     */
    public static final Creator<HealthCardWidget> CREATOR = new Creator<HealthCardWidget>() {
        @Override
        public HealthCardWidget createFromParcel(Parcel in) {
            return new HealthCardWidget(in);
        }

        @Override
        public HealthCardWidget[] newArray(int size) {
            return new HealthCardWidget[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(eyeChart, flags);
        dest.writeTypedList(allergies);
    }

    public EyeChart getEyeChart() {
        return eyeChart;
    }

    public void setEyeChart(EyeChart eyeChart) {
        this.eyeChart = eyeChart;
    }

    public List<Allergy> getAllergies() {
        return allergies;
    }

    public void setAllergies(List<Allergy> allergies) {
        this.allergies = allergies;
    }

}
