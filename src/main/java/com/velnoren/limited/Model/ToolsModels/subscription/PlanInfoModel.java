/*
 * Holds a Gson-mapped pair of strings, a title and a text to highlight, that can also travel
 * inside a Parcel. The nested CREATOR rebuilds an instance through the protected constructor,
 * which reads the two strings in the same order writeToParcel writes them.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class PlanInfoModel implements Type, Parcelable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("text_to_highlight")
    @Expose
    private String textToHighlight;

    public final static Parcelable.Creator<PlanInfoModel> CREATOR = new Creator<PlanInfoModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public PlanInfoModel createFromParcel(Parcel in) {
            return new PlanInfoModel(in);
        }

        public PlanInfoModel[] newArray(int size) {
            return (new PlanInfoModel[size]);
        }

    };

    /**
     * readString returns null wherever writeString wrote null, so null fields survive the round
     * trip. The order, title and then textToHighlight, must match writeToParcel.
     */
    protected PlanInfoModel(Parcel in) {
        this.title = in.readString();
        this.textToHighlight = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextToHighlight() {
        return textToHighlight;
    }

    public void setTextToHighlight(String textToHighlight) {
        this.textToHighlight = textToHighlight;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(textToHighlight);
    }

    public int describeContents() {
        return 0;
    }

}
