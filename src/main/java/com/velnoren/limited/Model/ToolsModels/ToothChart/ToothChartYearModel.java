/*
 * Groups ToothChartData entries with erupted and shedded counts under a title. All four travel
 * through a Parcel in the order list, erupted, shedded, title.
 */
package com.velnoren.limited.Model.ToolsModels.ToothChart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class ToothChartYearModel implements Parcelable, Type
{

    private String title;
    @Expose
    @SerializedName("tooth_list")
    private List<ToothChartData> toothList = null;

    /**
     * erupted and shedded are boxed Integers, so absent counts stay null rather than zero. Callers
     * that unbox them must check for null.
     */
    @Expose
    @SerializedName("erupted")
    private Integer erupted;
    @Expose
    @SerializedName("shedded")
    private Integer shedded;

    public List<ToothChartData> getToothList() {
        return toothList;
    }

    public void setToothList(List<ToothChartData> toothList) {
        this.toothList = toothList;
    }

    public Integer getErupted() {
        return erupted;
    }

    public void setErupted(Integer erupted) {
        this.erupted = erupted;
    }

    public Integer getShedded() {
        return shedded;
    }

    public void setShedded(Integer shedded) {
        this.shedded = shedded;
    }

    /**
     * Reads toothList, erupted, shedded and then title, the same order writeToParcel uses.
     */
    protected ToothChartYearModel(Parcel in) {
        toothList = in.readArrayList(ToothChartData.class.getClassLoader());
        erupted= (Integer) in.readValue(Integer.class.getClassLoader());
        shedded= (Integer) in.readValue(Integer.class.getClassLoader());
        // title uses readString to pair with writeString, because it is written without the type
        // tag that readValue expects.
        title = in.readString();
    }

    public static final Creator<ToothChartYearModel> CREATOR = new Creator<ToothChartYearModel>() {
        @Override
        public ToothChartYearModel createFromParcel(Parcel in) {
            return new ToothChartYearModel(in);
        }

        @Override
        public ToothChartYearModel[] newArray(int size) {
            return new ToothChartYearModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records a null list as a marker that readArrayList turns back into null.
        dest.writeList(toothList);
        dest.writeValue(erupted);
        dest.writeValue(shedded);
        dest.writeString(title);
    }

    /**
     * Used when building a year group in code. All fields start null until they are set.
     */
    public ToothChartYearModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
