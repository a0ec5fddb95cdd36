/*
 * Wraps either a VaccinationModel2 or a month key string, so both kinds of entry can share one
 * Parcelable list type. Only the vaccination field carries Gson annotations. Parcelling writes the
 * month key first and then the vaccination, and the Parcel constructor reads them back in that
 * same order.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations.UpcomingPast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationModel2;

import java.lang.reflect.Type;

public class VaccinationParentModel implements Parcelable, Type {

    @SerializedName("vaccination")
    @Expose
    private VaccinationModel2 vaccination;
    private String mMonthKey;

    /**
     * Leaves mMonthKey null, so getMonthKey returns null for instances built this way.
     */
    public VaccinationParentModel(VaccinationModel2 vaccination) {
        this.vaccination = vaccination;
    }

    /**
     * Stores the title as the month key and leaves vaccination null, so getVaccination returns
     * null for these instances.
     */
    public VaccinationParentModel(String title) {
        this.mMonthKey = title;
    }

    /**
     * Reads the key first and then the vaccination, which is the reverse of the field declaration
     * order. This order must keep matching writeToParcel.
     */
    protected VaccinationParentModel(Parcel in) {
        mMonthKey = in.readString();
        vaccination = in.readParcelable(VaccinationModel2.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMonthKey);
        dest.writeParcelable(vaccination, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VaccinationParentModel> CREATOR = new Creator<VaccinationParentModel>() {
        @Override
        public VaccinationParentModel createFromParcel(Parcel in) {
            return new VaccinationParentModel(in);
        }

        @Override
        public VaccinationParentModel[] newArray(int size) {
            return new VaccinationParentModel[size];
        }
    };

    public VaccinationModel2 getVaccination() {
        return vaccination;
    }

    public void setVaccination(VaccinationModel2 vaccination) {
        this.vaccination = vaccination;
    }

    public String getMonthKey() {
        return mMonthKey;
    }

    public void setMonthKey(String monthKey) {
        this.mMonthKey = monthKey;
    }
}
