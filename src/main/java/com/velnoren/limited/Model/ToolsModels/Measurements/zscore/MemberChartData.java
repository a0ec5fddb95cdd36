/*
 * Holds three nested float lists, read from the JSON keys height, weight and bmi, each a list of
 * inner float lists. All three start null, so a getter returns null until JSON or a setter
 * supplies a value.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class MemberChartData implements Parcelable, Type {

    /**
     * This class fixes no length for the inner lists, so callers must check each inner list's size
     * before indexing it.
     */
    @SerializedName("height")
    @Expose
    private List<List<Float>> height = null;
    @SerializedName("weight")
    @Expose
    private List<List<Float>> weight = null;
    @SerializedName("bmi")
    @Expose
    private List<List<Float>> bmi = null;

    /**
     * Android looks up this factory by the exact name CREATOR. newArray returns an array of nulls.
     */
    public static final Creator<MemberChartData> CREATOR = new Creator<MemberChartData>() {
        @Override
        public MemberChartData createFromParcel(Parcel in) {
            return new MemberChartData(in);
        }

        @Override
        public MemberChartData[] newArray(int size) {
            return new MemberChartData[size];
        }
    };

    protected MemberChartData(Parcel in) {
    }

    public List<List<Float>> getHeight() {
        return height;
    }

    /**
     * The setters store the given reference as-is, so the caller and this object share one list.
     */
    public void setHeight(List<List<Float>> height) {
        this.height = height;
    }

    public List<List<Float>> getWeight() {
        return weight;
    }

    public void setWeight(List<List<Float>> weight) {
        this.weight = weight;
    }

    public List<List<Float>> getBmi() {
        return bmi;
    }

    public void setBmi(List<List<Float>> bmi) {
        this.bmi = bmi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
