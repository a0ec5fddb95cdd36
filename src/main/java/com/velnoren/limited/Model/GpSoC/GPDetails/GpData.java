/*
 * Wraps the JSON array under the key "action" as a list of GPDataAction entries and carries it
 * through a Parcel as a single list. writeList stores the size and each element, and the Parcel
 * constructor rebuilds them with the GPDataAction class loader. A null list is written as -1 and
 * read back as null.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GpData implements Parcelable {

    @SerializedName("action")
    @Expose
    private List<GPDataAction> gpDataActionList = null;

    public GpData() {

    }

    protected GpData(Parcel in) {
        gpDataActionList = in.readArrayList(GPDataAction.class.getClassLoader());
    }

    public static final Creator<GpData> CREATOR = new Creator<GpData>() {
        @Override
        public GpData createFromParcel(Parcel in) {
            return new GpData(in);
        }

        @Override
        public GpData[] newArray(int size) {
            return new GpData[size];
        }
    };

    public List<GPDataAction> getGpDataActionList() {
        return gpDataActionList;
    }

    public void setGpDataActionList(List<GPDataAction> gpDataActionList) {
        this.gpDataActionList = gpDataActionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(gpDataActionList);
    }

    @Override
    public String toString() {
        return "GpData{" +
                "GPDataAction=" + gpDataActionList +
                '}';
    }
}
