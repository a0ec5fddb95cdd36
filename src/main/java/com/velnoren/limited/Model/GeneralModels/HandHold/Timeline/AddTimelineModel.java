/*
 * Models a timeline proposal in three nested Parcelable levels. The outer object holds an id, a
 * name and a Data; Data holds the list of DefaultSystemTimeline events; each event holds an id, a
 * name and a date string. Gson fills all three levels from the JSON keys. For passing between
 * screens, each writeToParcel and its matching Parcel constructor must keep the same field order,
 * and the outer object writes Data as a nested Parcelable.
 */
package com.velnoren.limited.Model.GeneralModels.HandHold.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "add_timeline" hand-hold payload: the pregnancy's id and name and, in data, the default
 * timeline events proposed for it.
 */
public class AddTimelineModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("data")
    @Expose
    private Data data;

    protected AddTimelineModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        // writeParcelable stores Data's class name before its fields, so reading needs a class
        // loader that can find Data. A null data round-trips as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<AddTimelineModel> CREATOR = new Creator<AddTimelineModel>() {
        @Override
        public AddTimelineModel createFromParcel(Parcel in) {
            return new AddTimelineModel(in);
        }

        @Override
        public AddTimelineModel[] newArray(int size) {
            return new AddTimelineModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Data getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // flags are passed on so the nested Data is written under the same conditions as this
        // object.
        dest.writeParcelable(data, flags);
    }

    /** The proposed events. */
    public static class Data implements Parcelable {

        @SerializedName("default_system_timeline")
        @Expose
        private List<DefaultSystemTimeline> defaultSystemTimeline = new ArrayList<>();

        protected Data(Parcel in) {
            // createTypedArrayList rebuilds each event with DefaultSystemTimeline.CREATOR. A list
            // written as null comes back as null, not empty.
            defaultSystemTimeline = in.createTypedArrayList(DefaultSystemTimeline.CREATOR);
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public List<DefaultSystemTimeline> getDefaultSystemTimeline() {
            return defaultSystemTimeline;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the count and then each event's fields, without class names, which is why the
            // reader must name the CREATOR itself.
            dest.writeTypedList(defaultSystemTimeline);
        }
    }

    /** One proposed timeline event: its id, name and estimated date (dd-MMM-yyyy). */
    public static class DefaultSystemTimeline implements Parcelable {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("est_date")
        @Expose
        private String estDate;

        protected DefaultSystemTimeline(Parcel in) {
            id = in.readString();
            name = in.readString();
            // The order must stay id, name, estDate to match writeToParcel. Swapping two reads
            // would silently swap the strings, because all three have the same type.
            estDate = in.readString();
        }

        public static final Creator<DefaultSystemTimeline> CREATOR = new Creator<DefaultSystemTimeline>() {
            @Override
            public DefaultSystemTimeline createFromParcel(Parcel in) {
                return new DefaultSystemTimeline(in);
            }

            @Override
            public DefaultSystemTimeline[] newArray(int size) {
                return new DefaultSystemTimeline[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Returned as the raw string; any parsing into a date is left to the caller.
         */
        public String getEstDate() {
            return estDate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(estDate);
        }
    }
}
