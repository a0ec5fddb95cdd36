/*
 * Holds one prenatal test component's id and name, which Gson fills from the JSON keys "id" and
 * "name". It can be passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must keep the same field order, id then name. The getters only read the values
 * back.
 */
package com.velnoren.limited.Model.ToolsModels.PrenatalTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One system component (a check that can be part of a prenatal test) that the user can add.
 */
public class PrenatalTestsSystemComponentModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Reads the fields in the order writeToParcel writes them, id then name. Swapping either side
     * would put the id into name.
     */
    protected PrenatalTestsSystemComponentModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PrenatalTestsSystemComponentModel> CREATOR = new Creator<PrenatalTestsSystemComponentModel>() {
        @Override
        public PrenatalTestsSystemComponentModel createFromParcel(Parcel in) {
            return new PrenatalTestsSystemComponentModel(in);
        }

        @Override
        public PrenatalTestsSystemComponentModel[] newArray(int size) {
            return new PrenatalTestsSystemComponentModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
