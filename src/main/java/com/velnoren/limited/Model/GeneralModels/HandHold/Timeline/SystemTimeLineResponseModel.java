/*
 * Holds a response listing system timeline entries with a status, an error value and a message,
 * mapped from JSON by Gson. Parcelling covers the list, the status and the message, written and
 * read in that same order. The error value is not part of the parcel, so it is null after a round
 * trip.
 */
package com.velnoren.limited.Model.GeneralModels.HandHold.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Timeline.SystemTimelineModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SystemTimeLineResponseModel  implements Parcelable,Type {

    @SerializedName("system_timelines")
    @Expose
    private List<SystemTimelineModel> systemTimelines = new ArrayList<>();

    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Declared as Object so Gson can hold whatever JSON shape arrives for error; writeToParcel and
     * the parcel constructor both skip it.
     */
    @SerializedName("error")
    @Expose
    private Object error;


    @SerializedName("message")
    @Expose
    private String message;

    protected SystemTimeLineResponseModel(Parcel in) {
        systemTimelines = in.createTypedArrayList(SystemTimelineModel.CREATOR);
        // Presence flag for the boxed status: 0 means null with no int after it, and 1 means an
        // int follows, matching the branch in writeToParcel.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // Must stay after the status block to match the write order in writeToParcel.
        message = in.readString();
    }

    public static final Creator<SystemTimeLineResponseModel> CREATOR = new Creator<SystemTimeLineResponseModel>() {
        @Override
        public SystemTimeLineResponseModel createFromParcel(Parcel in) {
            return new SystemTimeLineResponseModel(in);
        }

        @Override
        public SystemTimeLineResponseModel[] newArray(int size) {
            return new SystemTimeLineResponseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(systemTimelines);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeString(message);
    }

    public List<SystemTimelineModel> getSystemTimelines() {
        return systemTimelines;
    }

    public void setSystemTimelines(List<SystemTimelineModel> systemTimelines) {
        this.systemTimelines = systemTimelines;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing response object; it maps
     * only the system_timelines key and is not Parcelable.
     */
    public class Data {

        @SerializedName("system_timelines")
        @Expose
        private List<SystemTimelineModel> systemTimelines = new ArrayList<>();

        public List<SystemTimelineModel> getSystemTimelines() {
            return systemTimelines;
        }

        public void setSystemTimelines(List<SystemTimelineModel> systemTimelines) {
            this.systemTimelines = systemTimelines;
        }
    }

}
