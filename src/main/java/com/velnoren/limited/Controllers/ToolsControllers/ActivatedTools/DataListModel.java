/*
 * Gson fills the fields from the title, subtitle and added keys, and the object is passed between
 * screens as a Parcelable; the parcel constructor and writeToParcel must handle the fields in the
 * same order.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tool row of an activated tools screen: whether it was turned on, with its texts.
 */
public class DataListModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("added")
    @Expose
    private boolean added;

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later field. The boolean travels as a byte: 1 for true, 0 for false, and any
     * nonzero byte reads back as true.
     */
    protected DataListModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        added = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays of them from a parcel.
     */
    public static final Creator<DataListModel> CREATOR = new Creator<DataListModel>() {
        @Override
        public DataListModel createFromParcel(Parcel in) {
            return new DataListModel(in);
        }

        @Override
        public DataListModel[] newArray(int size) {
            return new DataListModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isAdded() {
        return added;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeByte((byte) (added ? 1 : 0));
    }
}
