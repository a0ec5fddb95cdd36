/*
 * Holds one reply in a message thread: sender, time, unread and legacy flags, reply text, its own
 * id, the id it answers, a type string and an optional attachment id, filled by Gson from JSON.
 * writeToParcel writes these nine values in declaration order, and the Parcel constructor reads
 * them back in the same order. MessageDetail writes lists of replies with writeTypedList and
 * rebuilds them through this class's CREATOR. No class name is stored per reply, so any change to
 * the field order here must be made on both sides.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class MessageReply implements Parcelable, Type {

    @SerializedName("Sender")
    @Expose
    private String sender;
    @SerializedName("SentDateTime")
    @Expose
    private String sentDateTime;
    @SerializedName("IsUnread")
    @Expose
    private boolean isUnread;
    @SerializedName("ReplyContent")
    @Expose
    private String replyContent;
    @SerializedName("IsLegacy")
    @Expose
    private boolean isLegacy;
    /**
     * Kept as the JSON gives it, like replyToMessageId below; nothing here checks that either id
     * refers to an existing message.
     */
    @SerializedName("MessageId")
    @Expose
    private String messageId;
    @SerializedName("ReplyToMessageId")
    @Expose
    private String replyToMessageId;
    /**
     * Kept as a raw string, and this class enforces no set of allowed values.
     */
    @SerializedName("MessageType")
    @Expose
    private String messageType;

    /**
     * Uses the same attachment_id key and m prefix as the attachment field in MessageDetail.
     */
    @SerializedName("attachment_id")
    @Expose
    private String mAttachmentId;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(String sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    /**
     * The accessor names keep the doubled Is prefix from the field names isUnread and isLegacy.
     */
    public boolean isIsUnread() {
        return isUnread;
    }

    public void setIsUnread(boolean isUnread) {
        this.isUnread = isUnread;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public boolean isIsLegacy() {
        return isLegacy;
    }

    public void setIsLegacy(boolean isLegacy) {
        this.isLegacy = isLegacy;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReplyToMessageId() {
        return replyToMessageId;
    }

    public void setReplyToMessageId(String replyToMessageId) {
        this.replyToMessageId = replyToMessageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        mAttachmentId = attachmentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two flags go in as bytes, 1 for true and 0 for false, in the third and fifth positions;
     * the other seven values are strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sender);
        parcel.writeString(sentDateTime);
        parcel.writeByte((byte) (isUnread?1:0));
        parcel.writeString(replyContent);
        parcel.writeByte((byte) (isLegacy?1:0));
        parcel.writeString(messageId);
        parcel.writeString(replyToMessageId);
        parcel.writeString(messageType);
        parcel.writeString(mAttachmentId);
    }

    /**
     * Reads the nine values in the order writeToParcel wrote them; each flag counts as true for
     * any non-zero value.
     */
    protected MessageReply(Parcel in){
        this.sender = in.readString();
        this.sentDateTime = in.readString();
        this.isUnread = in.readInt() !=0;
        this.replyContent = in.readString();
        this.isLegacy = in.readInt() != 0;
        this.messageId = in.readString();
        this.replyToMessageId = in.readString();
        this.messageType = in.readString();
        this.mAttachmentId = in.readString();
    }

    public MessageReply(){

    }

    /**
     * Called by MessageDetail's createTypedArrayList to build each reply; newArray supplies the
     * typed array that Android requests.
     */
    public static final Creator<MessageReply> CREATOR = new Creator<MessageReply>() {
        @Override
        public MessageReply createFromParcel(Parcel source) {
            return new MessageReply(source);
        }

        @Override
        public MessageReply[] newArray(int size) {
            return new MessageReply[size];
        }
    };
}
