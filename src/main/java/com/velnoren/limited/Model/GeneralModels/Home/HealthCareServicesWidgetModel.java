/*
 * Groups a title, an access reason and a list of action models for the health care services
 * widget, filled from JSON and passed between Android components as a Parcel. writeToParcel and
 * the Parcel constructor keep the same field order, and each entry of the action list is rebuilt
 * through that action class's own CREATOR.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class HealthCareServicesWidgetModel implements Parcelable, Type {
    @Expose
    @SerializedName("access_reason")
    private String accessReason;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("actions")
    private List<HealthCareServicesActionModel> actions = null;

    protected HealthCareServicesWidgetModel(Parcel in) {
        accessReason = in.readString();
        title = in.readString();
        // createTypedArrayList returns null when a null list was written, so actions can be null
        // after unparcelling as well as before JSON fills it, and callers of getActions must check
        // for it.
        actions = in.createTypedArrayList(HealthCareServicesActionModel.CREATOR);
    }

    public static final Creator<HealthCareServicesWidgetModel> CREATOR = new Creator<HealthCareServicesWidgetModel>() {
        @Override
        public HealthCareServicesWidgetModel createFromParcel(Parcel in) {
            return new HealthCareServicesWidgetModel(in);
        }

        @Override
        public HealthCareServicesWidgetModel[] newArray(int size) {
            return new HealthCareServicesWidgetModel[size];
        }
    };

    public String getAccessReason() {
        return accessReason;
    }

    public void setAccessReason(String accessReason) {
        this.accessReason = accessReason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HealthCareServicesActionModel> getActions() {
        // Returns the stored list itself, so changes the caller makes show up in this model.
        return actions;
    }

    public void setActions(List<HealthCareServicesActionModel> actions) {
        this.actions = actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessReason);
        dest.writeString(title);
        dest.writeTypedList(actions);
    }
}
