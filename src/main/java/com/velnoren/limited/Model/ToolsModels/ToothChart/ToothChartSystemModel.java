/*
 * Wraps a list of ToothChartData entries with a numeric status. Gson fills it from tooth_details
 * and status, and it is passed between components as a Parcelable.
 */
package com.velnoren.limited.Model.ToolsModels.ToothChart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ToothChartSystemModel implements Parcelable
{

    @Expose
    @SerializedName("tooth_details")
    private List<ToothChartData> toothDetails = null;
    @Expose
    @SerializedName("status")
    private Integer status;

    public ToothChartSystemModel() {
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<ToothChartData> getToothDetails() {
        return toothDetails;
    }

    public void setToothDetails(List<ToothChartData> toothDetails) {
        this.toothDetails = toothDetails;
    }

    /**
     * Reads status first, then the list. This reverses the field declaration order but matches
     * writeToParcel, so swapping either side alone would misread the parcel.
     */
    protected ToothChartSystemModel(Parcel in) {
        status= (Integer) in.readValue(Integer.class.getClassLoader());
        // The ToothChartData class loader lets the parcel find ToothChartData.CREATOR for each
        // element. The result is an ArrayList, or null if a null list was written.
        toothDetails = in.readArrayList(ToothChartData.class.getClassLoader());
    }

    public static final Creator<ToothChartSystemModel> CREATOR = new Creator<ToothChartSystemModel>() {
        @Override
        public ToothChartSystemModel createFromParcel(Parcel in) {
            return new ToothChartSystemModel(in);
        }

        @Override
        public ToothChartSystemModel[] newArray(int size) {
            return new ToothChartSystemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeList(toothDetails);
    }

}
