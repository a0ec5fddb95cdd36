/*
 * Holds four nullable axis bounds, read from the JSON keys min_x, max_x, min_y and max_y.
 * writeToParcel and the Parcel constructor share one format: for each field, in the order minX,
 * maxX, minY, maxY, a presence byte followed by the double only when the value is present. Both
 * sides must keep that order, or every later read is shifted.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class MinMaxAxisValues implements Type, Parcelable {

    /**
     * The bounds are boxed Doubles, so a bound missing from JSON stays null and can be told apart
     * from 0.0.
     */
    @SerializedName("min_x")
    @Expose
    private Double minX;

    @SerializedName("max_x")
    @Expose
    private Double maxX;

    @SerializedName("min_y")
    @Expose
    private Double minY;

    @SerializedName("max_y")
    @Expose
    private Double maxY;

    public static final Creator<MinMaxAxisValues> CREATOR = new Creator<MinMaxAxisValues>() {
        @Override
        public MinMaxAxisValues createFromParcel(Parcel in) {
            return new MinMaxAxisValues(in);
        }

        @Override
        public MinMaxAxisValues[] newArray(int size) {
            return new MinMaxAxisValues[size];
        }
    };

    /**
     * Reads the fields back in the order they were written. For example, with minX null and maxX
     * 5.0, the stream begins 0, then 1 followed by 5.0: the first byte sets minX to null, and the
     * second tells the constructor to read 5.0 into maxX.
     */
    protected MinMaxAxisValues(Parcel in) {
        // Only a zero byte means absent. Any other value is taken as "a double follows".
        if (in.readByte() == 0) {
            minX = null;
        } else {
            minX = in.readDouble();
        }
        if (in.readByte() == 0) {
            maxX = null;
        } else {
            maxX = in.readDouble();
        }
        if (in.readByte() == 0) {
            minY = null;
        } else {
            minY = in.readDouble();
        }
        if (in.readByte() == 0) {
            maxY = null;
        } else {
            maxY = in.readDouble();
        }
    }

    public Double getMinX() {
        return minX;
    }

    public void setMinX(Double minX) {
        this.minX = minX;
    }

    public Double getMaxX() {
        return maxX;
    }

    public void setMaxX(Double maxX) {
        this.maxX = maxX;
    }

    public Double getMinY() {
        return minY;
    }

    public void setMinY(Double minY) {
        this.minY = minY;
    }

    public Double getMaxY() {
        return maxY;
    }

    public void setMaxY(Double maxY) {
        this.maxY = maxY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes a 0 byte for null, or a 1 byte followed by the value. A new field needs a
        // matching step at the same position in the constructor.
        if (minX == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(minX);
        }
        if (maxX == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(maxX);
        }
        if (minY == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(minY);
        }
        if (maxY == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(maxY);
        }
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
