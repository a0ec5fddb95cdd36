package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The system (catalogue) milestone a user milestone belongs to.
 */
public class NYSystemMilestoneModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    protected NYSystemMilestoneModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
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
