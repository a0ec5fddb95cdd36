/*
 * Holds one x value string and its list of y values, filled by Gson and parcelable.
 * ImmunizationChartModel uses it as the element type of its chart data list.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class ChartData implements Type, Parcelable {

    @SerializedName("x_value")
    @Expose
    private String xValue;
    @SerializedName("y_values")
    @Expose
    private List<YValue> yValues = null;

    /**
     * Reads xValue and then yValues, matching writeToParcel. YValue.CREATOR rebuilds each y entry,
     * and a null list stays null.
     */
    protected ChartData(Parcel in) {
        xValue = in.readString();
        yValues = in.createTypedArrayList(YValue.CREATOR);
    }

    public static final Creator<ChartData> CREATOR = new Creator<ChartData>() {
        @Override
        public ChartData createFromParcel(Parcel in) {
            return new ChartData(in);
        }

        @Override
        public ChartData[] newArray(int size) {
            return new ChartData[size];
        }
    };

    public String getXValue() {
        return xValue;
    }

    public void setXValue(String xValue) {
        this.xValue = xValue;
    }

    public List<YValue> getYValues() {
        return yValues;
    }

    public void setYValues(List<YValue> yValues) {
        this.yValues = yValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xValue);
        dest.writeTypedList(yValues);
    }
}
