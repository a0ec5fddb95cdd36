/*
 * Holds a checkup-tests response: Gson fills the test list, a numeric status and a message from
 * JSON. The Parcelable half copies the same three values across an Android Parcel, so the object
 * can be passed between components. The protected constructor and writeToParcel are a pair that
 * must read and write in the same order: list, then status, then message.
 */
package com.velnoren.limited.Model.ToolsModels.CheckupPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class CheckupTestsModel implements Type, Parcelable {

    /**
     * Filled from either the checkup_tests key or the system_tests key, so both response shapes
     * map onto the same list.
     */
    @SerializedName(value = "checkup_tests", alternate = "system_tests")
    @Expose
    private List<CheckupTestModel> checkupTests;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    protected CheckupTestsModel(Parcel in) {
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        checkupTests = in.createTypedArrayList(CheckupTestModel.CREATOR);
        status = in.readInt();
        message = in.readString();
    }

    public static final Creator<CheckupTestsModel> CREATOR = new Creator<CheckupTestsModel>() {
        @Override
        public CheckupTestsModel createFromParcel(Parcel in) {
            return new CheckupTestsModel(in);
        }

        @Override
        public CheckupTestsModel[] newArray(int size) {
            return new CheckupTestsModel[size];
        }
    };

    public List<CheckupTestModel> getCheckupTests() {
        return checkupTests;
    }

    public void setCheckupTests(List<CheckupTestModel> checkupTests) {
        this.checkupTests = checkupTests;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(checkupTests);
        dest.writeInt(status);
        dest.writeString(message);
    }
}
