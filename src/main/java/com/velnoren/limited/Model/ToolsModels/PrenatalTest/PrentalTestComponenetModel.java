/*
 * Models a response that lists system components for prenatal tests along with a status and
 * message, filled by Gson and passed around as a Parcelable. Writing and reading happen in the
 * same order, list then status then message, and the two methods must stay in step.
 */
package com.velnoren.limited.Model.ToolsModels.PrenatalTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrentalTestComponenetModel implements Type, Parcelable {

    @SerializedName("sys_components")
    @Expose
    private List<PrenatalTestsSystemComponentModel> sysComponents = new ArrayList<>();
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Reads list, status, message in the order writeToParcel writes them; createTypedArrayList
     * gives null when a null list was written.
     */
    protected PrentalTestComponenetModel(Parcel in) {
        sysComponents = in.createTypedArrayList(PrenatalTestsSystemComponentModel.CREATOR);
        status = in.readInt();
        message = in.readString();
    }

    public static final Creator<PrentalTestComponenetModel> CREATOR = new Creator<PrentalTestComponenetModel>() {
        @Override
        public PrentalTestComponenetModel createFromParcel(Parcel in) {
            return new PrentalTestComponenetModel(in);
        }

        @Override
        public PrentalTestComponenetModel[] newArray(int size) {
            return new PrentalTestComponenetModel[size];
        }
    };

    public List<PrenatalTestsSystemComponentModel> getSysComponents() {
        return sysComponents;
    }

    public void setSysComponents(List<PrenatalTestsSystemComponentModel> sysComponents) {
        this.sysComponents = sysComponents;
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
        dest.writeTypedList(sysComponents);
        dest.writeInt(status);
        dest.writeString(message);
    }
}
