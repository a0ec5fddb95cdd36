/*
 * Adds only a Parcelable creator to the title and description fields and parcel code it inherits
 * from TitledTextModel.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;

/**
 * One short fact of the week.
 */
public class NuggetModel extends TitledTextModel {

    protected NuggetModel(Parcel in) {
        // The parent constructor reads title and then description from the parcel.
        super(in);
    }

    public static final Creator<NuggetModel> CREATOR = new Creator<NuggetModel>() {
        @Override
        public NuggetModel createFromParcel(Parcel in) {
            return new NuggetModel(in);
        }

        @Override
        public NuggetModel[] newArray(int size) {
            return new NuggetModel[size];
        }
    };
}
