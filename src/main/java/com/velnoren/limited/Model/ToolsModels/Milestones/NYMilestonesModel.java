/*
 * Groups a milestone, its system milestone and a list of picture groups into one object that Gson
 * fills from JSON and that Android can parcel. writeToParcel writes the three parts in the order
 * the Parcel constructor reads them, and each part's own parcel code handles its contents.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NYMilestonesModel implements Parcelable, Type {

    @SerializedName("milestone")
    @Expose
    private NYMilestoneModel milestone;
    @SerializedName("system_milestone")
    @Expose
    private NYSystemMilestoneModel systemMilestone;
    @SerializedName("pictures")
    @Expose
    private List<PictureParentModel> pictures = new ArrayList<>();

    public NYMilestonesModel(Parcel in) {
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // this class loader; a null milestone written earlier comes back as null.
        milestone = in.readParcelable(NYMilestoneModel.class.getClassLoader());
        systemMilestone = in.readParcelable(NYSystemMilestoneModel.class.getClassLoader());
        pictures = in.createTypedArrayList(PictureParentModel.CREATOR);
    }

    public static final Creator<NYMilestonesModel> CREATOR = new Creator<NYMilestonesModel>() {
        @Override
        public NYMilestonesModel createFromParcel(Parcel in) {
            return new NYMilestonesModel(in);
        }

        @Override
        public NYMilestonesModel[] newArray(int size) {
            return new NYMilestonesModel[size];
        }
    };

    /**
     * Gson can call this no-arg constructor, so the field initializer runs and pictures stays an
     * empty list when the JSON has no pictures key.
     */
    public NYMilestonesModel() {

    }

    public NYMilestoneModel getMilestone() {
        return milestone;
    }

    public void setMilestone(NYMilestoneModel milestone) {
        this.milestone = milestone;
    }

    public NYSystemMilestoneModel getSystemMilestone() {
        return systemMilestone;
    }

    public void setSystemMilestone(NYSystemMilestoneModel systemMilestone) {
        this.systemMilestone = systemMilestone;
    }

    public List<PictureParentModel> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureParentModel> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed on to the nested parcelables, and the order must match the constructor's
        // reads.
        dest.writeParcelable(milestone, flags);
        dest.writeParcelable(systemMilestone, flags);
        dest.writeTypedList(pictures);
    }
}
