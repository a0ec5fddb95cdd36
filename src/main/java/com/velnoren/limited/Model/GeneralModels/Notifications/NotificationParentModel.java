/*
 * Wraps a single NotificationModel under the JSON key "notification", matching the shape of each
 * entry in the notifications list. Parcelling writes and reads just that nested object.
 */
package com.velnoren.limited.Model.GeneralModels.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NotificationParentModel implements Type, Parcelable {

    @Expose
    @SerializedName("notification")
    private NotificationModel notification;


    /**
     * Reads back the one nested object that writeToParcel wrote, using NotificationModel's class
     * loader to resolve its CREATOR.
     */
    protected NotificationParentModel(Parcel in) {

        notification = in.readParcelable(NotificationModel.class.getClassLoader());
    }


    public NotificationModel getNotification() {
        return notification;
    }

    public void setNotification(NotificationModel notification) {
        this.notification = notification;
    }

    public static final Creator<NotificationParentModel> CREATOR = new Creator<NotificationParentModel>() {
        @Override
        public NotificationParentModel createFromParcel(Parcel in) {
            return new NotificationParentModel(in);
        }

        @Override
        public NotificationParentModel[] newArray(int size) {
            return new NotificationParentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates to NotificationModel.writeToParcel after recording its class name; a null
        // notification is written as null.
        dest.writeParcelable(notification, flags);
    }
}
