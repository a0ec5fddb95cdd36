/*
 * Holds the pharmacy list returned in one JSON response, together with an integer status and a
 * reauthentication flag, for use with Gson and as a Parcelable. The list is parceled as a typed
 * list of PharmacyModel, then the status int and the flag byte. getPharmacies always returns a
 * list, substituting an empty one when the field is null.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ListPharmaciesResponseModel implements Type, Parcelable {

    @SerializedName("Pharmacies")
    @Expose
    private List<PharmacyModel> pharmacies = null;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    /**
     * A null list is written as length -1 and read back as null, so parceling does not turn a
     * missing list into an empty one.
     */
    protected ListPharmaciesResponseModel(Parcel in) {
        // The list is read with createTypedArrayList, matching the writeTypedList used in
        // writeToParcel.
        pharmacies = in.createTypedArrayList(PharmacyModel.CREATOR);
        status = in.readInt();
        reauthenticationRequired = in.readByte() != 0;
    }

    public static final Creator<ListPharmaciesResponseModel> CREATOR = new Creator<ListPharmaciesResponseModel>() {
        @Override
        public ListPharmaciesResponseModel createFromParcel(Parcel in) {
            return new ListPharmaciesResponseModel(in);
        }

        @Override
        public ListPharmaciesResponseModel[] newArray(int size) {
            return new ListPharmaciesResponseModel[size];
        }
    };

    public List<PharmacyModel> getPharmacies() {
        // The empty list made for a null field is not stored. Items added to it are lost: calling
        // getPharmacies().add(p) on a response without "Pharmacies" leaves the next call returning
        // a fresh list of size 0.
        return pharmacies != null ? pharmacies : new ArrayList<PharmacyModel>();
    }

    public void setPharmacies(List<PharmacyModel> pharmacies) {
        this.pharmacies = pharmacies;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes no class names, only each element's own fields. The reader
        // therefore rebuilds every element through PharmacyModel.CREATOR, so all elements must
        // parcel in PharmacyModel's layout.
        dest.writeTypedList(pharmacies);
        dest.writeInt(status);
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
    }

    @Override
    public String toString() {
        // Prints the raw field, so a missing list shows as "null" here even though getPharmacies
        // would return an empty list.
        return "ListPharmaciesResponseModel{" +
                "pharmacies=" + pharmacies +
                ", status=" + status +
                ", reauthenticationRequired=" + reauthenticationRequired +
                '}';
    }
}
