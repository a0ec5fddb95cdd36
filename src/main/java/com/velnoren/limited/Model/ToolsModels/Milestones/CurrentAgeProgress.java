/*
 * Carries a text string and a highlight string that Gson reads from JSON and that move between
 * Android components as a Parcelable. The Parcel constructor reads the two strings back in the
 * order writeToParcel writes them, text first.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class CurrentAgeProgress implements Parcelable, Type {

    /**
     * Android locates this field by name to recreate instances from a Parcel.
     */
    public static final Creator<CurrentAgeProgress> CREATOR = new Creator<CurrentAgeProgress>() {
        @Override
        public CurrentAgeProgress createFromParcel(Parcel in) {
            return new CurrentAgeProgress(in);
        }

        @Override
        public CurrentAgeProgress[] newArray(int size) {
            return new CurrentAgeProgress[size];
        }
    };
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("highlight")
    @Expose
    private String highlight;

    /**
     * Must match the write order in writeToParcel. Both values are strings, so swapping these two
     * reads would silently exchange text and highlight.
     */
    protected CurrentAgeProgress(Parcel in) {
        text = in.readString();
        highlight = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(highlight);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
