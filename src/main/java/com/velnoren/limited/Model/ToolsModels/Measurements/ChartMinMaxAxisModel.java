/*
 * Holds four doubles read from the JSON keys min_x, max_x, min_y and max_y, and passes them
 * between Android components as a Parcelable.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ChartMinMaxAxisModel implements Parcelable, Type {

    @SerializedName("min_x")
    @Expose
    private double minX;

    @SerializedName("max_x")
    @Expose
    private double maxX;

    @SerializedName("min_y")
    @Expose
    private double minY;

    @SerializedName("max_y")
    @Expose
    private double maxY;

    /**
     * The only declared constructor; it reads the four values by position, so it depends on
     * writeToParcel's order.
     */
    protected ChartMinMaxAxisModel(Parcel in) {
        this.minX = in.readDouble();
        this.maxX = in.readDouble();
        this.minY = in.readDouble();
        this.maxY = in.readDouble();
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling; newArray only allocates,
     * leaving null slots.
     */
    public static final Parcelable.Creator<ChartMinMaxAxisModel> CREATOR = new Parcelable.Creator<ChartMinMaxAxisModel>() {
        @Override
        public ChartMinMaxAxisModel createFromParcel(Parcel in) {
            return new ChartMinMaxAxisModel(in);
        }

        @Override
        public ChartMinMaxAxisModel[] newArray(int size) {
            return new ChartMinMaxAxisModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order minX, maxX, minY, maxY must match the constructor, or the values land in the
        // wrong bounds.
        parcel.writeDouble(this.minX);
        parcel.writeDouble(this.maxX);
        parcel.writeDouble(this.minY);
        parcel.writeDouble(this.maxY);
    }

    public double getMinX() {
        return minX;
    }

    public void setMinX(double minX) {
        this.minX = minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }

    public double getMinY() {
        return minY;
    }

    public void setMinY(double minY) {
        this.minY = minY;
    }

    public double getMaxY() {
        return maxY;
    }

    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }


    @Override
    public int describeContents() {
        // 0 because only doubles are written, no file descriptors.
        return 0;
    }

}
