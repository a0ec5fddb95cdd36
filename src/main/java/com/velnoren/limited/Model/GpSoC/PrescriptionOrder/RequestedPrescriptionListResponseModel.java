/*
 * Holds the parsed reply of the requested-prescription list call. Gson fills the four fields from
 * the JSON keys named in @SerializedName. Parcelable lets the whole reply, including every nested
 * RequestedPrescriptionModel, be passed between Android components. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: list, status, message, then the flag
 * byte. Callers read the list through a getter that never returns null.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>RequestedPrescriptionListResponseModel</h1>
 * <p>
 * Response model of Prescription list API.
 *
 */

public class RequestedPrescriptionListResponseModel implements Type, Parcelable {

    /**
     * Left null when the key is absent from the JSON; read it through getRequestedPrescriptionList
     * to get an empty-list fallback.
     */
    @SerializedName("requested_prescription_list")
    @Expose
    private List<RequestedPrescriptionModel> requestedPrescriptionList = null;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    /**
     * Reads back in writeToParcel's order; a list written as null by writeTypedList comes back
     * null, not empty.
     */
    protected RequestedPrescriptionListResponseModel(Parcel in) {
        requestedPrescriptionList = in.createTypedArrayList(RequestedPrescriptionModel.CREATOR);
        status = in.readInt();
        message = in.readString();
        reauthenticationRequired = in.readByte() != 0;
    }

    public static final Creator<RequestedPrescriptionListResponseModel> CREATOR = new Creator<RequestedPrescriptionListResponseModel>() {
        @Override
        public RequestedPrescriptionListResponseModel createFromParcel(Parcel in) {
            return new RequestedPrescriptionListResponseModel(in);
        }

        @Override
        public RequestedPrescriptionListResponseModel[] newArray(int size) {
            return new RequestedPrescriptionListResponseModel[size];
        }
    };

    /**
     * When the field is null, each call returns a fresh empty list that is not stored, so items
     * added to it are lost; use the setter to keep a list.
     */
    public List<RequestedPrescriptionModel> getRequestedPrescriptionList() {
        return requestedPrescriptionList != null ? requestedPrescriptionList : new ArrayList<>();
    }

    public void setRequestedPrescriptionList(List<RequestedPrescriptionModel> requestedPrescriptionList) {
        this.requestedPrescriptionList = requestedPrescriptionList;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(requestedPrescriptionList);
        dest.writeInt(status);
        dest.writeString(message);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
