/*
 * Holds the details of one pharmacy nomination: a nomination id type string and the nominated
 * pharmacy, read by Gson from the NominationIdType and NominatedPharmacy keys. It is carried
 * inside NominatedPharmacyModel. As a Parcelable it writes the string and then the nested
 * PharmacyModel through PharmacyModel's own Parcelable code, in that order.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class PharmacyNominationModel implements Type, Parcelable {

    @SerializedName("NominationIdType")
    @Expose
    private String nominationIdType;

    /**
     * Nested PharmacyModel; it is null when the JSON omits the key, and it stays null across a
     * parcel round trip.
     */
    @SerializedName("NominatedPharmacy")
    @Expose
    private PharmacyModel nominatedPharmacy;


    protected PharmacyNominationModel(Parcel in) {
        nominationIdType = in.readString();
        // readParcelable uses PharmacyModel's class loader to look up the class name that
        // writeParcelable stored; it returns null if null was written.
        nominatedPharmacy = in.readParcelable(PharmacyModel.class.getClassLoader());
    }

    public static final Creator<PharmacyNominationModel> CREATOR = new Creator<PharmacyNominationModel>() {
        @Override
        public PharmacyNominationModel createFromParcel(Parcel in) {
            return new PharmacyNominationModel(in);
        }

        @Override
        public PharmacyNominationModel[] newArray(int size) {
            return new PharmacyNominationModel[size];
        }
    };

    public String getNominationIdType() {
        return nominationIdType;
    }

    public void setNominationIdType(String nominationIdType) {
        this.nominationIdType = nominationIdType;
    }

    public PharmacyModel getNominatedPharmacy() {
        return nominatedPharmacy;
    }

    public void setNominatedPharmacy(PharmacyModel nominatedPharmacy) {
        this.nominatedPharmacy = nominatedPharmacy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nominationIdType);
        // Must match the constructor: the string first, then the nested pharmacy written together
        // with its class name.
        dest.writeParcelable(nominatedPharmacy, flags);
    }
}
