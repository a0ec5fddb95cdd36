/*
 * Pairs a month-age number with its description text, read from JSON and copied through a Parcel;
 * neither field can be changed after construction.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a baby does in one month of age.
 */
public class ChildMonthDetailModel implements Parcelable {
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A primitive int, so when the JSON has no age_in_month key the value stays 0.
     */
    @SerializedName("age_in_month")
    @Expose
    private int ageInMonth;

    protected ChildMonthDetailModel(Parcel in) {
        description = in.readString();
        // The int is read after the description string because writeToParcel writes it in that
        // order; reading them the other way round would misalign the parcel.
        ageInMonth = in.readInt();
    }

    public static final Creator<ChildMonthDetailModel> CREATOR = new Creator<ChildMonthDetailModel>() {
        @Override
        public ChildMonthDetailModel createFromParcel(Parcel in) {
            return new ChildMonthDetailModel(in);
        }

        @Override
        public ChildMonthDetailModel[] newArray(int size) {
            return new ChildMonthDetailModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public int getAgeInMonth() {
        return ageInMonth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeInt(ageInMonth);
    }
}
