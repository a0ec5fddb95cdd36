/*
 * Describes one dashboard chart parsed by Gson: its type, the tool it belongs to, a title, the
 * most recent record and the ChartData that holds the plotted series.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.LastRecords;

import java.lang.reflect.Type;

public class Chart implements Type {
    @SerializedName("chart_type")
    @Expose
    private String chartType;
    @SerializedName("tool_identifier")
    @Expose
    private String toolIdentifier;
    /**
     * Gson builds this from the last_record object as a LastRecords instance.
     */
    @SerializedName("last_record")
    @Expose
    private LastRecords lastRecord;

    @SerializedName("chart_data")
    @Expose
    private ChartData chartData;

    @SerializedName("title")
    @Expose
    private String title;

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

    public ChartData getChartData() {
        return chartData;
    }

    public void setChartData(ChartData chartData) {
        this.chartData = chartData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored LastRecords typed only as Object, so callers must cast it before using
     * its members. The setter takes LastRecords, so the value is always that type or null.
     */
    public Object getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(LastRecords lastRecord) {
        this.lastRecord = lastRecord;
    }
}
