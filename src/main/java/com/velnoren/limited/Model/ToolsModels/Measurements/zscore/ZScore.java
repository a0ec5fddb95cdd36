/*
 * Keeps the three z-scores as Strings exactly as the JSON gives them, so no number parsing happens
 * here. Gson fills them, and the Parcelable methods copy them through a Parcel in the fixed order
 * weight, height, bmi.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The child's latest z-scores for weight, height and BMI, as text.
 */
public class ZScore implements Parcelable {

    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("bmi")
    @Expose
    private String bmi;

    /**
     * Reads in the same weight, height, bmi order that writeToParcel writes; because all three are
     * Strings, a change of order would swap values silently instead of failing.
     */
    protected ZScore(Parcel in) {
        weight = in.readString();
        height = in.readString();
        bmi = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weight);
        dest.writeString(height);
        dest.writeString(bmi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZScore> CREATOR = new Creator<ZScore>() {
        @Override
        public ZScore createFromParcel(Parcel in) {
            return new ZScore(in);
        }

        @Override
        public ZScore[] newArray(int size) {
            return new ZScore[size];
        }
    };

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }

    public String getBmi() {
        return bmi;
    }
}
