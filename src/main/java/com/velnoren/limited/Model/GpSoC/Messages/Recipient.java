/*
 * Holds one message recipient that Gson reads from the JSON keys Name, RecipientType and
 * RecipientGuid, and that can be passed between Android components as a Parcelable. The three
 * strings are the only data written to a parcel, and they are read back in the same order. The
 * isChecked flag is local selection state: it has no JSON annotations and is never parceled.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recipient implements Parcelable {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("RecipientType")
    @Expose
    private String recipientType;
    @SerializedName("RecipientGuid")
    @Expose
    private String recipientGuid;
    /**
     * Not written by writeToParcel, so a Recipient rebuilt from a parcel always starts with this
     * false, even if the sender had it set.
     */
    private boolean isChecked;

    /**
     * Reads name, recipientType, recipientGuid in exactly the order writeToParcel writes them;
     * reordering one side without the other would put values into the wrong fields.
     */
    protected Recipient(Parcel in) {
        name = in.readString();
        recipientType = in.readString();
        recipientGuid = in.readString();
    }

    /**
     * Gives Gson a constructor to call when it builds instances from JSON; all fields start null
     * or false.
     */
    public Recipient() {
        // no args constructor
    }

    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        @Override
        public Recipient createFromParcel(Parcel in) {
            return new Recipient(in);
        }

        @Override
        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public void setRecipientType(String recipientType) {
        this.recipientType = recipientType;
    }

    public String getRecipientGuid() {
        return recipientGuid;
    }

    public void setRecipientGuid(String recipientGuid) {
        this.recipientGuid = recipientGuid;
    }

    /**
     * Returns 0 because none of the parceled fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(recipientType);
        dest.writeString(recipientGuid);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "Recipient{" +
                "name='" + name + '\'' +
                ", recipientType='" + recipientType + '\'' +
                ", recipientGuid='" + recipientGuid + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
