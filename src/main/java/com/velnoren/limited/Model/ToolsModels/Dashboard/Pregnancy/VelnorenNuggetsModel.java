/*
 * Wraps the list of NuggetModel items found under the nuggets key and parcels it as a typed list.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The facts (nuggets) of a pregnancy week.
 */
public class VelnorenNuggetsModel implements Parcelable {
    @SerializedName("nuggets")
    @Expose
    private List<NuggetModel> nuggetModels;

    protected VelnorenNuggetsModel(Parcel in) {
        // Uses NuggetModel.CREATOR for each element; a list written as null comes back as null
        // here.
        nuggetModels = in.createTypedArrayList(NuggetModel.CREATOR);
    }

    public static final Creator<VelnorenNuggetsModel> CREATOR = new Creator<VelnorenNuggetsModel>() {
        @Override
        public VelnorenNuggetsModel createFromParcel(Parcel in) {
            return new VelnorenNuggetsModel(in);
        }

        @Override
        public VelnorenNuggetsModel[] newArray(int size) {
            return new VelnorenNuggetsModel[size];
        }
    };

    /**
     * Never returns null: when no list was parsed or parcelled it hands back a new empty list, so
     * items added to that list do not reach this model.
     */
    public List<NuggetModel> getNuggetModels() {
        return nuggetModels == null ? new ArrayList<>() : nuggetModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores no class names, so the reader has to supply the element creator,
        // which is NuggetModel.CREATOR.
        dest.writeTypedList(nuggetModels);
    }
}
