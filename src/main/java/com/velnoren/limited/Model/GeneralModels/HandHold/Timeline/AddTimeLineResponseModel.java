/*
 * Wraps the single add_timeline object of a JSON response so Gson can fill it and Android
 * components can pass it as a Parcelable. The parcel carries only that nested model: writeToParcel
 * hands it to writeParcelable, and the parcel constructor reads it back with the nested class's
 * loader.
 */
package com.velnoren.limited.Model.GeneralModels.HandHold.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class AddTimeLineResponseModel implements Parcelable, Type {

    @SerializedName("add_timeline")
    @Expose
    private AddTimelineModel addTimeline;

    protected AddTimeLineResponseModel(Parcel in) {
        // Uses the nested class's own class loader so the class name stored in the parcel can be
        // resolved; a null field written earlier comes back as null.
        addTimeline = in.readParcelable(AddTimelineModel.class.getClassLoader());
    }

    public static final Creator<AddTimeLineResponseModel> CREATOR = new Creator<AddTimeLineResponseModel>() {
        @Override
        public AddTimeLineResponseModel createFromParcel(Parcel in) {
            return new AddTimeLineResponseModel(in);
        }

        @Override
        public AddTimeLineResponseModel[] newArray(int size) {
            return new AddTimeLineResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(addTimeline, flags);
    }

    public AddTimelineModel getAddTimeline() {
        return addTimeline;
    }

    public void setAddTimeline(AddTimelineModel addTimeline) {
        this.addTimeline = addTimeline;
    }

}
