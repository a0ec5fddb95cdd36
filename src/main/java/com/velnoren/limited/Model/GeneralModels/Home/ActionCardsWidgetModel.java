/*
 * Holds one card's three strings, filled by Gson from the title, description and action keys and
 * passed between components as a Parcelable.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dashboard action card: what the user should do next and the screen the action opens.
 */
public class ActionCardsWidgetModel implements Parcelable {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("action")
    @Expose
    private String action;

    protected ActionCardsWidgetModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        // Reads in the order writeToParcel writes: title, description, action. All three fields
        // share one type, so a change of order would swap values without any error.
        action = in.readString();
    }

    public static final Creator<ActionCardsWidgetModel> CREATOR = new Creator<ActionCardsWidgetModel>() {
        @Override
        public ActionCardsWidgetModel createFromParcel(Parcel in) {
            return new ActionCardsWidgetModel(in);
        }

        @Override
        public ActionCardsWidgetModel[] newArray(int size) {
            return new ActionCardsWidgetModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The action string is returned as it came; mapping it to a screen is left to whoever reads
     * the card.
     */
    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(action);
    }
}
