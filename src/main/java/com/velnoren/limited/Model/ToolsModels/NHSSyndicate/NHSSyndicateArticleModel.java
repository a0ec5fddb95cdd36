/*
 * Holds one NHS article (its HTML body, title, description, genre and source URL), filled by Gson
 * and passed through a Parcel. getHtmlStr returns the body after rewriting its links, while
 * writeToParcel stores the raw field. As a result the rewrite runs again on every read and is
 * never saved. The Parcel reads and writes follow the same five-field order.
 */
package com.velnoren.limited.Model.ToolsModels.NHSSyndicate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NHSSyndicateArticleModel implements Type, Parcelable {
    @SerializedName("html_str")
    @Expose
    private String htmlStr;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Declared as Object so that any JSON value type under genre can be held, even though setGenre
     * accepts only a String.
     */
    @SerializedName("genre")
    @Expose
    private Object genre;
    @SerializedName("url")
    @Expose
    private String url;

    protected NHSSyndicateArticleModel(Parcel in) {
        htmlStr = in.readString();
        title = in.readString();
        description = in.readString();
        // readValue restores the value from the type tag that writeValue stored, using this
        // class's loader.
        genre = in.readValue(NHSSyndicateArticleModel.class.getClassLoader());
        url = in.readString();
    }

    public static final Creator<NHSSyndicateArticleModel> CREATOR = new Creator<NHSSyndicateArticleModel>() {
        @Override
        public NHSSyndicateArticleModel createFromParcel(Parcel in) {
            return new NHSSyndicateArticleModel(in);
        }

        @Override
        public NHSSyndicateArticleModel[] newArray(int size) {
            return new NHSSyndicateArticleModel[size];
        }
    };

    public String getHtmlStr() {
        return getFormattedNHSHtmlString(htmlStr);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    // Turns relative links in the NHS html into absolute ones
    public String getFormattedNHSHtmlString(String htmlString)
    {
        // The contains check skips the replace when nothing matches, and a null input is returned
        // unchanged. Every double-quoted href that starts with a slash is prefixed. For example,
        // href="/conditions/" becomes the API base followed by conditions/.
        if (htmlString != null && htmlString.contains("href=\"/"))
        {
            return htmlString.replace("href=\"/", "href=\"https://api.nhs.uk/");
        }
        else
            return htmlString;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the raw field, not the rewritten output of getHtmlStr.
        dest.writeString(htmlStr);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeValue(genre);
        dest.writeString(url);
    }
}
