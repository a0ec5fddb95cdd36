/*
 * Holds minimum and maximum bounds for height, head circumference, waist circumference and weight,
 * which Gson reads from keys such as "height_min", and parcels them with a presence byte before
 * each value. Seven fields are Float, while weightMax is Integer, so that one field is read with
 * readInt and written with writeInt. The constructor and writeToParcel visit the eight fields in
 * the same order, and the read and write calls at each position must agree on both presence and
 * value type.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class MeasurementMinMaxValue implements Type, Parcelable {

    /**
     * Boxed Float, so a key absent from the JSON stays null rather than 0, and fractional values
     * are kept.
     */
    @Expose
    @SerializedName("height_min")
    private Float heightMin;
    @Expose
    @SerializedName("height_max")
    private Float heightMax;
    @Expose
    @SerializedName("head_circum_min")
    private Float headCircumMin;
    @Expose
    @SerializedName("head_circum_max")
    private Float headCircumMax;
    @Expose
    @SerializedName("waist_circum_min")
    private Float waistCircumMin;
    @Expose
    @SerializedName("waist_circum_max")
    private Float waistCircumMax;
    @Expose
    @SerializedName("weight_min")
    private Float weightMin;
    /**
     * Integer rather than Float, unlike weightMin, so the parcel code uses readInt and writeInt
     * for this field. Changing its type means changing both of those calls.
     */
    @Expose
    @SerializedName("weight_max")
    private Integer weightMax;


    /**
     * Protected, so code outside this package and its subclasses goes through CREATOR. Each field
     * starts with a byte: 0 leaves it null, and anything else is followed by its value. For
     * example, a heightMin of 170.5 arrives as the byte 1 and then the float 170.5, while a
     * missing weightMax arrives as the single byte 0.
     */
    protected MeasurementMinMaxValue(Parcel in) {
        if (in.readByte() == 0) {
            heightMin = null;
        } else {
            heightMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            heightMax = null;
        } else {
            heightMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            headCircumMin = null;
        } else {
            headCircumMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            headCircumMax = null;
        } else {
            headCircumMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            waistCircumMin = null;
        } else {
            waistCircumMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            waistCircumMax = null;
        } else {
            waistCircumMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            weightMin = null;
        } else {
            weightMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            weightMax = null;
        } else {
            // The value is read with readInt to match writeInt in writeToParcel. A float read here
            // would take the same four bytes as an int but reinterpret their bits.
            weightMax = in.readInt();
        }
    }


    /**
     * Android looks up this static field by name. createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<MeasurementMinMaxValue> CREATOR = new Creator<MeasurementMinMaxValue>() {
        @Override
        public MeasurementMinMaxValue createFromParcel(Parcel in) {
            return new MeasurementMinMaxValue(in);
        }

        @Override
        public MeasurementMinMaxValue[] newArray(int size) {
            return new MeasurementMinMaxValue[size];
        }
    };

    public Float getHeightMin() {
        return heightMin;
    }

    public void setHeightMin(Float heightMin) {
        this.heightMin = heightMin;
    }

    public Float getHeightMax() {
        return heightMax;
    }

    public void setHeightMax(Float heightMax) {
        this.heightMax = heightMax;
    }

    public Float getHeadCircumMin() {
        return headCircumMin;
    }

    public void setHeadCircumMin(Float headCircumMin) {
        this.headCircumMin = headCircumMin;
    }

    public Float getHeadCircumMax() {
        return headCircumMax;
    }

    public void setHeadCircumMax(Float headCircumMax) {
        this.headCircumMax = headCircumMax;
    }

    public Float getWaistCircumMin() {
        return waistCircumMin;
    }

    public void setWaistCircumMin(Float waistCircumMin) {
        this.waistCircumMin = waistCircumMin;
    }

    public Float getWaistCircumMax() {
        return waistCircumMax;
    }

    public void setWaistCircumMax(Float waistCircumMax) {
        this.waistCircumMax = waistCircumMax;
    }

    public Float getWeightMin() {
        return weightMin;
    }

    public void setWeightMin(Float weightMin) {
        this.weightMin = weightMin;
    }

    public Integer getWeightMax() {
        return weightMax;
    }

    public void setWeightMax(Integer weightMax) {
        this.weightMax = weightMax;
    }

    /**
     * Returns 0 because nothing parcelled here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes byte 0 for null, or byte 1 and then the value, in the same field order the
     * constructor reads. Each boxed value is unboxed only inside its else branch, so a null is
     * never unboxed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (heightMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(heightMin);
        }
        if (heightMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(heightMax);
        }
        if (headCircumMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(headCircumMin);
        }
        if (headCircumMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(headCircumMax);
        }
        if (waistCircumMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(waistCircumMin);
        }
        if (waistCircumMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(waistCircumMax);
        }
        if (weightMin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(weightMin);
        }
        if (weightMax == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The only writeInt in this method, matching the Integer type of weightMax and the
            // readInt in the constructor.
            dest.writeInt(weightMax);
        }
    }
}
