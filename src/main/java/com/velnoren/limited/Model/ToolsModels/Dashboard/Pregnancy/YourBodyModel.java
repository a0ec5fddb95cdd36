/*
 * Holds a titled description together with a list of SymptomModel items, all parsed from JSON and
 * parcelled together: the two strings first, then the typed list.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "your body" section of a pregnancy week and its symptoms.
 */
public class YourBodyModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("symptoms")
    @Expose
    private List<SymptomModel> symptoms;

    protected YourBodyModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        // The list comes last because writeToParcel writes it last; createTypedArrayList uses
        // SymptomModel.CREATOR for each element and yields null if null was written.
        symptoms = in.createTypedArrayList(SymptomModel.CREATOR);
    }

    public static final Creator<YourBodyModel> CREATOR = new Creator<YourBodyModel>() {
        @Override
        public YourBodyModel createFromParcel(Parcel in) {
            return new YourBodyModel(in);
        }

        @Override
        public YourBodyModel[] newArray(int size) {
            return new YourBodyModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns a new empty list when none was parsed or parcelled, so callers can loop without a
     * null check; items added to that empty list are not stored.
     */
    public List<SymptomModel> getSymptoms() {
        return symptoms == null ? new ArrayList<>() : symptoms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeTypedList(symptoms);
    }
}
