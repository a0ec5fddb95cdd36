/*
 * Holds a titled list of strings that Gson fills from the title and values keys and that can be
 * passed through a Parcel. The Parcel constructor reads title and then values, the same order in
 * which writeToParcel writes them. The class declares no public constructor.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class SubscriptionBoxData implements Parcelable, Type {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("values")
    @Expose
    private List<String> values = null;

    /**
     * Must stay in step with writeToParcel: one string followed by one string list.
     */
    protected SubscriptionBoxData(Parcel in) {
        title = in.readString();
        values = in.createStringArrayList();
    }

    public static final Creator<SubscriptionBoxData> CREATOR = new Creator<SubscriptionBoxData>() {
        @Override
        public SubscriptionBoxData createFromParcel(Parcel in) {
            return new SubscriptionBoxData(in);
        }

        @Override
        public SubscriptionBoxData[] newArray(int size) {
            return new SubscriptionBoxData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // A null values list is written so that it reads back as null.
        dest.writeStringList(values);
    }
}
