/*
 * Holds one topic's id and title as Gson reads them and lets the pair travel as a Parcelable; the
 * constructor reads id then title, matching writeToParcel.
 */
package com.velnoren.limited.Model.ToolsModels.NHSSyndicate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One NHS topic (or guide article) of a category: its id opens the article.
 */
public class NHSSyndicateCategoriesTopicModel implements Parcelable {
    /**
     * Declared as a String, so Gson reads a numeric JSON id as its text and no conversion happens
     * when the id is passed on.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    protected NHSSyndicateCategoriesTopicModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public static final Creator<NHSSyndicateCategoriesTopicModel> CREATOR = new Creator<NHSSyndicateCategoriesTopicModel>() {
        @Override
        public NHSSyndicateCategoriesTopicModel createFromParcel(Parcel in) {
            return new NHSSyndicateCategoriesTopicModel(in);
        }

        @Override
        public NHSSyndicateCategoriesTopicModel[] newArray(int size) {
            return new NHSSyndicateCategoriesTopicModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id before title, and the Parcel constructor depends on this order; a null id or title
     * comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }
}
