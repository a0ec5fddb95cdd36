/*
 * Carries an FAQ answer response: a nullable status, the topic and sub-topic it belongs to, and a
 * list of question details, read from JSON by Gson and moved between components as a Parcelable.
 * The Parcel constructor and writeToParcel handle the same four fields in the same order, with
 * status preceded by a presence byte so that null survives the round trip.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionAnswerResponseModel implements Type, Parcelable {


    public static final Creator<QuestionAnswerResponseModel> CREATOR = new Creator<QuestionAnswerResponseModel>() {
        @Override
        public QuestionAnswerResponseModel createFromParcel(Parcel in) {
            return new QuestionAnswerResponseModel(in);
        }

        @Override
        public QuestionAnswerResponseModel[] newArray(int size) {
            return new QuestionAnswerResponseModel[size];
        }
    };
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("topic")
    @Expose
    private TopicListItemModel topic;
    @SerializedName("sub_topic")
    @Expose
    private SubTopicListItemModel subTopic;
    @SerializedName("question_detail")
    @Expose
    private List<QuestionDetailModel> questionDetail;

    /**
     * Private, so instances come from a Parcel only through CREATOR; the first byte says whether
     * an int status follows.
     */
    private QuestionAnswerResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        topic = in.readParcelable(TopicListItemModel.class.getClassLoader());
        subTopic = in.readParcelable(SubTopicListItemModel.class.getClassLoader());
        // Comes back null if a null list was written, otherwise as a new list of entries built by
        // QuestionDetailModel.CREATOR.
        questionDetail = in.createTypedArrayList(QuestionDetailModel.CREATOR);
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

    public SubTopicListItemModel getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(SubTopicListItemModel subTopic) {
        this.subTopic = subTopic;
    }

    public List<QuestionDetailModel> getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(List<QuestionDetailModel> questionDetail) {
        this.questionDetail = questionDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: status 1 writes byte 1 and then int 1; null writes only byte 0, and the reader
        // then skips readInt.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(topic, flags);
        dest.writeParcelable(subTopic, flags);
        dest.writeTypedList(questionDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
