/*
 * Holds a symptom's title, description and tips text, parsed from JSON and parcelled as three
 * strings in a fixed order; there are no setters, so it is read-only once built.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A symptom of the pregnancy week with an optional tip.
 */
public class SymptomModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * When the JSON has no tips key this stays null, and getTips returns it unchanged.
     */
    @SerializedName("tips")
    @Expose
    private String tips;

    /**
     * Reads title, description and tips in the order writeToParcel uses; YourBodyModel rebuilds
     * its symptom list through this constructor via CREATOR.
     */
    protected SymptomModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        tips = in.readString();
    }

    public static final Creator<SymptomModel> CREATOR = new Creator<SymptomModel>() {
        @Override
        public SymptomModel createFromParcel(Parcel in) {
            return new SymptomModel(in);
        }

        @Override
        public SymptomModel[] newArray(int size) {
            return new SymptomModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTips() {
        return tips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(tips);
    }
}
