/*
 * Holds the latest pregnancy values read by Gson and carries them as a Parcelable. Strings go
 * through writeString and the Doubles through writeValue, and the Parcel constructor reads them
 * back in the same six-step order.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Latest values of the pregnancy health card shown in its summary row.
 */
public class Summary implements Parcelable {

    @SerializedName("expected_date")
    private String expectedDate;
    /**
     * bmi, height, hemo and weight are boxed, so a missing key stays null; bloodPress is a single
     * String, not separate systolic and diastolic numbers.
     */
    @SerializedName("bmi")
    private Double bmi;
    @SerializedName("blood_press")
    private String bloodPress;
    @SerializedName("height")
    private Double height;
    @SerializedName("hemo")
    private Double hemo;
    @SerializedName("weight")
    private Double weight;

    protected Summary(Parcel in) {
        expectedDate = in.readString();
        // readValue gives back exactly what writeValue stored, including null.
        bmi = (Double) in.readValue(Double.class.getClassLoader());
        bloodPress = in.readString();
        height = (Double) in.readValue(Double.class.getClassLoader());
        hemo = (Double) in.readValue(Double.class.getClassLoader());
        weight = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expectedDate);
        // writeValue tags the value with its type and accepts null; writeDouble would need an
        // unboxed double and would throw NullPointerException on a null bmi.
        dest.writeValue(bmi);
        dest.writeString(bloodPress);
        dest.writeValue(height);
        dest.writeValue(hemo);
        dest.writeValue(weight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

    public String getExpectedDate() {
        return expectedDate;
    }

    public Double getBmi() {
        return bmi;
    }

    public String getBloodPress() {
        return bloodPress;
    }

    public Double getHeight() {
        return height;
    }

    public Double getHemo() {
        return hemo;
    }

    public Double getWeight() {
        return weight;
    }
}
