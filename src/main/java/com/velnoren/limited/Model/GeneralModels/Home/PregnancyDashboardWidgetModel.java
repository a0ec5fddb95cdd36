package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * The PregnancyDashboardWidgetModel
 */
public class PregnancyDashboardWidgetModel implements Parcelable, Type {
    /**
     * The member id
     */
    @Expose
    @SerializedName("pregnancy_id")
    private String memberId;

    /**
     * charts is kept as a raw JsonElement so callers can interpret its shape. It is not parcelled,
     * so it is null after a round trip.
     */
    public JsonElement getCharts() {
        return charts;
    }

    public void setCharts(JsonElement charts) {
        this.charts = charts;
    }

    /**
     * The charts
     */
    @Expose
    @SerializedName("charts")
    private JsonElement charts = null;

    /**
     * Instantiates a new Pregnancy dashboard widget model.
     *
     * @param in the in
     */
    protected PregnancyDashboardWidgetModel(Parcel in) {
        // Only memberId, which comes from the JSON key "pregnancy_id", goes through the parcel.
        memberId = in.readString();

    }

    /**
     * The Creator for Parcel Instances
     */
    public static final Creator<PregnancyDashboardWidgetModel> CREATOR = new Creator<PregnancyDashboardWidgetModel>() {
        @Override
        public PregnancyDashboardWidgetModel createFromParcel(Parcel in) {
            return new PregnancyDashboardWidgetModel(in);
        }

        @Override
        public PregnancyDashboardWidgetModel[] newArray(int size) {
            return new PregnancyDashboardWidgetModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // charts is left out, so it must be fetched or set again after unparcelling.
        dest.writeString(memberId);
    }

    /**
     * Gets the member id.
     *
     * @return the member id
     */
    public String getMemberId() {
        // Returns the "pregnancy_id" value even though the method is named for a member id.
        return memberId;
    }

    /**
     * Sets the member id.
     *
     * @param memberId the member id
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
