/*
 * Holds the two unit choices, lenght and weight, that MeasurementModel receives under
 * unit_selected; both are strings, mapped from JSON through the Gson annotations and moved through
 * a Parcel in that order.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnitSelectedModel implements java.lang.reflect.Type,Parcelable {

    @Expose
    @SerializedName("lenght")
    private String lenght;

    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Declared after the accessors, which changes neither its JSON key nor its place in the
     * parcel.
     */
    @Expose

    @SerializedName("weight")
    private String weight;

    /**
     * Reads lenght then weight, the order writeToParcel writes. Being the only constructor, it
     * means instances come from CREATOR or from a deserializer that creates objects without a
     * constructor.
     */
    protected UnitSelectedModel(Parcel in) {
        lenght = in.readString();
        weight = in.readString();
    }

    public static final Creator<UnitSelectedModel> CREATOR = new Creator<UnitSelectedModel>() {
        @Override
        public UnitSelectedModel createFromParcel(Parcel in) {
            return new UnitSelectedModel(in);
        }

        @Override
        public UnitSelectedModel[] newArray(int size) {
            return new UnitSelectedModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lenght);
        dest.writeString(weight);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
