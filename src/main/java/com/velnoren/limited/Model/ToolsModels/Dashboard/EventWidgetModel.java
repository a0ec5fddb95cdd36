/*
 * Holds one dashboard event as four strings read from JSON by name and copied through a Parcel in
 * a fixed order. Nothing can change after construction, since there are no setters and the only
 * constructor reads from a Parcel.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upcoming event of the selected member on the dashboard.
 */
public class EventWidgetModel implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as the raw JSON string; this class does no date parsing or format check.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("member_id")
    @Expose
    private String memberId;

    /**
     * Reads id, title, startDate and memberId in that order, mirroring writeToParcel; a null
     * string written there reads back as null.
     */
    protected EventWidgetModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        startDate = in.readString();
        memberId = in.readString();
    }

    public static final Creator<EventWidgetModel> CREATOR = new Creator<EventWidgetModel>() {
        @Override
        public EventWidgetModel createFromParcel(Parcel in) {
            return new EventWidgetModel(in);
        }

        @Override
        public EventWidgetModel[] newArray(int size) {
            return new EventWidgetModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(startDate);
        dest.writeString(memberId);
    }
}
