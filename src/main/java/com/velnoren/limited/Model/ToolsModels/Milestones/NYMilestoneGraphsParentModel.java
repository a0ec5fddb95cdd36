/*
 * Groups four NYMilestoneGraphModel sets under separate JSON keys and parcels them as nested
 * Parcelables. writeToParcel stores each one with writeParcelable, which records the class name
 * before the contents. The Parcel constructor reads them back in the same order, using
 * NYMilestoneGraphModel's class loader. A null member is written as a null marker and comes back
 * as null.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NYMilestoneGraphsParentModel implements Parcelable, Type {

    @Expose
    @SerializedName("system_milestones_count")
    private NYMilestoneGraphModel systemMilestonesCount;

    @Expose
    @SerializedName("added_milestones_count")
    private NYMilestoneGraphModel addedMilestonesCount;

    /**
     * Gson matches this key character for character, so its spelling must stay as it is even if
     * the field or accessors are renamed.
     */
    @Expose
    @SerializedName("achieved_milestones_pecentage")
    private NYMilestoneGraphModel achievedMilestonesPecentage;

    @Expose
    @SerializedName("expected_percentage")
    private NYMilestoneGraphModel expectedPercentage;

    /**
     * Reads the four members in write order. The class loader passed in lets readParcelable
     * resolve the class name stored before each member and reach NYMilestoneGraphModel.CREATOR.
     */
    protected NYMilestoneGraphsParentModel(Parcel in) {
        systemMilestonesCount = in.readParcelable(NYMilestoneGraphModel.class.getClassLoader());
        addedMilestonesCount = in.readParcelable(NYMilestoneGraphModel.class.getClassLoader());
        achievedMilestonesPecentage = in.readParcelable(NYMilestoneGraphModel.class.getClassLoader());
        expectedPercentage = in.readParcelable(NYMilestoneGraphModel.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild the parent, which in turn rebuilds its four children;
     * newArray returns an array of nulls.
     */
    public static final Creator<NYMilestoneGraphsParentModel> CREATOR = new Creator<NYMilestoneGraphsParentModel>() {
        @Override
        public NYMilestoneGraphsParentModel createFromParcel(Parcel in) {
            return new NYMilestoneGraphsParentModel(in);
        }

        @Override
        public NYMilestoneGraphsParentModel[] newArray(int size) {
            return new NYMilestoneGraphsParentModel[size];
        }
    };

    public NYMilestoneGraphModel getSystemMilestonesCount() {
        return systemMilestonesCount;
    }

    public void setSystemMilestonesCount(NYMilestoneGraphModel systemMilestonesCount) {
        this.systemMilestonesCount = systemMilestonesCount;
    }

    public NYMilestoneGraphModel getAddedMilestonesCount() {
        return addedMilestonesCount;
    }

    public void setAddedMilestonesCount(NYMilestoneGraphModel addedMilestonesCount) {
        this.addedMilestonesCount = addedMilestonesCount;
    }

    public NYMilestoneGraphModel getAchievedMilestonesPecentage() {
        return achievedMilestonesPecentage;
    }

    public void setAchievedMilestonesPecentage(NYMilestoneGraphModel achievedMilestonesPecentage) {
        this.achievedMilestonesPecentage = achievedMilestonesPecentage;
    }

    public NYMilestoneGraphModel getExpectedPercentage() {
        return expectedPercentage;
    }

    public void setExpectedPercentage(NYMilestoneGraphModel expectedPercentage) {
        this.expectedPercentage = expectedPercentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes the caller's flags unchanged to each nested writeParcelable. The order of these four
     * writes fixes the order in which the constructor must read them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(systemMilestonesCount, flags);
        dest.writeParcelable(addedMilestonesCount, flags);
        dest.writeParcelable(achievedMilestonesPecentage, flags);
        dest.writeParcelable(expectedPercentage, flags);
    }
}
