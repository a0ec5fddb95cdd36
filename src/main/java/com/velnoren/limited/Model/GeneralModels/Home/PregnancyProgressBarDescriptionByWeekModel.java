/*
 * Holds the description text for one week of the pregnancy progress bar, mapped from the JSON key
 * description and copied across Parcels as one string.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class PregnancyProgressBarDescriptionByWeekModel implements Parcelable, Type {
    @Expose
    @SerializedName("description")
    private String description;

    protected PregnancyProgressBarDescriptionByWeekModel(Parcel in) {
        // This is the only value in the Parcel, so writeToParcel must write nothing before it; a
        // null description round trips as null.
        description = in.readString();
    }

    public static final Creator<PregnancyProgressBarDescriptionByWeekModel> CREATOR = new Creator<PregnancyProgressBarDescriptionByWeekModel>() {
        @Override
        public PregnancyProgressBarDescriptionByWeekModel createFromParcel(Parcel in) {
            return new PregnancyProgressBarDescriptionByWeekModel(in);
        }

        @Override
        public PregnancyProgressBarDescriptionByWeekModel[] newArray(int size) {
            return new PregnancyProgressBarDescriptionByWeekModel[size];
        }
    };

    public String getDescription() {
        // May return null when neither JSON nor the setter supplied a value.
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
    }
}
