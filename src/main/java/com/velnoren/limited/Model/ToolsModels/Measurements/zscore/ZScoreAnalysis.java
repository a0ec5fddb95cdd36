/*
 * Holds one analysis entry: a type string, two ZScoreAnalysisAction values for the current status
 * and the trend line, and a suggested-actions text. It also defines two status string constants.
 * In the Parcel round trip, type is written first and suggestedActions second, and the constructor
 * reads them back in that same order.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ZScoreAnalysis  implements Type, Parcelable {

    /**
     * ZScoreModel passes this CREATOR to createTypedArrayList to rebuild its list of analyses, so
     * the field must stay public and static.
     */
    public static final Creator<ZScoreAnalysis> CREATOR = new Creator<ZScoreAnalysis>() {
        @Override
        public ZScoreAnalysis createFromParcel(Parcel in) {
            return new ZScoreAnalysis(in);
        }

        @Override
        public ZScoreAnalysis[] newArray(int size) {
            return new ZScoreAnalysis[size];
        }
    };

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The same ZScoreAnalysisAction type serves both current_status and trend_line. Only the JSON
     * key tells them apart.
     */
    @SerializedName("current_status")
    @Expose
    private ZScoreAnalysisAction currentStatus;

    @SerializedName("trend_line")
    @Expose
    private ZScoreAnalysisAction trendLine;

    @SerializedName("suggested_actions")
    @Expose
    private String suggestedActions;

    /**
     * No code in this class compares values against these constants. String.equals is
     * case-sensitive, so "green" would not match STATUS_GREEN.
     */
    public static final String STATUS_GREEN = "Green";
    public static final String STATUS_AMBER = "Amber";

    /**
     * The order of reads matters: swapping these two would put the type text into suggestedActions
     * and the other way round.
     */
    protected ZScoreAnalysis(Parcel in) {
        type = in.readString();
        suggestedActions = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ZScoreAnalysisAction getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(ZScoreAnalysisAction currentStatus) {
        this.currentStatus = currentStatus;
    }

    public ZScoreAnalysisAction getTrendLine() {
        return trendLine;
    }

    public void setTrendLine(ZScoreAnalysisAction trendLine) {
        this.trendLine = trendLine;
    }

    public String getSuggestedActions() {
        return suggestedActions;
    }

    public void setSuggestedActions(String suggestedActions) {
        this.suggestedActions = suggestedActions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(suggestedActions);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
