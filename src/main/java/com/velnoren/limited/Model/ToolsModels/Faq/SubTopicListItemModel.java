package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One FAQ subtopic of a topic.
 */
public class SubTopicListItemModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public static final Creator<SubTopicListItemModel> CREATOR = new Creator<SubTopicListItemModel>() {
        @Override
        public SubTopicListItemModel createFromParcel(Parcel in) {
            return new SubTopicListItemModel(in);
        }

        @Override
        public SubTopicListItemModel[] newArray(int size) {
            return new SubTopicListItemModel[size];
        }
    };

    protected SubTopicListItemModel(Parcel in) {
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
