/*
 * Models a health record response: a list of card actions, a list of data items, a record type, a
 * numeric status, message and error strings, and a reauthentication flag, all mapped by Gson from
 * JSON keys. It also has a Parcel constructor, a CREATOR and writeToParcel, which move these seven
 * fields by position. The first list comes first, then the record type, then the second list, then
 * the status, the two strings and the flag.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HealthRecordActionParentModel {

    /**
     * Gson fills this from health_card_action_list; its getter is named getHealthReportActionList.
     */
    @SerializedName("health_card_action_list")
    @Expose
    private List<HealthReportActionList> healthCardActionList = null;
    @SerializedName("data")
    @Expose
    private List<HealthRecordDataModel> data = null;
    @SerializedName("record_type")
    @Expose
    private String recordType;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    public HealthRecordActionParentModel(){
    }

    /**
     * Unlike readArrayList, readList fills the ArrayList created just before it, so a list written
     * as null arrives here as an empty list rather than null.
     */
    protected HealthRecordActionParentModel(Parcel in) {
        healthCardActionList = new ArrayList<>();
        in.readList(healthCardActionList, HealthReportActionList.class.getClassLoader());
        recordType = in.readString();
        data = new ArrayList<>();
        in.readList(data, HealthRecordDataModel.class.getClassLoader());
        status = in.readInt();
        message = in.readString();
        error = in.readString();
        // The flag comes from an int, where any nonzero value means true, matching the int written
        // by writeToParcel.
        reauthenticationRequired = in.readInt() != 0;
    }

    /**
     * Rebuilds objects through the protected Parcel constructor; newArray only allocates an array
     * of the given size, filled with nulls.
     */
    public static final Parcelable.Creator<HealthRecordActionParentModel> CREATOR = new Parcelable.Creator<HealthRecordActionParentModel>() {
        @Override
        public HealthRecordActionParentModel createFromParcel(Parcel in) {
            return new HealthRecordActionParentModel(in);
        }

        @Override
        public HealthRecordActionParentModel[] newArray(int size) {
            return new HealthRecordActionParentModel[size];
        }
    };

    public List<HealthReportActionList> getHealthReportActionList() {
        return healthCardActionList;
    }

    public void setHealthCardActionList(List<HealthReportActionList> healthCardActionList) {
        this.healthCardActionList = healthCardActionList;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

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

    /**
     * Returns the error string typed as Object, so callers must cast it or call toString to use it
     * as text.
     */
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

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the lists, strings and ints in the same order the Parcel constructor reads them.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(healthCardActionList);
        dest.writeString(recordType);
        dest.writeList(data);
        // writeInt stores the int without the type tag that writeValue would add.
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeString(error);
        // True becomes 1 and false becomes 0, so the nonzero check in the constructor restores the
        // flag.
        dest.writeInt(reauthenticationRequired ? 1 : 0);
    }

}
