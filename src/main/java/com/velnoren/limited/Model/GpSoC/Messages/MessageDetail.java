/*
 * Carries one full message: its metadata, content, deleted flag, optional attachment id and list
 * of replies, mapped by Gson from PascalCase JSON keys plus attachment_id. Writing and reading go
 * through the Parcel in one fixed order: seven scalar values, then the attachment id, then the
 * replies as a typed list. The replies are restored through MessageReply.CREATOR, so this class
 * depends on MessageReply's own write and read pair staying in step. MessageModel and
 * MessagesDetailModel each hold an instance of this class.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class MessageDetail implements Parcelable, Type {

    @SerializedName("ClientApplicationName")
    @Expose
    private String clientApplicationName;
    @SerializedName("Sender")
    @Expose
    private String sender;
    @SerializedName("MessageId")
    @Expose
    private String messageId;
    @SerializedName("SentDateTime")
    @Expose
    private String sentDateTime;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("Content")
    @Expose
    private String content;
    @SerializedName("IsDeleted")
    @Expose
    private boolean isDeleted;
    /**
     * Null until Gson or a setter fills it; a null list written with writeTypedList comes back as
     * null from createTypedArrayList, not as an empty list.
     */
    @SerializedName("MessageReplies")
    @Expose
    private List<MessageReply> messageReplies = null;

    /**
     * Gson fills this from attachment_id, the only snake_case key in the class; the m prefix has
     * no effect on the JSON name.
     */
    @SerializedName("attachment_id")
    @Expose
    private String mAttachmentId;

    public String getClientApplicationName() {
        return clientApplicationName;
    }

    public void setClientApplicationName(String clientApplicationName) {
        this.clientApplicationName = clientApplicationName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(String sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Named isIsDeleted because the field itself is called isDeleted; Gson sets the field directly
     * and does not go through this accessor.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public List<MessageReply> getMessageReplies() {
        return messageReplies;
    }

    public void setMessageReplies(List<MessageReply> messageReplies) {
        this.messageReplies = messageReplies;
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
     * The order is clientApplicationName, sender, messageId, sentDateTime, subject, content, the
     * deleted flag, the attachment id and then the replies. The constructor below must read in
     * this exact sequence, because a mismatch shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clientApplicationName);
        parcel.writeString(sender);
        parcel.writeString(messageId);
        parcel.writeString(sentDateTime);
        parcel.writeString(subject);
        parcel.writeString(content);
        // The deleted flag is written as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (isDeleted?1:0));

        parcel.writeString(mAttachmentId);

        // writeTypedList stores only each reply's fields, not its class name, so the reader must
        // be told which CREATOR to use.
        parcel.writeTypedList(messageReplies);
    }

    protected MessageDetail(Parcel in){
        this.clientApplicationName = in.readString();
        this.sender = in.readString();
        this.messageId = in.readString();
        this.sentDateTime = in.readString();
        this.subject = in.readString();
        this.content = in.readString();
        // Any non-zero byte reads back as true.
        this.isDeleted = in.readByte() != 0;

        this.mAttachmentId = in.readString();

        // Builds each element with MessageReply.CREATOR. This read must stay last, because
        // writeToParcel writes the list last.
        this.messageReplies = in.createTypedArrayList(MessageReply.CREATOR);
    }

    public MessageDetail(){

    }

    public static final Creator<MessageDetail> CREATOR = new Creator<MessageDetail>() {
        @Override
        public MessageDetail createFromParcel(Parcel source) {
            return new MessageDetail(source);
        }

        @Override
        public MessageDetail[] newArray(int size) {
            return new MessageDetail[size];
        }
    };
}
