/*
 * Holds a title and a list of phrases to show in bold, filled by Gson from the "title" and
 * "textsToBold" keys. It can also be passed between components as a Parcel.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SummaryTextModel implements Type, Parcelable {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("textsToBold")
    private List<String> textsToBold;

    /**
     * Fields are read in the same order writeToParcel writes them, title then list, so both orders
     * must change together.
     */
    protected SummaryTextModel(Parcel in) {
        title = in.readString();
        textsToBold = in.createStringArrayList();
    }

    public List<String> getTextsToBold() {
        // A null list yields a new empty list that is not stored, so adding to the returned list
        // does not change the model.
        if(textsToBold == null)
            return new ArrayList<>();
        return textsToBold;
    }

    public void setTextsToBold(List<String> textsToBold) {
        this.textsToBold = textsToBold;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // A null list is written as a null marker, and createStringArrayList then restores it as
        // null.
        dest.writeStringList(textsToBold);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this CREATOR; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<SummaryTextModel> CREATOR = new Creator<SummaryTextModel>() {
        @Override
        public SummaryTextModel createFromParcel(Parcel in) {
            return new SummaryTextModel(in);
        }

        @Override
        public SummaryTextModel[] newArray(int size) {
            return new SummaryTextModel[size];
        }
    };
}
