package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The test suggested for a pregnancy week.
 */
public class TestOfTheWeekModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    protected TestOfTheWeekModel(Parcel in) {
        title = in.readString();
        description = in.readString();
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

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }
}
