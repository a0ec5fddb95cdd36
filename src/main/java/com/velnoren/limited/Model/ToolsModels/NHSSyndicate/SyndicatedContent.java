/*
 * Describes one NHS article link that Gson reads and that is carried as a Parcelable. As a
 * GuidanceWidgetModel subtype, it reports the JSON "type" value through getType. The fields are
 * read-only, and the Parcel constructor and writeToParcel carry the four strings in the order id,
 * title, apiLink, type.
 */
package com.velnoren.limited.Model.ToolsModels.NHSSyndicate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Home.GuidanceWidgetModel;

/**
 * One NHS syndicated article linked from a record: its topic id, title and the api link that
 * loads its content. In the dashboard's guidance widget its type is "nhs_library".
 */
public class SyndicatedContent extends GuidanceWidgetModel implements Parcelable {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("api_link")
    @Expose
    private String apiLink;

    /**
     * The parcel order differs from the field order: type is read last because writeToParcel
     * writes it last. Moving either line alone would shift every string by one place.
     */
    protected SyndicatedContent(Parcel in) {
        id = in.readString();
        title = in.readString();
        apiLink = in.readString();
        type = in.readString();
    }

    public static final Creator<SyndicatedContent> CREATOR = new Creator<SyndicatedContent>() {
        @Override
        public SyndicatedContent createFromParcel(Parcel in) {
            return new SyndicatedContent(in);
        }

        @Override
        public SyndicatedContent[] newArray(int size) {
            return new SyndicatedContent[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getApiLink() {
        return apiLink;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(apiLink);
        dest.writeString(type);
    }
}
