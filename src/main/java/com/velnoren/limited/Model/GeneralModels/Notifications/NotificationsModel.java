/*
 * Holds one page of notifications as Gson parses it: the list of wrapped entries together with the
 * total page count and a status code. To parcel it, the typed list is written first and then the
 * two ints in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.velnoren.limited.Model.GeneralModels.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotificationsModel implements Type, Parcelable {

    @Expose
    @SerializedName("notifications")
    private List<NotificationParentModel> notifications =  new ArrayList<>() ;

    @Expose
    @SerializedName("total_pages")
    private int total_pages;

    @Expose
    @SerializedName("status")
    private int status;

    protected NotificationsModel(Parcel in) {
        // Uses NotificationParentModel.CREATOR for each element because writeTypedList stores no
        // class names. A null list written as length -1 comes back as null.
        notifications = in.createTypedArrayList(NotificationParentModel.CREATOR);
        total_pages = in.readInt();
        status = in.readInt();
    }

    public static final Creator<NotificationsModel> CREATOR = new Creator<NotificationsModel>() {
        @Override
        public NotificationsModel createFromParcel(Parcel in) {
            return new NotificationsModel(in);
        }

        @Override
        public NotificationsModel[] newArray(int size) {
            return new NotificationsModel[size];
        }
    };

    public List<NotificationParentModel> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationParentModel> notifications) {
        this.notifications = notifications;
    }

    public int getTotalPages() {
        return total_pages;
    }

    public void setTotalPages(int total_pages) {
        this.total_pages = total_pages;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the size first and then each element's own fields, so the reader must use the
        // matching CREATOR; a null list is written as -1.
        dest.writeTypedList(notifications);
        // These two ints follow the list, and the constructor reads them in this same order.
        dest.writeInt(total_pages);
        dest.writeInt(status);
    }


}
