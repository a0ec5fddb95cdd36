/*
 * Pairs a month_order list and a nullable status from JSON with either a month key or a nested
 * CheckupPlanModel, depending on which single-argument constructor is called. The parcel holds the
 * month key, the nested model, a presence byte with an optional status int, and the string list,
 * in that order on both the read and write sides.
 */
package com.velnoren.limited.Model.ToolsModels.CheckupPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class CheckupPlanParentModel implements Parcelable, Type {

    @SerializedName("month_order")
    @Expose
    private List<String> monthOrder = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Package-private and without Gson annotations. It is written to a parcel as a nested
     * Parcelable, so CheckupPlanModel must itself be Parcelable.
     */
    CheckupPlanModel mCheckupPlanModel;
    private String mMonthKey;

    /**
     * Reads in the same order writeToParcel writes. The class loader passed to readParcelable is
     * how the nested CheckupPlanModel's CREATOR is found.
     */
    protected CheckupPlanParentModel(Parcel in) {
        mMonthKey = in.readString();
        mCheckupPlanModel = in.readParcelable(CheckupPlanModel.class.getClassLoader());
        // A presence byte of 0 restores a null status; any other value means an int follows and is
        // read as the status.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // Returns null when a null list was written.
        monthOrder = in.createStringArrayList();
    }

    public static final Creator<CheckupPlanParentModel> CREATOR = new Creator<CheckupPlanParentModel>() {
        @Override
        public CheckupPlanParentModel createFromParcel(Parcel in) {
            return new CheckupPlanParentModel(in);
        }

        @Override
        public CheckupPlanParentModel[] newArray(int size) {
            return new CheckupPlanParentModel[size];
        }
    };


    /**
     * Sets only the nested plan; mMonthKey stays null.
     */
    public CheckupPlanParentModel(CheckupPlanModel checkupPlanModel) {
        this.mCheckupPlanModel = checkupPlanModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMonthKey);
        dest.writeParcelable(mCheckupPlanModel, flags);
        // Writes 0 alone for a null status, or 1 followed by the value. For example, a status of 1
        // becomes the bytes 1 and then 1.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeStringList(monthOrder);
    }

    public CheckupPlanModel getCheckupPlanModel() {
        return mCheckupPlanModel;
    }

    public void setCheckupPlanModel(CheckupPlanModel checkupPlanModel) {
        this.mCheckupPlanModel = checkupPlanModel;
    }


    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<String> getMonthOrder() {
        return monthOrder;
    }

    public void setMonthOrder(List<String> monthOrder) {
        this.monthOrder = monthOrder;
    }

    public String getMonthKey() {
        return mMonthKey;
    }

    public void setMonthKey(String monthKey) {
        mMonthKey = monthKey;
    }


    /**
     * Sets only the month key; mCheckupPlanModel stays null.
     */
    public CheckupPlanParentModel(String monthKey) {
        mMonthKey = monthKey;
    }


    @Override
    public int describeContents() {
        return 0;
    }

}
