/*
 * Holds the body of the mental math summary. It carries lists of daily records, answered stats,
 * linked devices and practiced topic names, plus fields for subscription, quiz frequency, practice
 * status, badges, levels and the box. Gson fills it from the JSON keys in @SerializedName, and it
 * sits inside MentalMathResponse. Its Parcelable code flattens the three typed lists through each
 * element class's own writeToParcel and CREATOR, writes the string list directly, and then writes
 * the scalar fields. The Parcel constructor must read all twenty-four fields in the same order and
 * with the same types.
 */
package com.velnoren.limited.Model.ToolsModels.MentalMath;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class MentalMathSummary implements Parcelable, Type {
    /**
     * Gson builds each of these lists from a JSON array. An absent key leaves the list null, and
     * the getters return that null as it is.
     */
    @SerializedName("daily_records")
    @Expose
    private List<DailyRecords> dailyRecords;
    @SerializedName("answered_stats")
    @Expose
    private List<AnsweredStats> answeredStats;
    @SerializedName("linked_devices")
    @Expose
    private List<LinkedDevices> linkedDevices;
    /**
     * This is a plain string list, so it is parceled with writeStringList and
     * createStringArrayList rather than through a CREATOR.
     */
    @SerializedName("practiced_topics")
    @Expose
    private List<String> practicedTopics;
    @SerializedName("mental_maths_feature_type")
    @Expose
    private String mentalMathsFeatureType;
    @SerializedName("is_sufficient_subscription")
    @Expose
    private boolean isSufficientSubscription;
    /**
     * The field keeps the name is_user_deviced_linked as it appears in the JSON key. Gson matches
     * the key string, not the Java field name.
     */
    @SerializedName("is_user_deviced_linked")
    @Expose
    private boolean isUserDevicedLinked;
    /**
     * The three quiz frequency values arrive as separate strings. Nothing in this class links them
     * or checks them against one another.
     */
    @SerializedName("quiz_frequency_status")
    @Expose
    private String quizFrequencyStatus;
    @SerializedName("quiz_frequency")
    @Expose
    private String quizFrequency;
    @SerializedName("quiz_frequency_text")
    @Expose
    private String quizFrequencyText;
    @SerializedName("last_session_held")
    @Expose
    private String lastSessionHeld;
    @SerializedName("total_practiced_days")
    @Expose
    private int totalPracticedDays;
    /**
     * Colors and status texts are kept as raw strings. This class never parses or validates them.
     */
    @SerializedName("practice_status_color")
    @Expose
    private String practiceStatusColor;
    @SerializedName("practice_status")
    @Expose
    private String practiceStatus;
    @SerializedName("total_questions")
    @Expose
    private int totalQuestions;
    @SerializedName("badge_color")
    @Expose
    private String badgeColor;
    @SerializedName("badge_title")
    @Expose
    private String badgeTitle;
    @SerializedName("show_summary")
    @Expose
    private boolean showSummary;
    @SerializedName("show_badges")
    @Expose
    private boolean showBadges;
    /**
     * currentLevel and maxLevel are independent ints. Nothing here enforces currentLevel <=
     * maxLevel or any non-negative range.
     */
    @SerializedName("current_level")
    @Expose
    private int currentLevel;
    @SerializedName("max_level")
    @Expose
    private int maxLevel;
    @SerializedName("show_box")
    @Expose
    private boolean showBox;
    @SerializedName("box_tool_id")
    @Expose
    private String boxToolId;
    @SerializedName("box_feature_type")
    @Expose
    private String boxFeatureType;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The three
     * createTypedArrayList calls rely on the CREATOR of DailyRecords, AnsweredStats and
     * LinkedDevices. The positions here stay correct only while each of those classes reads back
     * exactly the fields it writes.
     */
    protected MentalMathSummary(Parcel in) {
        dailyRecords = in.createTypedArrayList(DailyRecords.CREATOR);
        answeredStats = in.createTypedArrayList(AnsweredStats.CREATOR);
        linkedDevices = in.createTypedArrayList(LinkedDevices.CREATOR);
        practicedTopics = in.createStringArrayList();
        mentalMathsFeatureType = in.readString();
        // Booleans come back from single bytes: any nonzero byte means true, and 0 means false.
        isSufficientSubscription = in.readByte() != 0;
        isUserDevicedLinked = in.readByte() != 0;
        quizFrequencyStatus = in.readString();
        quizFrequency = in.readString();
        quizFrequencyText = in.readString();
        lastSessionHeld = in.readString();
        totalPracticedDays = in.readInt();
        practiceStatusColor = in.readString();
        practiceStatus = in.readString();
        totalQuestions = in.readInt();
        badgeColor = in.readString();
        badgeTitle = in.readString();
        showSummary = in.readByte() != 0;
        showBadges = in.readByte() != 0;
        currentLevel = in.readInt();
        maxLevel = in.readInt();
        showBox = in.readByte() != 0;
        boxToolId = in.readString();
        boxFeatureType = in.readString();
    }

    /**
     * Parcel uses createFromParcel to rebuild a summary and newArray when it unparcels arrays of
     * this class.
     */
    public static final Creator<MentalMathSummary> CREATOR = new Creator<MentalMathSummary>() {
        @Override
        public MentalMathSummary createFromParcel(Parcel in) {
            return new MentalMathSummary(in);
        }

        @Override
        public MentalMathSummary[] newArray(int size) {
            return new MentalMathSummary[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it alter this object's
     * state.
     */
    public List<DailyRecords> getDailyRecords() {
        return dailyRecords;
    }

    public void setDailyRecords(List<DailyRecords> dailyRecords) {
        this.dailyRecords = dailyRecords;
    }

    public List<AnsweredStats> getAnsweredStats() {
        return answeredStats;
    }

    public void setAnsweredStats(List<AnsweredStats> answeredStats) {
        this.answeredStats = answeredStats;
    }

    public List<LinkedDevices> getLinkedDevices() {
        return linkedDevices;
    }

    public void setLinkedDevices(List<LinkedDevices> linkedDevices) {
        this.linkedDevices = linkedDevices;
    }

    public List<String> getPracticedTopics() {
        return practicedTopics;
    }

    public void setPracticedTopics(List<String> practicedTopics) {
        this.practicedTopics = practicedTopics;
    }

    public String getMentalMathsFeatureType() {
        return mentalMathsFeatureType;
    }

    public void setMentalMathsFeatureType(String mentalMathsFeatureType) {
        this.mentalMathsFeatureType = mentalMathsFeatureType;
    }

    public boolean getIsSufficientSubscription() {
        return isSufficientSubscription;
    }

    public void setIsSufficientSubscription(boolean isSufficientSubscription) {
        this.isSufficientSubscription = isSufficientSubscription;
    }

    public boolean getIsUserDevicedLinked() {
        return isUserDevicedLinked;
    }

    public void setIsUserDevicedLinked(boolean isUserDevicedLinked) {
        this.isUserDevicedLinked = isUserDevicedLinked;
    }

    public String getQuizFrequencyStatus() {
        return quizFrequencyStatus;
    }

    public void setQuizFrequencyStatus(String quizFrequencyStatus) {
        this.quizFrequencyStatus = quizFrequencyStatus;
    }

    public String getQuizFrequency() {
        return quizFrequency;
    }

    public void setQuizFrequency(String quizFrequency) {
        this.quizFrequency = quizFrequency;
    }

    public String getLastSessionHeld() {
        return lastSessionHeld;
    }

    public void setLastSessionHeld(String lastSessionHeld) {
        this.lastSessionHeld = lastSessionHeld;
    }

    public int getTotalPracticedDays() {
        return totalPracticedDays;
    }

    public void setTotalPracticedDays(int totalPracticedDays) {
        this.totalPracticedDays = totalPracticedDays;
    }

    public String getPracticeStatusColor() {
        return practiceStatusColor;
    }

    public void setPracticeStatusColor(String practiceStatusColor) {
        this.practiceStatusColor = practiceStatusColor;
    }

    public String getPracticeStatus() {
        return practiceStatus;
    }

    public void setPracticeStatus(String practiceStatus) {
        this.practiceStatus = practiceStatus;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public void setBadgeColor(String badgeColor) {
        this.badgeColor = badgeColor;
    }

    public String getBadgeTitle() {
        return badgeTitle;
    }

    public void setBadgeTitle(String badgeTitle) {
        this.badgeTitle = badgeTitle;
    }

    public boolean getShowSummary() {
        return showSummary;
    }

    public void setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
    }

    public boolean getShowBadges() {
        return showBadges;
    }

    public void setShowBadges(boolean showBadges) {
        this.showBadges = showBadges;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public boolean isShowBox() {
        return showBox;
    }

    public void setShowBox(boolean showBox) {
        this.showBox = showBox;
    }

    /**
     * The accessors are not in field order. For parceling, only the sequence inside writeToParcel
     * and the constructor matters.
     */
    public String getQuizFrequencyText() {
        return quizFrequencyText;
    }

    public void setQuizFrequencyText(String quizFrequencyText) {
        this.quizFrequencyText = quizFrequencyText;
    }

    public String getBoxToolId() {
        return boxToolId;
    }

    public void setBoxToolId(String boxToolId) {
        this.boxToolId = boxToolId;
    }

    public String getBoxFeatureType() {
        return boxFeatureType;
    }

    public void setBoxFeatureType(String boxFeatureType) {
        this.boxFeatureType = boxFeatureType;
    }

    /**
     * Each typed list is written as a count, or -1 for null, followed by its elements. The string
     * list comes next, then the scalar fields. For example, showSummary true and showBadges false
     * produce bytes 1 then 0, which read back as true and false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dailyRecords);
        dest.writeTypedList(answeredStats);
        dest.writeTypedList(linkedDevices);
        dest.writeStringList(practicedTopics);
        dest.writeString(mentalMathsFeatureType);
        dest.writeByte((byte) (isSufficientSubscription ? 1 : 0));
        dest.writeByte((byte) (isUserDevicedLinked ? 1 : 0));
        dest.writeString(quizFrequencyStatus);
        dest.writeString(quizFrequency);
        dest.writeString(quizFrequencyText);
        dest.writeString(lastSessionHeld);
        dest.writeInt(totalPracticedDays);
        dest.writeString(practiceStatusColor);
        dest.writeString(practiceStatus);
        dest.writeInt(totalQuestions);
        dest.writeString(badgeColor);
        dest.writeString(badgeTitle);
        dest.writeByte((byte) (showSummary ? 1 : 0));
        dest.writeByte((byte) (showBadges ? 1 : 0));
        // To add a field, insert a matching write here and a read in the constructor at the same
        // position. Every value written after it shifts by that amount.
        dest.writeInt(currentLevel);
        dest.writeInt(maxLevel);
        dest.writeByte((byte) (showBox ? 1 : 0));
        dest.writeString(boxToolId);
        dest.writeString(boxFeatureType);
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
