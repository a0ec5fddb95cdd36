/*
 * Gives TitledTextModel's title and description data its own concrete type and creator, so it can
 * be parsed and parcelled on its own.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;

/**
 * The "your baby" section of a pregnancy week.
 */
public class YourBabyModel extends TitledTextModel {

    protected YourBabyModel(Parcel in) {
        // Field reading is left entirely to the parent constructor.
        super(in);
    }

    public static final Creator<YourBabyModel> CREATOR = new Creator<YourBabyModel>() {
        @Override
        public YourBabyModel createFromParcel(Parcel in) {
            return new YourBabyModel(in);
        }

        @Override
        public YourBabyModel[] newArray(int size) {
            return new YourBabyModel[size];
        }
    };
}
