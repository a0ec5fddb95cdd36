package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One FAQ topic.
 */
public class TopicListItemModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public static final Creator<TopicListItemModel> CREATOR = new Creator<TopicListItemModel>() {
        @Override
        public TopicListItemModel createFromParcel(Parcel in) {
            return new TopicListItemModel(in);
        }

        @Override
        public TopicListItemModel[] newArray(int size) {
            return new TopicListItemModel[size];
        }
    };

    protected TopicListItemModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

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
