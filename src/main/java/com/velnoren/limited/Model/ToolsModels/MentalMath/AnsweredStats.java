/*
 * Holds one answered-practice statistic entry. Gson fills it from JSON using the @SerializedName
 * keys, and as a Parcelable it can be passed between Android components. The Parcel constructor
 * and writeToParcel must handle the four fields in the same fixed order: float, int, int, String.
 * The only constructor in the class reads from a Parcel.
 */
package com.velnoren.limited.Model.ToolsModels.MentalMath;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class AnsweredStats implements Parcelable, Type {
    @SerializedName("practiced_percentage_change")
    @Expose
    private float practicedPercentageChange;
    @SerializedName("practiced_days")
    @Expose
    private int practicedDays;
    @SerializedName("avg_question_practiced")
    @Expose
    private int avgQuestionPracticed;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Parcel stores no field names, only values in sequence. If practicedDays and
     * avgQuestionPracticed were swapped in just one of the two methods, their values would
     * silently trade places after a round trip.
     */
    protected AnsweredStats(Parcel in) {
        practicedPercentageChange = in.readFloat();
        practicedDays = in.readInt();
        avgQuestionPracticed = in.readInt();
        title = in.readString();
    }

    /**
     * Parcel calls createFromParcel to rebuild one object and newArray to allocate a typed array
     * when it unparcels arrays of this class.
     */
    public static final Creator<AnsweredStats> CREATOR = new Creator<AnsweredStats>() {
        @Override
        public AnsweredStats createFromParcel(Parcel in) {
            return new AnsweredStats(in);
        }

        @Override
        public AnsweredStats[] newArray(int size) {
            return new AnsweredStats[size];
        }
    };

    public float getPracticedPercentageChange() {
        return practicedPercentageChange;
    }

    public void setPracticedPercentageChange(float practicedPercentageChange) {
        this.practicedPercentageChange = practicedPercentageChange;
    }

    public int getPracticedDays() {
        return practicedDays;
    }

    public void setPracticedDays(int practicedDays) {
        this.practicedDays = practicedDays;
    }

    public int getAvgQuestionPracticed() {
        return avgQuestionPracticed;
    }

    public void setAvgQuestionPracticed(int avgQuestionPracticed) {
        this.avgQuestionPracticed = avgQuestionPracticed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(practicedPercentageChange);
        dest.writeInt(practicedDays);
        dest.writeInt(avgQuestionPracticed);
        dest.writeString(title);
    }

    /**
     * Returning zero tells Parcel that this object holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
