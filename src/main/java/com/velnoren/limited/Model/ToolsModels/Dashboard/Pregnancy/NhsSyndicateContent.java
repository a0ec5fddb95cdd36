/*
 * Wraps a single ContentModel so that the JSON object under the content key can be parsed and
 * parcelled as one unit.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * NHS syndicated content attached to a pregnancy week or an infant month.
 */
public class NhsSyndicateContent implements Parcelable {
    @SerializedName("content")
    @Expose
    private ContentModel content;

    protected NhsSyndicateContent(Parcel in) {
        // The ContentModel class loader lets the Parcel locate ContentModel.CREATOR; a null
        // content written by writeParcelable comes back as null.
        content = in.readParcelable(ContentModel.class.getClassLoader());
    }

    public static final Creator<NhsSyndicateContent> CREATOR = new Creator<NhsSyndicateContent>() {
        @Override
        public NhsSyndicateContent createFromParcel(Parcel in) {
            return new NhsSyndicateContent(in);
        }

        @Override
        public NhsSyndicateContent[] newArray(int size) {
            return new NhsSyndicateContent[size];
        }
    };

    public ContentModel getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name before the fields, which is what lets
        // readParcelable pick the right creator.
        dest.writeParcelable(content, flags);
    }
}
