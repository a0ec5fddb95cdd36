/*
 * Carries one content item, with title, description, an HTML string and its source URL, from JSON
 * into the app and across components as a Parcelable. All four fields are plain strings, fixed
 * once built, and parcelled in declaration order.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * NHS content shown inline: title, summary, HTML body and the page it comes from.
 */
public class ContentModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Raw HTML markup as received; nothing here escapes or parses it.
     */
    @SerializedName("html_str")
    @Expose
    private String htmlStr;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * The four readString calls follow writeToParcel's order exactly: title, description, htmlStr,
     * url.
     */
    protected ContentModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        htmlStr = in.readString();
        url = in.readString();
    }

    /**
     * NhsSyndicateContent reaches this creator through readParcelable when it rebuilds its nested
     * content.
     */
    public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
        @Override
        public ContentModel createFromParcel(Parcel in) {
            return new ContentModel(in);
        }

        @Override
        public ContentModel[] newArray(int size) {
            return new ContentModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getHtmlStr() {
        return htmlStr;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(htmlStr);
        dest.writeString(url);
    }
}
