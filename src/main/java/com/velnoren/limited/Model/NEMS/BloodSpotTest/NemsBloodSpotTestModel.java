/*
 * Wraps a server response for blood spot tests: a list of NemsBloodDataModel records, a message,
 * an integer status, an error string and an outcome-record flag, all bound to JSON keys by Gson.
 * writeToParcel emits the list first and then each scalar in turn. The Parcel constructor, reached
 * through CREATOR, reads them back in that order. Parcelling the response therefore also parcels
 * every record in the list.
 */
package com.velnoren.limited.Model.NEMS.BloodSpotTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NemsBloodSpotTestModel implements Parcelable {

    public static final Creator<NemsBloodSpotTestModel> CREATOR = new Creator<NemsBloodSpotTestModel>() {
        @Override
        public NemsBloodSpotTestModel createFromParcel(Parcel source) {
            return new NemsBloodSpotTestModel(source);
        }

        @Override
        public NemsBloodSpotTestModel[] newArray(int size) {
            return new NemsBloodSpotTestModel[size];
        }
    };
    /**
     * After unparcelling this is a new ArrayList, possibly empty. When parsed by Gson it stays
     * null if the key is missing.
     */
    @SerializedName("data")
    @Expose
    private List<NemsBloodDataModel> data = null;

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("blood_test_outcome_record_exist")
    @Expose
    private boolean bloodTestOutcomeRecordExist;

    /**
     * The list is created before readList because readList fills an existing list; the four
     * scalars then follow in write order.
     */
    protected NemsBloodSpotTestModel(Parcel in) {
        this.data = new ArrayList<>();
        in.readList(this.data, NemsBloodDataModel.class.getClassLoader());

        this.message = ((String) in.readValue(String.class.getClassLoader()));
        // writeValue boxed the int status as an Integer, which is unboxed here; reading it out of
        // order would make the cast throw.
        this.status = (Integer) in.readValue(int.class.getClassLoader());
        this.error = (String) in.readValue(String.class.getClassLoader());
        this.bloodTestOutcomeRecordExist = (Boolean) in.readValue(boolean.class.getClassLoader());
    }



    public List<NemsBloodDataModel> getData() {
        return data;
    }

    public void setData(List<NemsBloodDataModel> data) {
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isBloodTestOutcomeRecordExist() {
        return bloodTestOutcomeRecordExist;
    }

    public void setBloodTestOutcomeRecordExist(boolean bloodTestOutcomeRecordExist) {
        this.bloodTestOutcomeRecordExist = bloodTestOutcomeRecordExist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the constructor: list, message, status, error, flag.
        dest.writeList(this.data);
        dest.writeValue(this.message);
        dest.writeValue(this.status);
        dest.writeValue(this.error);
        dest.writeValue(this.bloodTestOutcomeRecordExist);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
