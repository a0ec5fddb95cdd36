/*
 * Adds only its own Parcelable CREATOR on top of IdTitleModel, so unparcelling yields this subtype
 * while every field and its parcel layout come from IdTitleModel.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;

import com.velnoren.limited.Model.GeneralModels.IdTitleModel;

/**
 * The system (catalogue) milestone a user milestone belongs to.
 */
public class NYSystemMilestoneModel extends IdTitleModel {

    /**
     * Hands the whole read to IdTitleModel's Parcel constructor.
     */
    protected NYSystemMilestoneModel(Parcel in) {
        super(in);
    }

    public static final Creator<NYSystemMilestoneModel> CREATOR = new Creator<NYSystemMilestoneModel>() {
        @Override
        public NYSystemMilestoneModel createFromParcel(Parcel in) {
            return new NYSystemMilestoneModel(in);
        }

        @Override
        public NYSystemMilestoneModel[] newArray(int size) {
            return new NYSystemMilestoneModel[size];
        }
    };
}
