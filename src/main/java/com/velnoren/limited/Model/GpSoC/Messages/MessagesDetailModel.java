/*
 * Wraps one MessageDetail together with a status code and a reauthentication flag, parsed by Gson
 * from message_detail, status and reauthentication_required. The nested detail goes into the
 * Parcel with writeValue and comes back with readValue, followed by the int and a 1-or-0 byte,
 * which are read in that same order.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesDetailModel implements Parcelable {

    @SerializedName("message_detail")
    @Expose
    private MessageDetail messageDetail;
    /**
     * Kept as the int that was sent; this class does not interpret any value.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    public MessageDetail getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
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
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue stores a type tag before the data, and for a Parcelable also its class name,
        // so a null detail can be written and reads back as null.
        parcel.writeValue(messageDetail);
        parcel.writeInt(status);
        parcel.writeByte((byte) (reauthenticationRequired?1:0));
    }

    protected MessagesDetailModel(Parcel in){
        // The cast is needed because readValue returns Object, and the loader lets readValue find
        // MessageDetail by the stored class name.
        this.messageDetail = (MessageDetail) in.readValue(MessageDetail.class.getClassLoader());
        this.status = in.readInt();
        // Any non-zero byte reads as true.
        this.reauthenticationRequired = in.readByte() !=0;
    }

    public MessagesDetailModel(){

    }

    public static final Creator<MessagesDetailModel> CREATOR = new Creator<MessagesDetailModel>() {
        @Override
        public MessagesDetailModel createFromParcel(Parcel source) {
            return new MessagesDetailModel(source);
        }

        @Override
        public MessagesDetailModel[] newArray(int size) {
            return new MessagesDetailModel[size];
        }
    };
}
