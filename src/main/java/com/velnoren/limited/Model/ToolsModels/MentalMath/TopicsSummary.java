/*
 * Holds one topic's result figures: a score percentage, counts of correct answers, answered
 * questions and total questions, and a topic name. Gson fills these fields from the JSON keys
 * named in each SerializedName, and the class moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor transfer the five fields in one fixed order: the float,
 * then the three ints, then the string. Change both methods together, because the order is all
 * that links them.
 */
package com.velnoren.limited.Model.ToolsModels.MentalMath;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class TopicsSummary implements Parcelable, Type {

    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel passes
     * the Parcel to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<TopicsSummary> CREATOR = new Creator<TopicsSummary>() {
        @Override
        public TopicsSummary createFromParcel(Parcel in) {
            return new TopicsSummary(in);
        }

        @Override
        public TopicsSummary[] newArray(int size) {
            return new TopicsSummary[size];
        }
    };
    @SerializedName("score_percentage")
    @Expose
    private float scorePercentage;
    @SerializedName("total_correct_answer")
    @Expose
    private int totalCorrectAnswer;
    @SerializedName("total_answered")
    @Expose
    private int totalAnswered;
    @SerializedName("total_question")
    @Expose
    private int totalQuestion;
    @SerializedName("topic_name")
    @Expose
    private String topicName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later read.
     */
    protected TopicsSummary(Parcel in) {
        scorePercentage = in.readFloat();
        totalCorrectAnswer = in.readInt();
        totalAnswered = in.readInt();
        totalQuestion = in.readInt();
        topicName = in.readString();
    }

    public float getScorePercentage() {
        return scorePercentage;
    }

    public void setScorePercentage(int scorePercentage) {
        this.scorePercentage = scorePercentage;
    }

    public int getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public void setTotalCorrectAnswer(int totalCorrectAnswer) {
        this.totalCorrectAnswer = totalCorrectAnswer;
    }

    public int getTotalAnswered() {
        return totalAnswered;
    }

    public void setTotalAnswered(int totalAnswered) {
        this.totalAnswered = totalAnswered;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scorePercentage);
        dest.writeInt(totalCorrectAnswer);
        dest.writeInt(totalAnswered);
        dest.writeInt(totalQuestion);
        dest.writeString(topicName);
    }
}
