/*
 * Holds one set-up step that Gson reads from JSON. It is carried between screens as a Parcelable,
 * written and read in the order title, description, completed.
 */
package com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One progress row of a family's set-up: a title, a description and whether it is completed.
 */
public class Progress implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("completed")
    private boolean completed;

    protected Progress(Parcel in) {
        title = in.readString();
        description = in.readString();
        // The flag travels as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        completed = in.readByte() != 0;
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(Parcel in) {
            return new Progress(in);
        }

        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the primitive field boxed, so the result is never null. It is false when the JSON
     * had no completed key.
     */
    public Boolean getCompleted() {
        return completed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeByte((byte) (completed ? 1 : 0));
    }
}
