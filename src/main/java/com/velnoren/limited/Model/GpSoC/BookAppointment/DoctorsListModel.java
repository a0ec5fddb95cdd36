/*
 * Holds a doctor-list reply, with status, error and re-authentication fields next to a list of
 * DoctorDetailForAppointment entries. Gson fills it from JSON, and it passes between Android
 * components as a Parcelable. The getter protects callers from a null list, while the Parcel code
 * carries the list unchanged, including null.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DoctorsListModel implements Type, Parcelable {
    @Expose
    @SerializedName("reauthentication_required")
    private boolean reauthenticationRequired;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("error")
    private String error;
    /**
     * Stays null when the JSON has no doctor_list_for_appointment key or sets it to null.
     */
    @Expose
    @SerializedName("doctor_list_for_appointment")
    private List<DoctorDetailForAppointment> mDoctorsListForAppointment = null;

    protected DoctorsListModel(Parcel in) {
        reauthenticationRequired = in.readByte() != 0;
        status = in.readInt();
        error = in.readString();
        // Each element is rebuilt through DoctorDetailForAppointment.CREATOR; a list written as
        // null makes createTypedArrayList return null, so null survives the round trip.
        mDoctorsListForAppointment = in.createTypedArrayList(DoctorDetailForAppointment.CREATOR);
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DoctorDetailForAppointment> getDoctorsListForAppointment() {
        // A null list gives a new empty list on each call, and that list is not stored, so items
        // added to it are lost; a non-null list is returned as is, so changes to it change this
        // model.
        return mDoctorsListForAppointment == null ? new ArrayList<>() : mDoctorsListForAppointment;
    }

    public void setDoctorsListForAppointment(List<DoctorDetailForAppointment> doctorsListForAppointment) {
        mDoctorsListForAppointment = doctorsListForAppointment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(error);
        // writeTypedList writes a length followed by each element's own writeToParcel output, or
        // -1 for a null list.
        dest.writeTypedList(mDoctorsListForAppointment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoctorsListModel> CREATOR = new Creator<DoctorsListModel>() {
        @Override
        public DoctorsListModel createFromParcel(Parcel in) {
            return new DoctorsListModel(in);
        }

        @Override
        public DoctorsListModel[] newArray(int size) {
            return new DoctorsListModel[size];
        }
    };
}
