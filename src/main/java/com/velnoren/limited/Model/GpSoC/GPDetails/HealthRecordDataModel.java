/*
 * Holds one health record entry parsed by Gson and is Parcelable so it can be passed to another
 * screen. Its four strings go into the Parcel and come back out in one fixed order.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One health record entry: its name, last update, the document uid and (TPP practices) HTML content.
 */
public class HealthRecordDataModel implements Parcelable {

    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("html_content")
    @Expose
    private String htmlContent;

    /**
     * The order here must match writeToParcel: uid, name, updatedAt, htmlContent.
     */
    protected HealthRecordDataModel(Parcel in) {
        uid = in.readString();
        name = in.readString();
        updatedAt = in.readString();
        htmlContent = in.readString();
    }

    /**
     * Lets Android recreate entries, singly or as arrays, from a Parcel.
     */
    public static final Creator<HealthRecordDataModel> CREATOR = new Creator<HealthRecordDataModel>() {
        @Override
        public HealthRecordDataModel createFromParcel(Parcel in) {
            return new HealthRecordDataModel(in);
        }

        @Override
        public HealthRecordDataModel[] newArray(int size) {
            return new HealthRecordDataModel[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Null when the entry has no html_content key.
     */
    public String getHtmlContent() {
        return htmlContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(updatedAt);
        dest.writeString(htmlContent);
    }
}
