/*
 * Holds lower and upper bounds, as nullable Integers, for spherical, cylindrical, axis and vision
 * values that Gson reads from keys such as "spherical_min", and parcels them. Each field travels
 * as a presence byte followed by an int only when the value is present, so null survives the round
 * trip instead of turning into 0. The constructor and writeToParcel walk the eight fields in the
 * same order, so adding or moving a field means editing both.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class EyeChartMinMaxValue implements Type,Parcelable {

    /**
     * Boxed Integer, so a key missing from the JSON stays null instead of becoming 0. Callers must
     * check for null before unboxing.
     */
    @Expose
    @SerializedName("spherical_min")
    private Integer sphericalMin;
    @Expose
    @SerializedName("cylindrical_min")
    private Integer cylindricalMin;
    @Expose
    @SerializedName("axis_min")
    private Integer axisMin;
    @Expose
    @SerializedName("vision_min")
    private Integer visionMin;
    @Expose
    @SerializedName("spherical_max")
    private Integer sphericalMax;
    @Expose
    @SerializedName("cylindrical_max")
    private Integer cylindricalMax;
    @Expose
    @SerializedName("axis_max")
    private Integer axisMax;
    @Expose
    @SerializedName("vision_max")
    private Integer visionMax;


    /**
     * Protected, so code outside this package and its subclasses rebuilds instances through
     * CREATOR. For each field, a byte of 0 means null and any other byte means an int follows. For
     * example, the bytes 0, then 1 and -4 give sphericalMin null and cylindricalMin -4.
     */
    protected EyeChartMinMaxValue(Parcel in) {
        // The int is read only inside the else branch. Reading one after a 0 byte would shift
        // every later field by four bytes.
        if (in.readByte() == 0) {
            sphericalMin = null;
        } else {
            sphericalMin = in.readInt();
        }
        if (in.readByte() == 0) {
            cylindricalMin = null;
        } else {
            cylindricalMin = in.readInt();
        }
        if (in.readByte() == 0) {
            axisMin = null;
        } else {
            axisMin = in.readInt();
        }
        if (in.readByte() == 0) {
            visionMin = null;
        } else {
            visionMin = in.readInt();
        }
        if (in.readByte() == 0) {
            sphericalMax = null;
        } else {
            sphericalMax = in.readInt();
        }
        if (in.readByte() == 0) {
            cylindricalMax = null;
        } else {
            cylindricalMax = in.readInt();
        }
        if (in.readByte() == 0) {
            axisMax = null;
        } else {
            axisMax = in.readInt();
        }
        if (in.readByte() == 0) {
            visionMax = null;
        } else {
            visionMax = in.readInt();
        }
    }


    /**
     * Android looks up this static field by name to rebuild instances. It delegates to the
     * protected Parcel constructor, which is reachable here because this anonymous class is nested
     * inside the same class.
     */
    public static final Creator<EyeChartMinMaxValue> CREATOR = new Creator<EyeChartMinMaxValue>() {
        @Override
        public EyeChartMinMaxValue createFromParcel(Parcel in) {
            return new EyeChartMinMaxValue(in);
        }

        @Override
        public EyeChartMinMaxValue[] newArray(int size) {
            return new EyeChartMinMaxValue[size];
        }
    };

    public Integer getSphericalMin() {
        return sphericalMin;
    }

    public void setSphericalMin(Integer sphericalMin) {
        this.sphericalMin = sphericalMin;
    }

    public Integer getCylindricalMin() {
        return cylindricalMin;
    }

    public void setCylindricalMin(Integer cylindricalMin) {
        this.cylindricalMin = cylindricalMin;
    }

    public Integer getAxisMin() {
        return axisMin;
    }

    public void setAxisMin(Integer axisMin) {
        this.axisMin = axisMin;
    }

    public Integer getVisionMin() {
        return visionMin;
    }

    public void setVisionMin(Integer visionMin) {
        this.visionMin = visionMin;
    }

    public Integer getSphericalMax() {
        return sphericalMax;
    }

    public void setSphericalMax(Integer sphericalMax) {
        this.sphericalMax = sphericalMax;
    }

    public Integer getCylindricalMax() {
        return cylindricalMax;
    }

    public void setCylindricalMax(Integer cylindricalMax) {
        this.cylindricalMax = cylindricalMax;
    }

    public Integer getAxisMax() {
        return axisMax;
    }

    public void setAxisMax(Integer axisMax) {
        this.axisMax = axisMax;
    }

    public Integer getVisionMax() {
        return visionMax;
    }

    public void setVisionMax(Integer visionMax) {
        this.visionMax = visionMax;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes byte 0 for a null field, or byte 1 followed by the int. For example, an axisMin of 0
     * writes 1 and then 0, which stays distinct from null, which writes only 0. Each field is
     * unboxed only inside its else branch, so a null value is never unboxed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sphericalMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sphericalMin);
        }
        if (cylindricalMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cylindricalMin);
        }
        if (axisMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(axisMin);
        }
        if (visionMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(visionMin);
        }
        if (sphericalMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sphericalMax);
        }
        if (cylindricalMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cylindricalMax);
        }
        if (axisMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(axisMax);
        }
        if (visionMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(visionMax);
        }
    }
}
