/*
 * Holds the reply that lists appointment purposes as plain strings, along with status, error and
 * re-authentication fields. Gson fills it from JSON, and it passes between Android components as a
 * Parcelable. The getter replaces a null list with an empty one, while the Parcel code keeps null
 * as null.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PurposeListModel implements Type, Parcelable {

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
     * Stays null when the purpose_list_for_appointment key is missing or set to null in the JSON.
     */
    @Expose
    @SerializedName("purpose_list_for_appointment")
    private List<String> purposeListForAppointment = null;

    protected PurposeListModel(Parcel in) {
        reauthenticationRequired = in.readByte() != 0;
        status = in.readInt();
        error = in.readString();
        // createStringArrayList returns null when the list was written as null, which matches the
        // -1 length that writeStringList stores for it.
        purposeListForAppointment = in.createStringArrayList();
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

    public List<String> getPurposeListForAppointment() {
        // A missing list gives a new empty list on each call that is never stored, so anything
        // added to it is dropped; a present list is returned itself, so edits to it reach this
        // model.
        return purposeListForAppointment == null ? new ArrayList<>() : purposeListForAppointment;
    }

    public void setPurposeListForAppointment(List<String> purposeListForAppointment) {
        this.purposeListForAppointment = purposeListForAppointment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(error);
        // Written last, so the Parcel constructor must also read it last.
        dest.writeStringList(purposeListForAppointment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PurposeListModel> CREATOR = new Creator<PurposeListModel>() {
        @Override
        public PurposeListModel createFromParcel(Parcel in) {
            return new PurposeListModel(in);
        }

        @Override
        public PurposeListModel[] newArray(int size) {
            return new PurposeListModel[size];
        }
    };
}
