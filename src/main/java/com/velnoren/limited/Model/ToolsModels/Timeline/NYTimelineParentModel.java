/*
 * Pairs one timeline entry with a list of pictures, as Gson reads them from the timeline and
 * pictures keys, and makes the pair Parcelable. writeToParcel stores the entry with
 * writeParcelable and the pictures with writeTypedList. The constructor reads them back in that
 * order, using NYTimelineModel's class loader for the entry and PictureParentModel.CREATOR for the
 * list.
 */
package com.velnoren.limited.Model.ToolsModels.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NYTimelineParentModel implements Parcelable, Type {

    @SerializedName("timeline")
    @Expose
    private NYTimelineModel timeline;
    @SerializedName("pictures")
    @Expose
    private List<PictureParentModel> pictures = new ArrayList<>();


    protected NYTimelineParentModel(Parcel in) {
        timeline = in.readParcelable(NYTimelineModel.class.getClassLoader());
        // The typed list comes second, matching writeToParcel, and it is rebuilt element by
        // element through PictureParentModel.CREATOR.
        pictures = in.createTypedArrayList(PictureParentModel.CREATOR);
    }

    public static final Creator<NYTimelineParentModel> CREATOR = new Creator<NYTimelineParentModel>() {
        @Override
        public NYTimelineParentModel createFromParcel(Parcel in) {
            return new NYTimelineParentModel(in);
        }

        @Override
        public NYTimelineParentModel[] newArray(int size) {
            return new NYTimelineParentModel[size];
        }
    };

    public NYTimelineModel getTimeline() {
        return timeline;
    }

    public void setTimeline(NYTimelineModel timeline) {
        this.timeline = timeline;
    }

    public List<PictureParentModel> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureParentModel> pictures) {
        this.pictures = pictures;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the entry's own fields, so a null timeline
        // is written as well and read back as null.
        dest.writeParcelable(timeline, flags);
        dest.writeTypedList(pictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
