package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One short fact of the week.
 */
public class NuggetModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    protected NuggetModel(Parcel in) {
        title = in.readString();
        description = in.readString();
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
