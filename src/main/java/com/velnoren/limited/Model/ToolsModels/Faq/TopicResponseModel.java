/*
 * Carries the top-level FAQ topic list with a nullable status, filled by Gson from the "status"
 * and "topic_list" keys and parcelled as a presence byte, then the status int if present, then the
 * typed list.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class TopicResponseModel implements Type, Parcelable {

    public static final Parcelable.Creator<TopicResponseModel> CREATOR = new Parcelable.Creator<TopicResponseModel>() {
        @Override
        public TopicResponseModel createFromParcel(Parcel in) {
            return new TopicResponseModel(in);
        }

        @Override
        public TopicResponseModel[] newArray(int size) {
            return new TopicResponseModel[size];
        }
    };
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Stays null when neither Gson nor the Parcel supplies a list.
     */
    @SerializedName("topic_list")
    @Expose
    private List<TopicListItemModel> topicList = null;

    /**
     * Reads in write order; a first byte of 0 means no status int follows, so the list is read
     * next.
     */
    private TopicResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        topicList = in.createTypedArrayList(TopicListItemModel.CREATOR);
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<TopicListItemModel> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListItemModel> topicList) {
        this.topicList = topicList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        // Each TopicListItemModel writes itself, and createTypedArrayList with its CREATOR
        // reverses this.
        dest.writeTypedList(topicList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
