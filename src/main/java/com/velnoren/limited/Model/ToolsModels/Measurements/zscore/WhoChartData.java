/*
 * Holds seven float series, read from the JSON keys zscore_-3 through zscore_3, plus month labels
 * as strings. Gson fills every field from JSON. The Parcel round trip carries month: writeToParcel
 * writes it with writeStringList, and the constructor reads it back with createStringArrayList. A
 * null month list written this way comes back as null, not as an empty list.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class WhoChartData implements Type, Parcelable {

    @SerializedName("zscore_-3")
    @Expose
    private List<Float> zScoreMinus3 = null;

    @SerializedName("zscore_-2")
    @Expose
    private List<Float> zScoreMinus2 = null;

    @SerializedName("zscore_-1")
    @Expose
    private List<Float> zScoreMinus1 = null;

    @SerializedName("zscore_0")
    @Expose
    private List<Float> zScore0 = null;

    @SerializedName("zscore_1")
    @Expose
    private List<Float> zScorePlus1 = null;

    @SerializedName("zscore_2")
    @Expose
    private List<Float> zScorePlus2 = null;

    @SerializedName("zscore_3")
    @Expose
    private List<Float> zScorePlus3 = null;

    /**
     * Month labels are strings here, while WhoDataRecordModel stores its months as integers, so
     * code that pairs the two must convert between them.
     */
    @SerializedName("month")
    @Expose
    private List<String> month = null;

    /**
     * Android looks up this factory by the exact name CREATOR. newArray returns an array of nulls.
     */
    public static final Creator<WhoChartData> CREATOR = new Creator<WhoChartData>() {
        @Override
        public WhoChartData createFromParcel(Parcel in) {
            return new WhoChartData(in);
        }

        @Override
        public WhoChartData[] newArray(int size) {
            return new WhoChartData[size];
        }
    };

    /**
     * Must read exactly what writeToParcel writes, in the same order. Here that is the single
     * string list.
     */
    protected WhoChartData(Parcel in) {
        month = in.createStringArrayList();
    }

    public List<Float> getZScoreMinus3() {
        return zScoreMinus3;
    }

    public void setZScoreMinus3(List<Float> zScoreMinus3) {
        this.zScoreMinus3 = zScoreMinus3;
    }

    public List<Float> getZScoreMinus2() {
        return zScoreMinus2;
    }

    public void setZScoreMinus2(List<Float> zScoreMinus2) {
        this.zScoreMinus2 = zScoreMinus2;
    }

    public List<Float> getZScoreMinus1() {
        return zScoreMinus1;
    }

    public void setZScoreMinus1(List<Float> zScoreMinus1) {
        this.zScoreMinus1 = zScoreMinus1;
    }

    public List<Float> getZScore0() {
        return zScore0;
    }

    public void setZScore0(List<Float> zScore0) {
        this.zScore0 = zScore0;
    }

    public List<Float> getZScorePlus1() {
        return zScorePlus1;
    }

    public void setZScorePlus1(List<Float> zScorePlus1) {
        this.zScorePlus1 = zScorePlus1;
    }

    public List<Float> getZScorePlus2() {
        return zScorePlus2;
    }

    public void setZScorePlus2(List<Float> zScorePlus2) {
        this.zScorePlus2 = zScorePlus2;
    }

    public List<Float> getZScorePlus3() {
        return zScorePlus3;
    }

    public void setZScorePlus3(List<Float> zScorePlus3) {
        this.zScorePlus3 = zScorePlus3;
    }

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    /**
     * Anything added here needs a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(month);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
