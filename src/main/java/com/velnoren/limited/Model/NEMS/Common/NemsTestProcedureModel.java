/*
 * Holds one newborn test procedure as five strings parsed by Gson and is Parcelable. It writes and
 * reads title, display, status, performedDateTime and outcome in that fixed order.
 */
package com.velnoren.limited.Model.NEMS.Common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One test procedure of a newborn record: what was done and its outcome.
 */
public class NemsTestProcedureModel implements Parcelable {

    /**
     * Lets Android recreate procedures, singly or as arrays, from a Parcel.
     */
    public static final Creator<NemsTestProcedureModel> CREATOR = new Creator<NemsTestProcedureModel>() {
        @Override
        public NemsTestProcedureModel createFromParcel(Parcel in) {
            return new NemsTestProcedureModel(in);
        }

        @Override
        public NemsTestProcedureModel[] newArray(int size) {
            return new NemsTestProcedureModel[size];
        }
    };

    @SerializedName("title")
    private String title;
    @SerializedName("display")
    private String display;
    @SerializedName("status")
    private String status;
    /**
     * Kept as the text received; nothing here parses it into a date.
     */
    @SerializedName("performed_date_time")
    private String performedDateTime;
    @SerializedName("outcome")
    private String outcome;

    /**
     * Leaves all five fields null.
     */
    public NemsTestProcedureModel() {
    }

    /**
     * Mirrors writeToParcel field for field. A new field must be added at the same position in
     * both, or every later value shifts.
     */
    protected NemsTestProcedureModel(Parcel in) {
        title = in.readString();
        display = in.readString();
        status = in.readString();
        performedDateTime = in.readString();
        outcome = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(display);
        dest.writeString(status);
        dest.writeString(performedDateTime);
        dest.writeString(outcome);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplay() {
        return display;
    }

    public String getStatus() {
        return status;
    }

    public String getPerformedDateTime() {
        return performedDateTime;
    }

    public String getOutcome() {
        return outcome;
    }
}
