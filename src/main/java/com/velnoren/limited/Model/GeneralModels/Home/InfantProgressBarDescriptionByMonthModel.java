/*
 * Holds the list of title lines for one month of the infant progress bar, read from the JSON key
 * title and copied across Parcels as a string list.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InfantProgressBarDescriptionByMonthModel implements Parcelable, Type {
    @Expose
    @SerializedName("title")
    private List<String> title = null;

    protected InfantProgressBarDescriptionByMonthModel(Parcel in) {
        // A null list written by writeToParcel comes back as null here, which getTitle then hides.
        title = in.createStringArrayList();
    }

    public static final Creator<InfantProgressBarDescriptionByMonthModel> CREATOR = new Creator<InfantProgressBarDescriptionByMonthModel>() {
        @Override
        public InfantProgressBarDescriptionByMonthModel createFromParcel(Parcel in) {
            return new InfantProgressBarDescriptionByMonthModel(in);
        }

        @Override
        public InfantProgressBarDescriptionByMonthModel[] newArray(int size) {
            return new InfantProgressBarDescriptionByMonthModel[size];
        }
    };

    public List<String> getTitle() {
        if (title == null) {
            // The empty list is new on each call and is not stored, so adding to it leaves title
            // unchanged and null.
            return new ArrayList<>();
        }

        return title;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(title);
    }
}
