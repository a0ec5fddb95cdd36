/*
 * Holds one category of NHS topics (its name, a topic count and the topic list), filled by Gson
 * and passed through a Parcel. topicCount comes from its own JSON key and is not derived from the
 * list size, so the two values can differ. The Parcel constructor reads the three fields in the
 * order writeToParcel writes them.
 */
package com.velnoren.limited.Model.ToolsModels.NHSSyndicate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NHSSyndicateCategoriesListModel implements Parcelable {
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Primitive int, so an absent key leaves 0 rather than null.
     */
    @SerializedName("topic_count")
    @Expose
    private int topicCount;
    @SerializedName("topic_list")
    @Expose
    private List<NHSSyndicateCategoriesTopicModel> NHSSyndicateCategoriesTopicModel = null;

    protected NHSSyndicateCategoriesListModel(Parcel in) {
        category = in.readString();
        topicCount = in.readInt();
        // readList fills an existing list, so one is created first. A null list written by
        // writeList therefore reads back as an empty list, not null.
        NHSSyndicateCategoriesTopicModel = new ArrayList<>();
        in.readList(NHSSyndicateCategoriesTopicModel, NHSSyndicateCategoriesTopicModel.class.getClassLoader());
    }

    public static final Creator<NHSSyndicateCategoriesListModel> CREATOR = new Creator<NHSSyndicateCategoriesListModel>() {
        @Override
        public NHSSyndicateCategoriesListModel createFromParcel(Parcel in) {
            return new NHSSyndicateCategoriesListModel(in);
        }

        @Override
        public NHSSyndicateCategoriesListModel[] newArray(int size) {
            return new NHSSyndicateCategoriesListModel[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public List<NHSSyndicateCategoriesTopicModel> getNHSSyndicateCategoriesTopicModel() {
        return NHSSyndicateCategoriesTopicModel;
    }

    public void setNHSSyndicateCategoriesTopicModel(List<com.velnoren.limited.Model.ToolsModels.NHSSyndicate.NHSSyndicateCategoriesTopicModel> NHSSyndicateCategoriesTopicModel) {
        this.NHSSyndicateCategoriesTopicModel = NHSSyndicateCategoriesTopicModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeInt(topicCount);
        // writeList writes each element with writeValue, which throws for element types it cannot
        // handle.
        dest.writeList(NHSSyndicateCategoriesTopicModel);
    }
}
