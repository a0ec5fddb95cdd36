/*
 * Holds one growth dashboard entry: a member id and a charts value kept as a raw Gson JsonElement,
 * so its JSON structure is left unparsed. Only the member id is parcelled.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class GrowthDashboardWidgetModel implements Parcelable,Type {

    @SerializedName("member_id")
    @Expose
    private String memberId;

    /**
     * JsonElement is not Parcelable, and writeToParcel does not write it, so charts is null in any
     * copy rebuilt from a parcel, whatever the source object held.
     */
    @SerializedName("charts")
    @Expose
    private JsonElement charts = null;

    protected GrowthDashboardWidgetModel(Parcel in) {
        memberId = in.readString();
    }

    public static final Creator<GrowthDashboardWidgetModel> CREATOR = new Creator<GrowthDashboardWidgetModel>() {
        @Override
        public GrowthDashboardWidgetModel createFromParcel(Parcel in) {
            return new GrowthDashboardWidgetModel(in);
        }

        @Override
        public GrowthDashboardWidgetModel[] newArray(int size) {
            return new GrowthDashboardWidgetModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a single string, which the parcel constructor reads back as its only field.
        dest.writeString(memberId);
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public JsonElement getCharts() {
        return charts;
    }

    public void setCharts(JsonElement charts) {
        this.charts = charts;
    }

}
