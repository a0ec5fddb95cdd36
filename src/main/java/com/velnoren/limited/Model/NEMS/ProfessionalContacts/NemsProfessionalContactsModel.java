/*
 * Wraps a response envelope that Gson fills from the JSON keys in each @SerializedName: a list of
 * contact records plus message, status code and error text. It is parcelable, and writeToParcel
 * and the Parcel constructor must handle the four fields in the same order: data, message, status,
 * error.
 */
package com.velnoren.limited.Model.NEMS.ProfessionalContacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NemsProfessionalContactsModel implements Parcelable {

    @SerializedName("data")
    @Expose
    private List<NemsProfessionalContactsDataModel> data = null;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Because this is a primitive int, it is 0 when the JSON has no status key.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("error")
    @Expose
    private String error;

    public static final Creator<NemsProfessionalContactsModel> CREATOR = new Creator<NemsProfessionalContactsModel>() {
        @Override
        public NemsProfessionalContactsModel createFromParcel(Parcel parcel) {
            return new NemsProfessionalContactsModel(parcel);
        }

        @Override
        public NemsProfessionalContactsModel[] newArray(int size) {
            return new NemsProfessionalContactsModel[size];
        }
    };

    /**
     * Gives Gson and callers a way to create an empty instance, whose fields are then set one by
     * one.
     */
    public NemsProfessionalContactsModel() {}

    protected NemsProfessionalContactsModel(Parcel parcel) {
        // The list is created before readList adds to it, so data is never null after
        // unparcelling. Each element is rebuilt through the record class's CREATOR.
        data = new ArrayList<>();
        parcel.readList(data, NemsProfessionalContactsDataModel.class.getClassLoader());
        message = (String) parcel.readValue(String.class.getClassLoader());
        // writeValue boxed status as an Integer, and casting the returned Object to int unboxes
        // it. int.class has no class loader, so null is passed.
        status = (int) parcel.readValue(int.class.getClassLoader());
        error = (String) parcel.readValue(String.class.getClassLoader());
    }

    public List<NemsProfessionalContactsDataModel> getData() {
        return data;
    }

    public void setData(List<NemsProfessionalContactsDataModel> dataList) {
        this.data = dataList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is fixed: the list first, then message, status and error, matching the Parcel
        // constructor.
        parcel.writeList(data);
        parcel.writeValue(message);
        parcel.writeValue(status);
        parcel.writeValue(error);
    }
}
