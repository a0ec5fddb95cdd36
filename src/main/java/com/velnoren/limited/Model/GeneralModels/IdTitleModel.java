/*
 * Base for parcelable items that have only an id and a title, both filled by Gson from JSON. The
 * class is abstract, so each concrete subclass needs its own CREATOR.
 */
package com.velnoren.limited.Model.GeneralModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An item known by its id and title: FAQ topics and subtopics, system milestones.
 */
public abstract class IdTitleModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    protected IdTitleModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    /**
     * A subclass with more fields must call this first and also read id and title first in its
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
