/*
 * Carries the response for one FAQ question: a nullable status, topic, sub-topic, a single
 * QuestionDetailModel and a type string, read from JSON by Gson and parcelled for passing between
 * components. It extends GuidanceWidgetModel and overrides getType, so callers holding it as that
 * parent read this response's own "type" value. Parcelling covers the five fields declared here,
 * in the same order on both sides.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Home.GuidanceWidgetModel;

import java.lang.reflect.Type;

public class QuestionDetailResponseModel extends GuidanceWidgetModel implements Type, Parcelable {

    public static final Creator<QuestionDetailResponseModel> CREATOR = new Creator<QuestionDetailResponseModel>() {
        @Override
        public QuestionDetailResponseModel createFromParcel(Parcel in) {
            return new QuestionDetailResponseModel(in);
        }

        @Override
        public QuestionDetailResponseModel[] newArray(int size) {
            return new QuestionDetailResponseModel[size];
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
    /**
     * A single object here, unlike the list under the same JSON key in
     * QuestionAnswerResponseModel.
     */
    @SerializedName("question_detail")
    @Expose
    private QuestionDetailModel questionDetail;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * The order must match writeToParcel: presence byte and status, topic, sub-topic, question
     * detail, then type.
     */
    private QuestionDetailResponseModel(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        topic = in.readParcelable(TopicListItemModel.class.getClassLoader());
        subTopic = in.readParcelable(SubTopicListItemModel.class.getClassLoader());
        questionDetail = in.readParcelable(QuestionDetailModel.class.getClassLoader());
        type = in.readString();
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

    public QuestionDetailModel getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetailModel questionDetail) {
        this.questionDetail = questionDetail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null status writes only byte 0; a value such as 3 writes byte 1 and then int 3.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(topic, flags);
        dest.writeParcelable(subTopic, flags);
        dest.writeParcelable(questionDetail, flags);
        dest.writeString(type);
    }

    /**
     * Returns this class's own field, set from the JSON "type" key or from the Parcel.
     */
    @Override
    public String getType() {
        return this.type;
    }

    public void setType( String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
