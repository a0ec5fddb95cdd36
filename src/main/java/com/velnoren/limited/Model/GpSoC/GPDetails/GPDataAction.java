/*
 * Describes one action entry: an enabled flag, a display title and an identifier string. Gson
 * deserializes it, and it is parcelled so it can sit inside the list that GpData carries. The flag
 * is sent as a single byte ahead of the two strings, and the Parcel constructor reads them back in
 * that exact order.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GPDataAction implements Parcelable {
    /**
     * Defaults to false when the JSON omits active_status.
     */
    @SerializedName("active_status")
    @Expose
    private boolean activeStatus;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("action_identifier")
    @Expose
    private String actionIdentifier;

    protected GPDataAction(Parcel in) {
        // Byte 1 becomes true and 0 becomes false; this read must come first because writeToParcel
        // writes the flag before the strings.
        activeStatus = in.readByte() != 0;
        title = in.readString();
        actionIdentifier = in.readString();
    }

    public GPDataAction() {
    }

    public static final Creator<GPDataAction> CREATOR = new Creator<GPDataAction>() {
        @Override
        public GPDataAction createFromParcel(Parcel in) {
            return new GPDataAction(in);
        }

        @Override
        public GPDataAction[] newArray(int size) {
            return new GPDataAction[size];
        }
    };

    public boolean isActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionIdentifier() {
        return actionIdentifier;
    }

    public void setActionIdentifier(String actionIdentifier) {
        this.actionIdentifier = actionIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (activeStatus ? 1 : 0));
        dest.writeString(title);
        dest.writeString(actionIdentifier);
    }
}
