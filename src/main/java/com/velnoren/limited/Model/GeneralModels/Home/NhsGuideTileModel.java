/*
 * Holds one tile's id, title and icon address, filled by Gson from id, title and image_url and
 * passed between components as a Parcelable.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One NHS guide tile: its id lists the tile's articles, with a title and an icon.
 */
public class NhsGuideTileModel implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    protected NhsGuideTileModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        // The field order id, title, imageUrl must match writeToParcel. All three are strings, so
        // a mismatch would go unnoticed at runtime.
        imageUrl = in.readString();
    }

    public static final Creator<NhsGuideTileModel> CREATOR = new Creator<NhsGuideTileModel>() {
        @Override
        public NhsGuideTileModel createFromParcel(Parcel in) {
            return new NhsGuideTileModel(in);
        }

        @Override
        public NhsGuideTileModel[] newArray(int size) {
            return new NhsGuideTileModel[size];
        }
    };

    /**
     * Kept as a string, so ids compare as text; for example, "7" and "07" differ.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nulls as nulls, so a tile without an icon still has none after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
    }
}
