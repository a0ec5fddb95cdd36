/*
 * Carries one family's id and its list of Progress entries, which Gson fills from the "family_id"
 * and "progress" JSON keys, and moves them between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle the fields in the same order, string first and then the
 * typed list, because a Parcel is read back by position. Implementing java.lang.reflect.Type adds
 * no members here, since that interface's only method has a default.
 */
package com.velnoren.limited.Model.GeneralModels.BasicSetup.SummuryScreen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.Progress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NYAllSetToGoScreenModel implements Parcelable, Type {

    @Expose
    @SerializedName("family_id")
    private String familyId;
    @Expose
    @SerializedName("progress")
    private List<Progress> progress = new ArrayList<Progress>();

    /**
     * Reads back exactly what writeToParcel wrote, so reordering either side would shift every
     * later read.
     */
    protected NYAllSetToGoScreenModel(Parcel in) {
        familyId = in.readString();
        progress = in.createTypedArrayList(Progress.CREATOR);
    }

    public static final Creator<NYAllSetToGoScreenModel> CREATOR = new Creator<NYAllSetToGoScreenModel>() {
        @Override
        public NYAllSetToGoScreenModel createFromParcel(Parcel in) {
            return new NYAllSetToGoScreenModel(in);
        }

        @Override
        public NYAllSetToGoScreenModel[] newArray(int size) {
            return new NYAllSetToGoScreenModel[size];
        }
    };

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public List<Progress> getProgress() {
        return progress;
    }

    public void setProgress(List<Progress> progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyId);
        dest.writeTypedList(progress);
    }
}
