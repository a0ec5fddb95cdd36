/*
 * Holds a health-record response as read by Gson from the JSON keys data, status, message, error
 * and reauthentication_required, and copies those five values into and out of an Android Parcel. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order: list, int, string, string, flag. CREATOR rebuilds an instance by
 * calling that constructor.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordDetailsParentModel {

    /**
     * Stays null when the JSON has no data key; after a Parcel round trip it is never null,
     * because the Parcel constructor assigns a new list before reading.
     */
    @SerializedName("data")
    @Expose
    private List<HealthRecordDataModel> data = null;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * False when the JSON omits the key, since Gson then leaves the boolean at its default.
     */
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    public List<HealthRecordDataModel> getData() {
        return data;
    }

    public void setData(List<HealthRecordDataModel> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    /**
     * Returns 0, so the written values are declared to hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(data);
        parcel.writeInt(status);
        parcel.writeString(message);
        parcel.writeString(error);
        // The flag goes in as 1 for true and 0 for false.
        parcel.writeByte((byte) (reauthenticationRequired ? 1 : 0));
    }

    public HealthRecordDetailsParentModel(){

    }

    /**
     * Reads in the sequence writeToParcel wrote. readList adds into the list it is given, so a
     * fresh ArrayList is created first, and HealthRecordDataModel's class loader is passed so the
     * elements' classes can be found.
     */
    protected HealthRecordDetailsParentModel(Parcel in){
        this.data = new ArrayList<>();
        in.readList(this.data, HealthRecordDataModel.class.getClassLoader());
        this.status = in.readInt();
        this.message = in.readString();
        this.error = in.readString();
        this.reauthenticationRequired = in.readInt() != 0;
    }


    public static final Parcelable.Creator<HealthRecordDetailsParentModel> CREATOR = new Parcelable.Creator<HealthRecordDetailsParentModel>() {
        @Override
        public HealthRecordDetailsParentModel createFromParcel(Parcel source) {
            return new HealthRecordDetailsParentModel(source);
        }

        @Override
        public HealthRecordDetailsParentModel[] newArray(int size) {
            return new HealthRecordDetailsParentModel[size];
        }
    };
}
