package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "your baby" section of a pregnancy week.
 */
public class YourBabyModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    protected YourBabyModel(Parcel in) {
        title = in.readString();
        description = in.readString();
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
