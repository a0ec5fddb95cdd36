/*
 * Wraps a list of NYMilestoneModel so the whole list can travel as one Parcelable. The Parcel
 * constructor and writeToParcel carry only that list, and NYMilestoneModel.CREATOR rebuilds each
 * element.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;
import java.util.List;

public class MilestoneList implements Parcelable, Type {

    private List<NYMilestoneModel> milestoneModelList = null;

    /**
     * The no-argument constructor leaves the list null until setMilestoneModelList is called. A
     * null list is written as a -1 count and read back as null.
     */
    public MilestoneList() {
    }

    protected MilestoneList(Parcel in) {
        milestoneModelList = in.createTypedArrayList(NYMilestoneModel.CREATOR);
    }

    public static final Creator<MilestoneList> CREATOR = new Creator<MilestoneList>() {
        @Override
        public MilestoneList createFromParcel(Parcel in) {
            return new MilestoneList(in);
        }

        @Override
        public MilestoneList[] newArray(int size) {
            return new MilestoneList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(milestoneModelList);
    }

    public List<NYMilestoneModel> getMilestoneModelList() {
        return milestoneModelList;
    }

    public void setMilestoneModelList(List<NYMilestoneModel> milestoneModelList) {
        this.milestoneModelList = milestoneModelList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

}
