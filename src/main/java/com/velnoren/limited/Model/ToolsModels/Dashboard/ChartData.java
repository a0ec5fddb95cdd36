/*
 * Carries the data behind one dashboard chart as Gson parses it: a WHO chart model, separate
 * series for systolic, diastolic and pulse readings, a generic chart series, a BMI series, axis
 * bounds, the last updated record and status text. It has only getters and setters and no logic.
 * Unlike the neighbouring models, it is neither Parcelable nor a Type.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Measurements.ChartMinMaxAxisModel;

import java.util.List;

public class ChartData {

    @SerializedName("who_chart_data")
    @Expose
    private WhoChartDataModel whoChartData;

    /**
     * These series are typed List<Object> and carry no element type, so Gson fills them in its
     * generic form: JSON objects become maps and JSON numbers become Double. For example, a
     * reading of 120 arrives as 120.0.
     */
    @SerializedName("systolic_chart_data")
    @Expose
    private List<Object> systolicChartData = null;

    @SerializedName("pulses_chart_data")
    @Expose
    private List<Object> pulsesChartData = null;

    @SerializedName("diastolic_chart_data")
    @Expose
    private List<Object> diastolicChartData = null;

    @SerializedName("chart_min_max_axis")
    @Expose
    private ChartMinMaxAxisModel chartMinMaxAxis;

    /**
     * Typed as Object, so its shape depends on the JSON: a JSON object arrives as a map, and the
     * value is null if the key is missing.
     */
    @SerializedName("last_updated_record")
    @Expose
    private Object lastUpdatedRecord;

    /**
     * Status is kept as text here, unlike the integer status of the checkup response.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("updated_at_text")
    @Expose
    private String updatedAtText;

    /**
     * The explicit null initialisers mean any series missing from the JSON stays null rather than
     * empty, so readers must check for null before iterating.
     */
    @SerializedName("chart_data")
    @Expose
    private List<Object> chartData = null;


    @SerializedName("bmi_chart")
    @Expose
    private List<Object> bmiChart = null;

    public WhoChartDataModel getWhoChartData() {
        return whoChartData;
    }

    public void setWhoChartData(WhoChartDataModel whoChartData) {
        this.whoChartData = whoChartData;
    }

    public List<Object> getSystolicChartData() {
        return systolicChartData;
    }

    public void setSystolicChartData(List<Object> systolicChartData) {
        this.systolicChartData = systolicChartData;
    }

    public List<Object> getPulsesChartData() {
        return pulsesChartData;
    }

    public void setPulsesChartData(List<Object> pulsesChartData) {
        this.pulsesChartData = pulsesChartData;
    }

    public List<Object> getDiastolicChartData() {
        return diastolicChartData;
    }

    public void setDiastolicChartData(List<Object> diastolicChartData) {
        this.diastolicChartData = diastolicChartData;
    }

    public ChartMinMaxAxisModel getChartMinMaxAxis() {
        return chartMinMaxAxis;
    }

    public void setChartMinMaxAxis(ChartMinMaxAxisModel chartMinMaxAxis) {
        this.chartMinMaxAxis = chartMinMaxAxis;
    }

    public Object getLastUpdatedRecord() {
        return lastUpdatedRecord;
    }

    public void setLastUpdatedRecord(Object lastUpdatedRecord) {
        this.lastUpdatedRecord = lastUpdatedRecord;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdatedAtText() {
        return updatedAtText;
    }

    public void setUpdatedAtText(String updatedAtText) {
        this.updatedAtText = updatedAtText;
    }

    public List<Object> getChartData() {
        return chartData;
    }

    public void setChartData(List<Object> chartData) {
        this.chartData = chartData;
    }

    public List<Object> getBmiChart() {
        return bmiChart;
    }

    public void setBmiChart(List<Object> bmiChart) {
        this.bmiChart = bmiChart;
    }

}
