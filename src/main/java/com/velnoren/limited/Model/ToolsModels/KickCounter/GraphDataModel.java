/*
 * Carries chart series that Gson maps from JSON: chartData as rows of doubles, avgChartData as
 * rows of integers, and a ChartMinMaxAxisModel for the axis bounds. As a Parcelable, writeToParcel
 * emits just the axis model and the Parcel constructor reads that one value back.
 */
package com.velnoren.limited.Model.ToolsModels.KickCounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Measurements.ChartMinMaxAxisModel;

import java.lang.reflect.Type;
import java.util.List;

public class GraphDataModel implements Parcelable, Type {

    /**
     * Each inner list is one row of the chart_data JSON array of arrays. The field stays null
     * until Gson or setChartData fills it.
     */
    @Expose
    @SerializedName("chart_data")
    private List<List<Double>> chartData = null;
    /**
     * Has the same nested shape as chartData, but Gson parses each value as an Integer, so a
     * fractional number in avg_chart_data would make parsing throw.
     */
    @Expose
    @SerializedName("avg_chart_data")
    private List<List<Integer>> avgChartData = null;
    @Expose
    @SerializedName("chart_min_max_axis")
    private ChartMinMaxAxisModel chartMinMaxAxisModel;


    /**
     * Reads the single parcelable that writeToParcel writes. On this path the two chart lists keep
     * their null initial values.
     */
    protected GraphDataModel(Parcel in) {
        chartMinMaxAxisModel = in.readParcelable(ChartMinMaxAxisModel.class.getClassLoader());
    }

    public static final Creator<GraphDataModel> CREATOR = new Creator<GraphDataModel>() {
        @Override
        public GraphDataModel createFromParcel(Parcel in) {
            return new GraphDataModel(in);
        }

        @Override
        public GraphDataModel[] newArray(int size) {
            return new GraphDataModel[size];
        }
    };

    /**
     * @return The chartMinMaxAxisModel
     */

    public ChartMinMaxAxisModel getChartMinMaxAxisModel() {
        return chartMinMaxAxisModel;
    }

    /**
     * @param chartMinMaxAxisModel The chartMinMaxAxisModel
     */

    public void setChartMinMaxAxisModel(ChartMinMaxAxisModel chartMinMaxAxisModel) {
        this.chartMinMaxAxisModel = chartMinMaxAxisModel;
    }

    public List<List<Double>> getChartData() {
        return chartData;
    }

    public void setChartData(List<List<Double>> chartData) {
        this.chartData = chartData;
    }

    public List<List<Integer>> getAvgChartData() {
        return avgChartData;
    }

    public void setAvgChartData(List<List<Integer>> avgChartData) {
        this.avgChartData = avgChartData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads exactly one parcelable back.
        dest.writeParcelable(chartMinMaxAxisModel, flags);
    }
}
