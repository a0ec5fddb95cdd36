/*
 * Holds the title and link of one guide tile, filled from JSON and passed between components as a
 * Parcelable; both fields are read-only after creation.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An NHS guide article suggested for an infant month; the api link opens it.
 */
public class ChildInfoNhsGuideTileModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stored exactly as the server sends it; this class neither validates nor resolves the link.
     */
    @SerializedName("api_link")
    @Expose
    private String apiLink;

    /**
     * Title is read before apiLink, matching writeToParcel; reversing either side would swap the
     * two values.
     */
    protected ChildInfoNhsGuideTileModel(Parcel in) {
        title = in.readString();
        apiLink = in.readString();
    }

    public static final Creator<ChildInfoNhsGuideTileModel> CREATOR = new Creator<ChildInfoNhsGuideTileModel>() {
        @Override
        public ChildInfoNhsGuideTileModel createFromParcel(Parcel in) {
            return new ChildInfoNhsGuideTileModel(in);
        }

        @Override
        public ChildInfoNhsGuideTileModel[] newArray(int size) {
            return new ChildInfoNhsGuideTileModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getApiLink() {
        return apiLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null title or link is written as a null string and read back as null.
        dest.writeString(title);
        dest.writeString(apiLink);
    }
}
