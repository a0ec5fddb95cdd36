/*
 * Pairs a month_order list and a nullable status from JSON with either a month key or a nested
 * ActivityPlannerModel. Each single-argument constructor sets only one of those two fields and
 * leaves the other null. Both are carried through a parcel together with status and the month
 * list.
 */
package com.velnoren.limited.Model.ToolsModels.ActivityPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class ActivityPlannerParentModel implements Type, Parcelable {

    @SerializedName("month_order")
    @Expose
    private List<String> monthOrder = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Package-private and without Gson annotations. It travels in a parcel as a nested Parcelable.
     */
    ActivityPlannerModel mActivityPlannerModel;
    private String mMonthKey;

    /**
     * Reads the month key, the nested model, the status and then the month list, the same order
     * writeToParcel uses. readParcelable needs ActivityPlannerModel's class loader to locate that
     * class's CREATOR.
     */
    protected ActivityPlannerParentModel(Parcel in) {
        mMonthKey = in.readString();
        mActivityPlannerModel = in.readParcelable(ActivityPlannerModel.class.getClassLoader());
        // Because status is a nullable Integer, it is preceded by a presence byte. 0 means null
        // and nothing follows; any other value means an int follows. For example, a status of 1 is
        // written as byte 1 then int 1, and a null status is written as byte 0 alone.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // Returns null if a null list was written, so monthOrder can still be null after
        // unparceling.
        monthOrder = in.createStringArrayList();
    }

    public static final Creator<ActivityPlannerParentModel> CREATOR = new Creator<ActivityPlannerParentModel>() {
        @Override
        public ActivityPlannerParentModel createFromParcel(Parcel in) {
            return new ActivityPlannerParentModel(in);
        }

        @Override
        public ActivityPlannerParentModel[] newArray(int size) {
            return new ActivityPlannerParentModel[size];
        }
    };

    public ActivityPlannerModel getActivityPlannerModel() {
        return mActivityPlannerModel;
    }

    public void setActivityPlannerModel(ActivityPlannerModel activityPlannerModel) {
        mActivityPlannerModel = activityPlannerModel;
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
     * Sets only the month key, leaving the nested model null.
     */
    public ActivityPlannerParentModel(String monthKey) {
        mMonthKey = monthKey;
    }

    /**
     * Sets only the nested model, leaving the month key null.
     */
    public ActivityPlannerParentModel(ActivityPlannerModel activityPlannerModel) {
        mActivityPlannerModel = activityPlannerModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMonthKey);
        dest.writeParcelable(mActivityPlannerModel, flags);
        // This is the encoding side of the presence byte; the int is written only when status is
        // non-null.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeStringList(monthOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
