/*
 * Holds twelve optional numeric bounds, a minimum and a maximum each for height, weight, systolic,
 * diastolic, pulses and hemoglobin, which Gson fills from the JSON keys named in the annotations
 * and which can be copied across Android Parcels. Every bound is a boxed Float, so a key missing
 * from the JSON leaves that bound null instead of zero. writeToParcel and the Parcel constructor
 * share one layout: for each field in declaration order, a presence byte (0 for null, 1 for set)
 * is followed by the float, but only when the field is set. CREATOR is how Android rebuilds an
 * instance from a Parcel, and it hands the work to that constructor.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Implementing java.lang.reflect.Type needs no extra members, because the one method of that
 * interface already has a default body.
 */
public class PregnancyHealthMinMaxValue implements Type, Parcelable {

    /**
     * The order of these declarations sets the Parcel layout. Systolic, diastolic and pulses list
     * max before min, and both parcel methods follow that same order.
     */
    @SerializedName("height_min")
    @Expose
    private Float heightMin;
    @SerializedName("height_max")
    @Expose
    private Float heightMax;
    @SerializedName("weight_min")
    @Expose
    private Float weightMin;
    @SerializedName("weight_max")
    @Expose
    private Float weightMax;
    @SerializedName("systolic_max")
    @Expose
    private Float systolicMax;
    @SerializedName("systolic_min")
    @Expose
    private Float systolicMin;
    @SerializedName("diastolic_max")
    @Expose
    private Float diastolicMax;
    @SerializedName("diastolic_min")
    @Expose
    private Float diastolicMin;
    @SerializedName("pulses_max")
    @Expose
    private Float pulsesMax;
    @SerializedName("pulses_min")
    @Expose
    private Float pulsesMin;
    @SerializedName("hemoglobin_min")
    @Expose
    private Float hemoglobinMin;
    @SerializedName("hemoglobin_max")
    @Expose
    private Float hemoglobinMax;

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

    public Float getWeightMin() {
        return weightMin;
    }

    public void setWeightMin(Float weightMin) {
        this.weightMin = weightMin;
    }

    public Float getWeightMax() {
        return weightMax;
    }

    public void setWeightMax(Float weightMax) {
        this.weightMax = weightMax;
    }

    public Float getSystolicMax() {
        return systolicMax;
    }

    public void setSystolicMax(Float systolicMax) {
        this.systolicMax = systolicMax;
    }

    public Float getSystolicMin() {
        return systolicMin;
    }

    public void setSystolicMin(Float systolicMin) {
        this.systolicMin = systolicMin;
    }

    public Float getDiastolicMax() {
        return diastolicMax;
    }

    public void setDiastolicMax(Float diastolicMax) {
        this.diastolicMax = diastolicMax;
    }

    public Float getDiastolicMin() {
        return diastolicMin;
    }

    public void setDiastolicMin(Float diastolicMin) {
        this.diastolicMin = diastolicMin;
    }

    public Float getPulsesMax() {
        return pulsesMax;
    }

    public void setPulsesMax(Float pulsesMax) {
        this.pulsesMax = pulsesMax;
    }

    public Float getPulsesMin() {
        return pulsesMin;
    }

    public void setPulsesMin(Float pulsesMin) {
        this.pulsesMin = pulsesMin;
    }

    public Float getHemoglobinMin() {
        return hemoglobinMin;
    }

    public void setHemoglobinMin(Float hemoglobinMin) {
        this.hemoglobinMin = hemoglobinMin;
    }

    public Float getHemoglobinMax() {
        return hemoglobinMax;
    }

    public void setHemoglobinMax(Float hemoglobinMax) {
        this.hemoglobinMax = hemoglobinMax;
    }


    /**
     * Android looks up this public static field by name when it unparcels. createFromParcel passes
     * the work to the protected constructor, and newArray only allocates an array of the requested
     * size filled with nulls.
     */
    public static final Creator<PregnancyHealthMinMaxValue> CREATOR = new Creator<PregnancyHealthMinMaxValue>() {
        @Override
        public PregnancyHealthMinMaxValue createFromParcel(Parcel source) {
            return new PregnancyHealthMinMaxValue(source);
        }

        @Override
        public PregnancyHealthMinMaxValue[] newArray(int size) {
            return new PregnancyHealthMinMaxValue[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each block reads the
     * presence byte first and a float only after that. Reordering either method, or adding a field
     * to only one of them, misaligns every later read and silently puts values into the wrong
     * bounds.
     */
    protected PregnancyHealthMinMaxValue(Parcel in) {
        // Example: the data 0, then 1 followed by 180.0f gives heightMin null and heightMax
        // 180.0f. Any non-zero byte counts as present.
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
            weightMin = null;
        } else {
            weightMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            weightMax = null;
        } else {
            weightMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            systolicMax = null;
        } else {
            systolicMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            systolicMin = null;
        } else {
            systolicMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            diastolicMax = null;
        } else {
            diastolicMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            diastolicMin = null;
        } else {
            diastolicMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            pulsesMax = null;
        } else {
            pulsesMax = in.readFloat();
        }
        if (in.readByte() == 0) {
            pulsesMin = null;
        } else {
            pulsesMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            hemoglobinMin = null;
        } else {
            hemoglobinMin = in.readFloat();
        }
        if (in.readByte() == 0) {
            hemoglobinMax = null;
        } else {
            hemoglobinMax = in.readFloat();
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the presence byte before the value so that null survives the round trip. Passing a
     * null Float straight to writeFloat would throw a NullPointerException during unboxing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (heightMin == null) {
            dest.writeByte((byte) (0));
        } else {
            // The float follows only in this branch, so a null field takes one byte and a set
            // field takes one byte plus four.
            dest.writeByte((byte) (1));
            dest.writeFloat(heightMin);
        }
        if (heightMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(heightMax);
        }
        if (weightMin == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(weightMin);
        }
        if (weightMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(weightMax);
        }
        if (systolicMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(systolicMax);
        }
        if (systolicMin == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(systolicMin);
        }
        if (diastolicMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(diastolicMax);
        }
        if (diastolicMin == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(diastolicMin);
        }
        if (pulsesMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(pulsesMax);
        }
        if (pulsesMin == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(pulsesMin);
        }
        if (hemoglobinMin == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(hemoglobinMin);
        }
        if (hemoglobinMax == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(hemoglobinMax);
        }
    }
}
