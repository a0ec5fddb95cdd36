/*
 * Holds an FAQ question, its list of answer strings and the user's feedback value, read from JSON
 * and parcelled in a fixed order. Only the feedback can change after creation, through
 * setHelpfulToUser, so a screen can record the user's choice on the same object it displays.
 */
package com.velnoren.limited.Model.ToolsModels.Faq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One FAQ question with its answer paragraphs and the user's feedback on it ("Yes", "No" or
 * empty).
 */
public class QuestionDetailModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Stays null when the JSON has no answers key; getAnswers returns it as is, so callers can
     * receive null.
     */
    @SerializedName("answers")
    @Expose
    private List<String> answers = null;
    @SerializedName("helpful_to_user")
    @Expose
    private String helpfulToUser;

    public static final Creator<QuestionDetailModel> CREATOR = new Creator<QuestionDetailModel>() {
        @Override
        public QuestionDetailModel createFromParcel(Parcel in) {
            return new QuestionDetailModel(in);
        }

        @Override
        public QuestionDetailModel[] newArray(int size) {
            return new QuestionDetailModel[size];
        }
    };

    protected QuestionDetailModel(Parcel in) {
        id = in.readString();
        question = in.readString();
        // createStringArrayList mirrors writeStringList; a null list written there reads back as
        // null rather than as an empty list.
        answers = in.createStringArrayList();
        helpfulToUser = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question);
        dest.writeStringList(answers);
        dest.writeString(helpfulToUser);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public String getHelpfulToUser() {
        return helpfulToUser;
    }

    /**
     * No check is made on the value; any string, including null, is stored.
     */
    public void setHelpfulToUser(String helpfulToUser) {
        this.helpfulToUser = helpfulToUser;
    }
}
