/*
 * Holds one day's practice record: per-topic summaries, the names of the best and most practiced
 * topics, the date as both a raw and a formatted string, and the counts and percentages of
 * correct, incorrect and skipped answers. Gson fills it from the JSON keys in @SerializedName, and
 * it sits inside the dailyRecords list of MentalMathSummary. Its Parcelable methods flatten it,
 * including the nested TopicsSummary list. The Parcel constructor and writeToParcel must visit all
 * twelve fields in the same order and with the same types.
 */
package com.velnoren.limited.Model.ToolsModels.MentalMath;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class DailyRecords implements Parcelable, Type {
    /**
     * Gson builds each element from the topics_summary array. If the key is absent from the JSON,
     * this field stays null.
     */
    @SerializedName("topics_summary")
    @Expose
    private List<TopicsSummary> topicsSummary;
    @SerializedName("best_performed_topic")
    @Expose
    private String bestPerformedTopic;
    @SerializedName("most_practiced_topic")
    @Expose
    private String mostPracticedTopic;
    @SerializedName("practiced_date_formatted")
    @Expose
    private String practicedDateFormatted;
    /**
     * Both date values are kept as plain strings. Nothing in this class parses or checks them, so
     * whatever format the JSON carries passes through unchanged.
     */
    @SerializedName("practiced_date")
    @Expose
    private String practicedDate;
    @SerializedName("total_incorrect_answer")
    @Expose
    private int totalIncorrectAnswer;
    @SerializedName("total_skipped_question")
    @Expose
    private int totalSkippedQuestion;
    @SerializedName("total_correct_answer")
    @Expose
    private int totalCorrectAnswer;
    /**
     * The percentages are stored as float alongside the int counts. Nothing here derives them from
     * the counts or checks that they agree with totalQuestions.
     */
    @SerializedName("total_incorrect_answer_percentage")
    @Expose
    private float totalIncorrectAnswerPercentage;
    @SerializedName("total_skipped_question_percentage")
    @Expose
    private float totalSkippedQuestionPercentage;
    @SerializedName("total_questions")
    @Expose
    private int totalQuestions;
    @SerializedName("total_correct_answer_percentage")
    @Expose
    private float totalCorrectAnswerPercentage;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. createTypedArrayList uses
     * TopicsSummary.CREATOR for each element and returns null when writeTypedList was given null.
     * A null list therefore stays null after a round trip instead of becoming empty.
     */
    protected DailyRecords(Parcel in) {
        topicsSummary = in.createTypedArrayList(TopicsSummary.CREATOR);
        bestPerformedTopic = in.readString();
        mostPracticedTopic = in.readString();
        practicedDateFormatted = in.readString();
        practicedDate = in.readString();
        totalIncorrectAnswer = in.readInt();
        totalSkippedQuestion = in.readInt();
        totalCorrectAnswer = in.readInt();
        totalIncorrectAnswerPercentage = in.readFloat();
        totalSkippedQuestionPercentage = in.readFloat();
        totalQuestions = in.readInt();
        totalCorrectAnswerPercentage = in.readFloat();
    }

    /**
     * Parcel uses createFromParcel to rebuild a single record and newArray when it unparcels
     * arrays of DailyRecords.
     */
    public static final Creator<DailyRecords> CREATOR = new Creator<DailyRecords>() {
        @Override
        public DailyRecords createFromParcel(Parcel in) {
            return new DailyRecords(in);
        }

        @Override
        public DailyRecords[] newArray(int size) {
            return new DailyRecords[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy. A caller's changes to it show up in this object
     * and in any later parcel.
     */
    public List<TopicsSummary> getTopicsSummary() {
        return topicsSummary;
    }

    public void setTopicsSummary(List<TopicsSummary> topicsSummary) {
        this.topicsSummary = topicsSummary;
    }

    public String getBestPerformedTopic() {
        return bestPerformedTopic;
    }

    public void setBestPerformedTopic(String bestPerformedTopic) {
        this.bestPerformedTopic = bestPerformedTopic;
    }

    public String getMostPracticedTopic() {
        return mostPracticedTopic;
    }

    public void setMostPracticedTopic(String mostPracticedTopic) {
        this.mostPracticedTopic = mostPracticedTopic;
    }

    public String getPracticedDateFormatted() {
        return practicedDateFormatted;
    }

    public void setPracticedDateFormatted(String practicedDateFormatted) {
        this.practicedDateFormatted = practicedDateFormatted;
    }

    public String getPracticedDate() {
        return practicedDate;
    }

    public void setPracticedDate(String practicedDate) {
        this.practicedDate = practicedDate;
    }

    public int getTotalIncorrectAnswer() {
        return totalIncorrectAnswer;
    }

    public void setTotalIncorrectAnswer(int totalIncorrectAnswer) {
        this.totalIncorrectAnswer = totalIncorrectAnswer;
    }

    public int getTotalSkippedQuestion() {
        return totalSkippedQuestion;
    }

    public void setTotalSkippedQuestion(int totalSkippedQuestion) {
        this.totalSkippedQuestion = totalSkippedQuestion;
    }

    public int getTotalCorrectAnswer() {
        return totalCorrectAnswer;
    }

    public void setTotalCorrectAnswer(int totalCorrectAnswer) {
        this.totalCorrectAnswer = totalCorrectAnswer;
    }

    public float getTotalIncorrectAnswerPercentage() {
        return totalIncorrectAnswerPercentage;
    }

    public void setTotalIncorrectAnswerPercentage(int totalIncorrectAnswerPercentage) {
        this.totalIncorrectAnswerPercentage = totalIncorrectAnswerPercentage;
    }

    public float getTotalSkippedQuestionPercentage() {
        return totalSkippedQuestionPercentage;
    }

    public void setTotalSkippedQuestionPercentage(int totalSkippedQuestionPercentage) {
        this.totalSkippedQuestionPercentage = totalSkippedQuestionPercentage;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public float getTotalCorrectAnswerPercentage() {
        return totalCorrectAnswerPercentage;
    }

    public void setTotalCorrectAnswerPercentage(int totalCorrectAnswerPercentage) {
        this.totalCorrectAnswerPercentage = totalCorrectAnswerPercentage;
    }

    /**
     * writeTypedList first writes the list size, or -1 for null. It then writes each element
     * through TopicsSummary's own writeToParcel, so this layout stays in step only if
     * TopicsSummary reads exactly what it writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(topicsSummary);
        dest.writeString(bestPerformedTopic);
        dest.writeString(mostPracticedTopic);
        dest.writeString(practicedDateFormatted);
        dest.writeString(practicedDate);
        dest.writeInt(totalIncorrectAnswer);
        dest.writeInt(totalSkippedQuestion);
        dest.writeInt(totalCorrectAnswer);
        // The float writes must stay at the same positions as the readFloat calls in the
        // constructor. Otherwise those bytes are read back as int values, or the reverse.
        dest.writeFloat(totalIncorrectAnswerPercentage);
        dest.writeFloat(totalSkippedQuestionPercentage);
        dest.writeInt(totalQuestions);
        dest.writeFloat(totalCorrectAnswerPercentage);
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
