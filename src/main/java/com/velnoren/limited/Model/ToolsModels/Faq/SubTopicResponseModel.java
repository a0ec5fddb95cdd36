/*
 * Carries the sub-topics under one FAQ topic: a nullable status, the parent topic and a list of
 * SubTopicListItemModel entries, filled by Gson from JSON keys and parcelled for passing between
 * components. The Parcel constructor reads exactly what writeToParcel writes, in the same order.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class SubTopicResponseModel implements Type, Parcelable {

    public static final Creator<SubTopicResponseModel> CREATOR = new Creator<SubTopicResponseModel>() {
        @Override
        public SubTopicResponseModel createFromParcel(Parcel in) {
            return new SubTopicResponseModel(in);
        }

        @Override
        public SubTopicResponseModel[] newArray(int size) {
            return new SubTopicResponseModel[size];
        }
    };
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("topic")
    @Expose
    private TopicListItemModel topic;
    /**
     * Null until Gson or the Parcel fills it; a null list is parcelled as null and reads back as
     * null rather than as an empty list.
     */
    @SerializedName("subtopic_list")
    @Expose
    private List<SubTopicListItemModel> subtopicList = null;

    /**
     * The leading byte records whether status was present; for example, 0 leaves status null and
     * moves straight on to the topic.
     */
    private SubTopicResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        topic = in.readParcelable(TopicListItemModel.class.getClassLoader());
        subtopicList = in.createTypedArrayList(SubTopicListItemModel.CREATOR);
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public TopicListItemModel getTopic() {
        return topic;
    }

    public void setTopic(TopicListItemModel topic) {
        this.topic = topic;
    }

    public List<SubTopicListItemModel> getSubtopicList() {
        return subtopicList;
    }

    public void setSubtopicList(List<SubTopicListItemModel> topicList) {
        this.subtopicList = topicList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(topic, flags);
        // writeTypedList stores a count and then each item; reading uses
        // SubTopicListItemModel.CREATOR to rebuild them.
        dest.writeTypedList(subtopicList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
