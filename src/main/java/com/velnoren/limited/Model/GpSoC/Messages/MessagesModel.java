/*
 * Holds a status code, a Messages group and a reauthentication flag, parsed by Gson from status,
 * messages and reauthentication_required. writeToParcel writes the int, then the Messages object
 * through writeValue, then the flag as a byte. The Parcel constructor reads the same three values
 * back in that order.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesModel implements Parcelable {
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("messages")
    @Expose
    private Messages messages;
    /**
     * False when the JSON lacks the key.
     */
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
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

    /**
     * Produces text such as MessagesModel{status=200, messages=Messages{readMessage=[...],
     * unreadMessage=[...]}, reauthenticationRequired=false}, where the inner text comes from the
     * nested toString calls.
     */
    @Override
    public String toString() {
        return "MessagesModel{" +
                "status=" + status +
                ", messages=" + messages +
                ", reauthenticationRequired=" + reauthenticationRequired +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        // writeValue tags the value and records the Messages class name, which readValue in the
        // constructor needs to rebuild it; a null value is also accepted.
        parcel.writeValue(messages);
        parcel.writeByte((byte) (reauthenticationRequired?1:0));
    }

    protected MessagesModel(Parcel in){
        this.status = in.readInt();
        // The cast from Object is needed because readValue is untyped, and Messages' class loader
        // resolves the stored class name.
        this.messages = (Messages) in.readValue(Messages.class.getClassLoader());
        this.reauthenticationRequired = in.readByte() != 0;
    }

    public MessagesModel(){

    }

    public static final Creator<MessagesModel> CREATOR = new Creator<MessagesModel>() {
        @Override
        public MessagesModel createFromParcel(Parcel source) {
            return new MessagesModel(source);
        }

        @Override
        public MessagesModel[] newArray(int size) {
            return new MessagesModel[size];
        }
    };
}
