/*
 * Carries a banner's title, image address and link, read by Gson from title, image_url and url and
 * passed between components as a Parcelable.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dashboard banner: an image that opens its link.
 */
public class BannerWidgetModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("url")
    @Expose
    private String url;

    protected BannerWidgetModel(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        // Must read title, imageUrl and url in writeToParcel's order. Swapping imageUrl and url
        // would load the link as the image with no error, since both are strings.
        url = in.readString();
    }

    public static final Creator<BannerWidgetModel> CREATOR = new Creator<BannerWidgetModel>() {
        @Override
        public BannerWidgetModel createFromParcel(Parcel in) {
            return new BannerWidgetModel(in);
        }

        @Override
        public BannerWidgetModel[] newArray(int size) {
            return new BannerWidgetModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }
}
