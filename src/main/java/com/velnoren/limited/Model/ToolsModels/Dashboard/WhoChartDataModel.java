/*
 * Holds chart series under the keys systolic, diastolic, low, high, min and max, each a list of
 * numeric rows that Gson builds from nested JSON arrays. writeToParcel writes no bytes and the
 * parcel constructor reads none, so the two stay in step only while both are empty. Any series
 * added to one must be added to the other in the same order.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class WhoChartDataModel implements Type, Parcelable {

    /**
     * Each inner list is one row of Double values taken from a JSON array of arrays; for example,
     * [[1, 2.5]] becomes one row holding 1.0 and 2.5.
     */
    @SerializedName("systolic")
    @Expose
    private List<List<Double>> systolic = null;
    @SerializedName("diastolic")
    @Expose
    private List<List<Double>> diastolic = null;
    @SerializedName("low")
    @Expose
    private List<List<Double>> low = null;
    @SerializedName("high")
    @Expose
    private List<List<Double>> high = null;
    @SerializedName("min")
    @Expose
    private List<List<Double>> min = null;
    @SerializedName("max")
    @Expose
    private List<List<Double>> max = null;

    /**
     * Reads no fields, so every series keeps its null starting value.
     */
    protected WhoChartDataModel(Parcel in) {
    }

    /**
     * The Android runtime uses this to rebuild instances and arrays; the Parcelable contract
     * requires the field name CREATOR.
     */
    public static final Creator<WhoChartDataModel> CREATOR = new Creator<WhoChartDataModel>() {
        @Override
        public WhoChartDataModel createFromParcel(Parcel in) {
            return new WhoChartDataModel(in);
        }

        @Override
        public WhoChartDataModel[] newArray(int size) {
            return new WhoChartDataModel[size];
        }
    };

    /**
     * Returns the stored list itself, which is null when the key was absent from the JSON or when
     * the instance came from a parcel.
     */
    public List<List<Double>> getSystolic() {
        return systolic;
    }

    public void setSystolic(List<List<Double>> systolic) {
        this.systolic = systolic;
    }

    public List<List<Double>> getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(List<List<Double>> diastolic) {
        this.diastolic = diastolic;
    }

    public List<List<Double>> getLow() {
        return low;
    }

    public void setLow(List<List<Double>> low) {
        this.low = low;
    }

    public List<List<Double>> getHigh() {
        return high;
    }

    public void setHigh(List<List<Double>> high) {
        this.high = high;
    }

    public List<List<Double>> getMin() {
        return min;
    }

    public void setMin(List<List<Double>> min) {
        this.min = min;
    }

    public List<List<Double>> getMax() {
        return max;
    }

    public void setMax(List<List<Double>> max) {
        this.max = max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
