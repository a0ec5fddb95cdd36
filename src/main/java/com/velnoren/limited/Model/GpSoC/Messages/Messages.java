/*
 * Groups messages into read and unread lists of MessageModel, filled by Gson from read_message and
 * unread_message. Both lists go into the Parcel with writeList and come back through readList in
 * the same order, read list first.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Messages implements Parcelable {

    /**
     * Null if the JSON omits the key, so callers of getReadMessage must allow for null after Gson
     * parsing; after a Parcel round trip it is never null.
     */
    @SerializedName("read_message")
    @Expose
    private List<MessageModel> readMessage = null;
    @SerializedName("unread_message")
    @Expose
    private List<MessageModel> unreadMessage = null;

    public List<MessageModel> getReadMessage() {
        return readMessage;
    }

    public void setReadMessage(List<MessageModel> readMessage) {
        this.readMessage = readMessage;
    }

    public List<MessageModel> getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(List<MessageModel> unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Uses List.toString, which calls MessageModel.toString on each item, so nested message
        // details do not appear.
        return "Messages{" +
                "readMessage=" + readMessage +
                ", unreadMessage=" + unreadMessage +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList stores each element's class name with it, which is why the reader needs a
        // class loader.
        parcel.writeList(readMessage);
        parcel.writeList(unreadMessage);
    }

    /**
     * Fresh lists are created first because readList adds into an existing list. MessageModel's
     * class loader lets readList rebuild each element from the class name that writeList stored.
     */
    protected Messages(Parcel in){
        this.readMessage = new ArrayList<>();
        in.readList(this.readMessage, MessageModel.class.getClassLoader());
        this.unreadMessage = new ArrayList<>();
        in.readList(this.unreadMessage, MessageModel.class.getClassLoader());
    }

    public Messages(){

    }

    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };
}
