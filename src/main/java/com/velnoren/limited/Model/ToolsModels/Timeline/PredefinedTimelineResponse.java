/*
 * Models a response with a nullable status number, an error value held as Object, and a nested
 * object with two string lists keyed pregnancy and child. The outer class and the nested
 * PreDefinedTimelineTitle are both Parcelable. The outer writer emits a presence byte, then the
 * status int when it is present, and then passes the nested object to writeParcelable. The nested
 * CREATOR reads the two lists back in the order they were written.
 */
package com.velnoren.limited.Model.ToolsModels.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PredefinedTimelineResponse implements Type, Parcelable {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("pre_defined_timeline_title")
    @Expose
    private PredefinedTimelineResponse.PreDefinedTimelineTitle preDefinedTimelineTitle;
    @SerializedName("erorr")
    @Expose
    private Object erorr;

    protected PredefinedTimelineResponse(Parcel in) {
        // A flag byte of 0 means status was null and no int follows. Any other byte means the next
        // int is the status.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // The nested class's loader resolves the class name that writeParcelable stored, and a
        // null title is read back as null.
        preDefinedTimelineTitle = in.readParcelable(PreDefinedTimelineTitle.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, status 1 is written as byte 1 followed by int 1. A null status is written
        // as byte 0 alone, which the constructor reads back as null.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(preDefinedTimelineTitle, flags);
    }

    public static final Creator<PredefinedTimelineResponse> CREATOR = new Creator<PredefinedTimelineResponse>() {
        @Override
        public PredefinedTimelineResponse createFromParcel(Parcel in) {
            return new PredefinedTimelineResponse(in);
        }

        @Override
        public PredefinedTimelineResponse[] newArray(int size) {
            return new PredefinedTimelineResponse[size];
        }
    };

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public PreDefinedTimelineTitle getPreDefinedTimelineTitle() {
        return preDefinedTimelineTitle;
    }

    public void setPreDefinedTimelineTitle(PreDefinedTimelineTitle preDefinedTimelineTitle) {
        this.preDefinedTimelineTitle = preDefinedTimelineTitle;
    }
    public Object getErorr() {
        return erorr;
    }

    public void setErorr(Object erorr) {
        this.erorr = erorr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A static nested class, so its instances need no enclosing PredefinedTimelineResponse. Gson
     * fills it from the pre_defined_timeline_title object.
     */
    public static class PreDefinedTimelineTitle implements Type, Parcelable {

        @SerializedName("pregnancy")
        @Expose
        private ArrayList<String> pregnancy = null;
        @SerializedName("child")
        @Expose
        private ArrayList<String> child = null;

        protected PreDefinedTimelineTitle(Parcel in) {
            // The order must match writeToParcel, pregnancy first and then child. A list that was
            // written as null is read back as null.
            pregnancy = in.createStringArrayList();
            child = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(pregnancy);
            dest.writeStringList(child);
        }
        public static final Parcelable.Creator<PredefinedTimelineResponse.PreDefinedTimelineTitle> CREATOR = new Parcelable.Creator<PredefinedTimelineResponse.PreDefinedTimelineTitle>() {
            @Override
            public PredefinedTimelineResponse.PreDefinedTimelineTitle createFromParcel(Parcel in) {
                return new PredefinedTimelineResponse.PreDefinedTimelineTitle(in);
            }

            @Override
            public PredefinedTimelineResponse.PreDefinedTimelineTitle[] newArray(int size) {
                return new PredefinedTimelineResponse.PreDefinedTimelineTitle[size];
            }
        };

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public ArrayList<String> getPregnancy() {
            return pregnancy;
        }

        public void setPregnancy(ArrayList<String> pregnancy) {
            this.pregnancy = pregnancy;
        }

        public ArrayList<String> getChild() {
            return child;
        }

        public void setChild(ArrayList<String> child) {
            this.child = child;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
