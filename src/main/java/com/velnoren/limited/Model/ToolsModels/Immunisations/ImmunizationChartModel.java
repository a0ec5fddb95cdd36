/*
 * Describes one chart, filled from JSON by Gson and parcelable. It holds a chart type, a tool
 * identifier, a list of ChartData points, a current age range, two axis titles and an updated-at
 * text. The constructor reads six strings and one typed list in the sequence writeToParcel writes
 * them. Adding a field therefore means inserting it at the same position on both sides. Each
 * ChartData entry is rebuilt through ChartData.CREATOR.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class ImmunizationChartModel implements Type, Parcelable {

    @SerializedName("chart_type")
    @Expose
    private String chartType;
    @SerializedName("tool_identifier")
    @Expose
    private String toolIdentifier;
    /**
     * A missing key leaves this null. Null and empty lists stay distinct across parceling.
     */
    @SerializedName("chart_data")
    @Expose
    private List<ChartData> chartData = null;

    @SerializedName("current_age_range")
    @Expose
    private String currentAgeRange;
    /**
     * Gson maps the key x_axis_title by this annotation, not by the getXAxisTitle getter name. The
     * same holds for y_axis_title below.
     */
    @SerializedName("x_axis_title")
    @Expose
    private String xAxisTitle;
    @SerializedName("y_axis_title")
    @Expose
    private String yAxisTitle;
    @SerializedName("updated_at_text")
    @Expose
    private String updatedAtText;

    /**
     * Reads chartType, toolIdentifier, chartData, then the four remaining strings. A null string
     * comes back as null.
     */
    protected ImmunizationChartModel(Parcel in) {
        chartType = in.readString();
        toolIdentifier = in.readString();
        chartData = in.createTypedArrayList(ChartData.CREATOR);
        currentAgeRange = in.readString();
        xAxisTitle = in.readString();
        yAxisTitle = in.readString();
        updatedAtText = in.readString();
    }

    /**
     * ImmunisationsModel restores its chart field through this creator via readParcelable.
     */
    public static final Creator<ImmunizationChartModel> CREATOR = new Creator<ImmunizationChartModel>() {
        @Override
        public ImmunizationChartModel createFromParcel(Parcel in) {
            return new ImmunizationChartModel(in);
        }

        @Override
        public ImmunizationChartModel[] newArray(int size) {
            return new ImmunizationChartModel[size];
        }
    };

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public String getToolIdentifier() {
        return toolIdentifier;
    }

    public void setToolIdentifier(String toolIdentifier) {
        this.toolIdentifier = toolIdentifier;
    }

    public List<ChartData> getChartData() {
        return chartData;
    }

    public void setChartData(List<ChartData> chartData) {
        this.chartData = chartData;
    }

    public String getCurrentAgeRange() {
        return currentAgeRange;
    }

    public void setCurrentAgeRange(String currentAgeRange) {
        this.currentAgeRange = currentAgeRange;
    }

    public String getXAxisTitle() {
        return xAxisTitle;
    }

    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    public String getYAxisTitle() {
        return yAxisTitle;
    }

    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }

    public String getUpdatedAtText() {
        return updatedAtText;
    }

    public void setUpdatedAtText(String updatedAtText) {
        this.updatedAtText = updatedAtText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chartType);
        dest.writeString(toolIdentifier);
        dest.writeTypedList(chartData);
        dest.writeString(currentAgeRange);
        dest.writeString(xAxisTitle);
        dest.writeString(yAxisTitle);
        dest.writeString(updatedAtText);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
