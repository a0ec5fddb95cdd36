/*
 * Holds one recommended product's id, title, image address and link. Gson fills them from id,
 * title, image_url and url, and the model is passed between components as a Parcelable.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product recommended on the dashboard.
 */
public class RecommendedProductWidgetModel implements Parcelable {
    /**
     * The id stays the string the server sent; nothing here parses it as a number.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("url")
    @Expose
    private String url;

    protected RecommendedProductWidgetModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        // Reads the four strings in writeToParcel's order. A new field must go in at the same
        // place in both methods, or every later value shifts by one.
        url = in.readString();
    }

    public static final Creator<RecommendedProductWidgetModel> CREATOR = new Creator<RecommendedProductWidgetModel>() {
        @Override
        public RecommendedProductWidgetModel createFromParcel(Parcel in) {
            return new RecommendedProductWidgetModel(in);
        }

        @Override
        public RecommendedProductWidgetModel[] newArray(int size) {
            return new RecommendedProductWidgetModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(url);
    }
}
