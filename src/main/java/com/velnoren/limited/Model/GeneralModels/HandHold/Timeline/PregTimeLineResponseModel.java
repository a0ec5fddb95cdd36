/*
 * Holds a response carrying the default system timeline entries, the name of the next screen, a
 * message and a numeric status, filled from JSON through the Gson annotations. As a Parcelable it
 * writes the four fields in a fixed order, and its parcel constructor reads them back in that same
 * order. Any field added to one method must be added at the same position in the other.
 */
package com.velnoren.limited.Model.GeneralModels.HandHold.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PregTimeLineResponseModel implements Parcelable, Type {

    @SerializedName("default_system_timeline")
    @Expose
    private List<AddTimelineModel.DefaultSystemTimeline> defaultSystemTimeline = new ArrayList<>();

    @SerializedName("next_screen_name")
    @Expose
    private String nextScreenName;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private Integer status;

    protected PregTimeLineResponseModel(Parcel in) {
        // Replaces the empty initial list; if a null list was written, createTypedArrayList gives
        // null here rather than an empty list.
        defaultSystemTimeline = in.createTypedArrayList(AddTimelineModel.DefaultSystemTimeline.CREATOR);
        nextScreenName = in.readString();
        message = in.readString();
        // The flag byte tells whether an int follows: a null status was written as byte 0 alone,
        // while a status of 1 was written as byte 1 and then int 1, so reading the int without
        // checking the flag would consume the wrong bytes.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    public static final Creator<PregTimeLineResponseModel> CREATOR = new Creator<PregTimeLineResponseModel>() {
        @Override
        public PregTimeLineResponseModel createFromParcel(Parcel in) {
            return new PregTimeLineResponseModel(in);
        }

        @Override
        public PregTimeLineResponseModel[] newArray(int size) {
            return new PregTimeLineResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(defaultSystemTimeline);
        dest.writeString(nextScreenName);
        dest.writeString(message);
        // A boxed Integer cannot go through writeInt when null, hence the presence byte that the
        // constructor checks first.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }

    public List<AddTimelineModel.DefaultSystemTimeline> getDefaultSystemTimeline() {
        return defaultSystemTimeline;
    }

    public void setDefaultSystemTimeline(List<AddTimelineModel.DefaultSystemTimeline> defaultSystemTimeline) {
        this.defaultSystemTimeline = defaultSystemTimeline;
    }

    public String getNextScreenName() {
        return nextScreenName;
    }

    public void setNextScreenName(String nextScreenName) {
        this.nextScreenName = nextScreenName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
