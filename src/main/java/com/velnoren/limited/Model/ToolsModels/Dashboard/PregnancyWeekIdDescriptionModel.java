/*
 * Pairs a pregnancy week number with its description text. Gson fills both from week_id and
 * description, and the Parcel layout is an int followed by a string.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class PregnancyWeekIdDescriptionModel implements Type, Parcelable {

    /**
     * A primitive int, so a missing week_id leaves 0 rather than null.
     */
    @SerializedName("week_id")
    @Expose
    private int weekId;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Reads the int before the string, mirroring writeToParcel; swapping the order on either side
     * would misread the parcel.
     */
    protected PregnancyWeekIdDescriptionModel(Parcel in) {
        weekId = in.readInt();
        description = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild this model from a parcel.
     */
    public static final Creator<PregnancyWeekIdDescriptionModel> CREATOR = new Creator<PregnancyWeekIdDescriptionModel>() {
        @Override
        public PregnancyWeekIdDescriptionModel createFromParcel(Parcel in) {
            return new PregnancyWeekIdDescriptionModel(in);
        }

        @Override
        public PregnancyWeekIdDescriptionModel[] newArray(int size) {
            return new PregnancyWeekIdDescriptionModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWeekId() {
        return weekId;
    }

    public void setWeekId(int weekId) {
        this.weekId = weekId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(weekId);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
