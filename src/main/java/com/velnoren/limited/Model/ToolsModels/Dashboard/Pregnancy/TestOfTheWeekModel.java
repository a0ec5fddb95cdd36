/*
 * Reuses TitledTextModel's title, description and parcel code, adding only the creator Android
 * needs to rebuild this concrete type.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;

/**
 * The test suggested for a pregnancy week.
 */
public class TestOfTheWeekModel extends TitledTextModel {

    protected TestOfTheWeekModel(Parcel in) {
        // Leaves all field reading to TitledTextModel, title first and then description.
        super(in);
    }

    public static final Creator<TestOfTheWeekModel> CREATOR = new Creator<TestOfTheWeekModel>() {
        @Override
        public TestOfTheWeekModel createFromParcel(Parcel in) {
            return new TestOfTheWeekModel(in);
        }

        @Override
        public TestOfTheWeekModel[] newArray(int size) {
            return new TestOfTheWeekModel[size];
        }
    };
}
