/*
 * Pairs a flag saying whether a pharmacy nomination exists with the nomination details, both read
 * by Gson from the HasNomination and PharmacyNomination keys. As a Parcelable it writes the flag
 * byte first, then the nested PharmacyNominationModel through its own Parcelable code. The flag
 * and the nested object are independent fields, so nothing here keeps them consistent.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NominatedPharmacyModel implements Type, Parcelable {

    @SerializedName("HasNomination")
    @Expose
    private boolean hasNomination;

    @SerializedName("PharmacyNomination")
    @Expose
    private PharmacyNominationModel pharmacyNomination;

    protected NominatedPharmacyModel(Parcel in) {
        hasNomination = in.readByte() != 0;
        // writeParcelable stores the nested object's class name, and this class loader lets
        // readParcelable find PharmacyNominationModel.CREATOR. A null nomination is written as a
        // null name and reads back as null.
        pharmacyNomination = in.readParcelable(PharmacyNominationModel.class.getClassLoader());
    }

    public static final Creator<NominatedPharmacyModel> CREATOR = new Creator<NominatedPharmacyModel>() {
        @Override
        public NominatedPharmacyModel createFromParcel(Parcel in) {
            return new NominatedPharmacyModel(in);
        }

        @Override
        public NominatedPharmacyModel[] newArray(int size) {
            return new NominatedPharmacyModel[size];
        }
    };

    public boolean isHasNomination() {
        return hasNomination;
    }

    public void setHasNomination(boolean hasNomination) {
        this.hasNomination = hasNomination;
    }

    public PharmacyNominationModel getPharmacyNomination() {
        return pharmacyNomination;
    }

    public void setPharmacyNomination(PharmacyNominationModel pharmacyNomination) {
        this.pharmacyNomination = pharmacyNomination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasNomination ? 1 : 0));
        // Order matches the constructor: flag byte first, then the nested object.
        dest.writeParcelable(pharmacyNomination, flags);
    }
}
