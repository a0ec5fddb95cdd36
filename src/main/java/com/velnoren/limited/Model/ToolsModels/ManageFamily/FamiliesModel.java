/*
 * Wraps the list of families that Gson decodes from the families key, and carries it as a
 * Parcelable by writing the list as a typed list. The no-arg constructor leaves an empty list, but
 * setFamilies or a parcel holding a null list can leave it null.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FamiliesModel implements Parcelable,Type {
    public static final Creator<FamiliesModel> CREATOR = new Creator<FamiliesModel>() {
        @Override
        public FamiliesModel createFromParcel(Parcel in) {
            return new FamiliesModel(in);
        }

        @Override
        public FamiliesModel[] newArray(int size) {
            return new FamiliesModel[size];
        }
    };

    @SerializedName("families")
    @Expose
    private List<FamilyModel> families = new ArrayList<>();

    public FamiliesModel() {

    }

    protected FamiliesModel(Parcel in) {
        // Each element is rebuilt through FamilyModel.CREATOR; a null list written by
        // writeTypedList comes back as null here.
        families = in.createTypedArrayList(FamilyModel.CREATOR);
    }

    public List<FamilyModel> getFamilies() {
        return families;
    }

    public void setFamilies(List<FamilyModel> families) {
        this.families = families;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(families);
    }
}
