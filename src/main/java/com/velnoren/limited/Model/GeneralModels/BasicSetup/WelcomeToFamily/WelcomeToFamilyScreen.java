/*
 * Carries a family id and its Progress list, with the same JSON keys, fields and parcel layout as
 * NYAllSetToGoScreenModel, and serves as the element type of WelcomeToFamilyResponse. Gson sets
 * the fields from "family_id" and "progress". The Parcel constructor and writeToParcel move the id
 * string first and the typed list second, and both must keep that order because a Parcel is read
 * back by position.
 */
package com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WelcomeToFamilyScreen implements Parcelable, Type {

    @Expose
    @SerializedName("family_id")
    private String familyId;

    @Expose
    @SerializedName("progress")
    private List<Progress> progress = new ArrayList<Progress>();

    protected WelcomeToFamilyScreen(Parcel in) {
        familyId = in.readString();
        progress = in.createTypedArrayList(Progress.CREATOR);
    }

    public static final Creator<WelcomeToFamilyScreen> CREATOR = new Creator<WelcomeToFamilyScreen>() {
        @Override
        public WelcomeToFamilyScreen createFromParcel(Parcel in) {
            return new WelcomeToFamilyScreen(in);
        }

        @Override
        public WelcomeToFamilyScreen[] newArray(int size) {
            return new WelcomeToFamilyScreen[size];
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
        // The order here must match the constructor: id first, then the list.
        dest.writeString(familyId);
        dest.writeTypedList(progress);
    }

}
