/*
 * Wraps a single-vaccination response: an int status, the VaccinationModel2 under the
 * "vaccination" key and a message string. Gson fills it, and it passes between Android components
 * as a Parcelable.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class VaccinationDetailsModel implements Parcelable, Type {
    /**
     * Primitive status, so it is 0 when the key is absent.
     */
    @Expose @SerializedName("status") private int status;
    @Expose @SerializedName("vaccination") private VaccinationModel2 jab;
    @Expose @SerializedName("message") private String message;



    protected VaccinationDetailsModel(Parcel in) {
        status = in.readInt();
        jab = in.readParcelable(JabModel.class.getClassLoader());
        message = in.readString();

    }

    /**
     * Writes status, jab and message in the order the Parcel constructor reads them; jab goes in
     * as a nested Parcelable with its class name and may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(jab, flags);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static CREATOR that Android looks up by name to rebuild this wrapper.
     */
    public static final Creator<VaccinationDetailsModel> CREATOR = new Creator<VaccinationDetailsModel>() {
        @Override
        public VaccinationDetailsModel createFromParcel(Parcel in) {
            return new VaccinationDetailsModel(in);
        }

        @Override
        public VaccinationDetailsModel[] newArray(int size) {
            return new VaccinationDetailsModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VaccinationModel2 getJab() {
        return jab;
    }

    public void setJab(VaccinationModel2 jab) {
        this.jab = jab;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
