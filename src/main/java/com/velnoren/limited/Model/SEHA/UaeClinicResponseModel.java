/*
 * Wraps a clinic list together with an error text, a numeric status and a re-authentication flag,
 * as Gson parses them from JSON. Implementing java.lang.reflect.Type, an interface with no
 * abstract methods, lets the class itself be passed wherever a Type is expected. Only
 * reauthenticationRequired, status and clinicsList are put into a parcel. The error field is not
 * part of it, so a copy rebuilt from a parcel has error set to null.
 */
package com.velnoren.limited.Model.SEHA;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UaeClinicResponseModel implements Type, Parcelable {

    @SerializedName("clinic_list")
    @Expose
    private List<ClinicListModel> clinicsList = null;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;


    /**
     * The read order is a byte, then an int, then a typed list, mirroring writeToParcel. Any
     * non-zero byte becomes true.
     */
    protected UaeClinicResponseModel(Parcel in) {
        reauthenticationRequired = in.readByte() != 0;
        status = in.readInt();
        clinicsList = in.createTypedArrayList(ClinicListModel.CREATOR);
    }

    public static final Creator<UaeClinicResponseModel> CREATOR = new Creator<UaeClinicResponseModel>() {
        @Override
        public UaeClinicResponseModel createFromParcel(Parcel in) {
            return new UaeClinicResponseModel(in);
        }

        @Override
        public UaeClinicResponseModel[] newArray(int size) {
            return new UaeClinicResponseModel[size];
        }
    };

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Hands back a new empty ArrayList when no list is stored, so callers can loop over the result
     * without a null check. Items added to that empty list are not kept by this model.
     */
    public List<ClinicListModel> getClinicsList() {
        return clinicsList == null ? new ArrayList<>() : clinicsList;
    }

    public void setClinicList(List<ClinicListModel> clinicList) {
        this.clinicsList = clinicList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes into the parcel as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
        dest.writeInt(status);
        // A null list is written as length -1, and createTypedArrayList turns that back into null,
        // so the null state survives a round trip.
        dest.writeTypedList(clinicsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
