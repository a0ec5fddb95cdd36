/*
 * Wraps the server reply that carries a list of vaccination records, along with a message, a
 * status code and an error value. Unlike the adult member reply, the list starts as null, so
 * getData returns null until Gson or setData supplies one. Parcelling uses writeList and then
 * writeValue for the other three fields, and the Parcel constructor reads them back in that same
 * sequence.
 */
package com.velnoren.limited.Model.NEMS.Vaccination;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NemsVaccinationListModel implements Parcelable {

    @SerializedName("data")
    @Expose
    private List<NemsVaccinationDataModel> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private int status;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives here, such as a string, a number
     * or a map.
     */
    @SerializedName("error")
    @Expose
    private Object error;

    protected NemsVaccinationListModel(Parcel in) {
        // readList adds into an existing list, so it must be created first. Because of this, a
        // null list written by writeList comes back as an empty list rather than null.
        data = new ArrayList<>();
        in.readList(data, NemsVaccinationDataModel.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the primitive status to an Integer, which is never null, so this cast
        // and unboxing cannot fail on a missing value.
        status = (Integer) in.readValue(int.class.getClassLoader());
        error = in.readValue(Object.class.getClassLoader());
    }

    public static final Creator<NemsVaccinationListModel> CREATOR = new Creator<NemsVaccinationListModel>() {
        @Override
        public NemsVaccinationListModel createFromParcel(Parcel in) {
            return new NemsVaccinationListModel(in);
        }

        @Override
        public NemsVaccinationListModel[] newArray(int size) {
            return new NemsVaccinationListModel[size];
        }
    };

    /**
     * A no-argument constructor, which leaves every field at its default: null list, null message,
     * status 0 and null error.
     */
    public NemsVaccinationListModel() {
    }

    public List<NemsVaccinationDataModel> getData() {
        return data;
    }

    public void setData(List<NemsVaccinationDataModel> data) {
        this.data = data;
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

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each record with writeValue; the constructor needs
        // NemsVaccinationDataModel's class loader to rebuild them.
        dest.writeList(data);
        dest.writeValue(message);
        dest.writeValue(status);
        dest.writeValue(error);
    }
}
