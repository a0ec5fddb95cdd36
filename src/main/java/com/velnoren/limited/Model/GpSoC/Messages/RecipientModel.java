/*
 * Wraps a list of Recipient objects together with an integer status and a reauthentication flag,
 * all read by Gson from one JSON response. It can be passed as a Parcelable; the constructor that
 * takes a Parcel reads the list, the int and the flag byte in the order writeToParcel writes them.
 * The list's elements are parceled through Recipient's own Parcelable code, so they lose their
 * isChecked state.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecipientModel implements Parcelable {

    @SerializedName("recipients")
    @Expose
    private List<Recipient> recipients = null;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    public RecipientModel() {
        // no args constructor
    }

    protected RecipientModel(Parcel in) {
        // writeList stores each Recipient with its class name, and the class loader given here
        // lets readArrayList find Recipient.CREATOR. A null list is written as a length of -1 and
        // comes back as null.
        recipients = in.readArrayList(Recipient.class.getClassLoader());
        status = in.readInt();
        // The flag travels as one byte: any nonzero value reads as true, matching the 1 or 0
        // written below.
        reauthenticationRequired = in.readByte() != 0;
    }

    public static final Creator<RecipientModel> CREATOR = new Creator<RecipientModel>() {
        @Override
        public RecipientModel createFromParcel(Parcel in) {
            return new RecipientModel(in);
        }

        @Override
        public RecipientModel[] newArray(int size) {
            return new RecipientModel[size];
        }
    };

    public List<Recipient> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<Recipient> recipients) {
        this.recipients = recipients;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here (list, status, flag byte) must match the Parcel constructor
        // exactly.
        dest.writeList(recipients);
        dest.writeInt(status);
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
    }

    @Override
    public String toString() {
        return "RecipientModel{" +
                "recipients=" + recipients +
                ", status=" + status +
                ", reauthenticationRequired=" + reauthenticationRequired +
                '}';
    }
}
