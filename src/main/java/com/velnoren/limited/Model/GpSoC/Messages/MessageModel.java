/*
 * Represents one message entry: its id, subject, sent and last-reply times, reply count,
 * unread-reply flag, last replier's name, content, deleted flag and an optional nested
 * MessageDetail, all mapped by Gson from JSON. writeToParcel writes nine flat values and then the
 * nested detail with writeParcelable. The Parcel constructor reads them back in the same order,
 * using MessageDetail's class loader to rebuild the nested object. Messages holds lists of these
 * in its read and unread groups, and toString shows the nine flat values but not the nested
 * detail.
 */
package com.velnoren.limited.Model.GpSoC.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel implements Parcelable {

    @SerializedName("MessageId")
    @Expose
    private String messageId;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("SentDateTime")
    @Expose
    private String sentDateTime;
    /**
     * Zero when the key is absent; nothing in this class ties it to the number of replies inside
     * messageDetail.
     */
    @SerializedName("ReplyCount")
    @Expose
    private int replyCount;
    @SerializedName("HasUnreadReplies")
    @Expose
    private boolean hasUnreadReplies;
    @SerializedName("LastReplyDateTime")
    @Expose
    private String lastReplyDateTime;
    @SerializedName("LastReplyFromDisplayName")
    @Expose
    private String lastReplyFromDisplayName;
    @SerializedName("Content")
    @Expose
    private String content;
    @SerializedName("IsDeleted")
    @Expose
    private boolean isDeleted;

    /**
     * Keyed message_detail in the JSON, unlike the PascalCase keys above; it stays null when the
     * response leaves it out.
     */
    @SerializedName("message_detail")
    @Expose
    private MessageDetail messageDetail;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSentDateTime() {
        return sentDateTime;
    }

    public void setSentDateTime(String sentDateTime) {
        this.sentDateTime = sentDateTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isHasUnreadReplies() {
        return hasUnreadReplies;
    }

    public void setHasUnreadReplies(boolean hasUnreadReplies) {
        this.hasUnreadReplies = hasUnreadReplies;
    }

    public String getLastReplyDateTime() {
        return lastReplyDateTime;
    }

    public void setLastReplyDateTime(String lastReplyDateTime) {
        this.lastReplyDateTime = lastReplyDateTime;
    }

    public String getLastReplyFromDisplayName() {
        return lastReplyFromDisplayName;
    }

    public void setLastReplyFromDisplayName(String lastReplyFromDisplayName) {
        this.lastReplyFromDisplayName = lastReplyFromDisplayName;
    }

    /**
     * The doubled Is in the accessor name comes from the field name isDeleted.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public MessageDetail getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(MessageDetail messageDetail) {
        this.messageDetail = messageDetail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as a byte, 1 for true and 0 for false. The order must match the
     * constructor field by field; for example, content is ninth and must be read ninth.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(messageId);
        parcel.writeString(subject);
        parcel.writeString(sentDateTime);
        parcel.writeInt(replyCount);
        parcel.writeByte((byte) (hasUnreadReplies?1:0));
        parcel.writeString(lastReplyDateTime);
        parcel.writeString(lastReplyFromDisplayName);
        parcel.writeByte((byte) (isDeleted?1:0));
        parcel.writeString(content);

        // writeParcelable records the object's class name before its fields, so the reader can
        // rebuild it through a class loader; a null detail is written as null and reads back as
        // null.
        parcel.writeParcelable(messageDetail, i);
    }

    /**
     * Mirrors writeToParcel step by step, and each flag reads as true for any non-zero byte.
     */
    protected MessageModel(Parcel in){
        this.messageId = in.readString();
        this.subject = in.readString();
        this.sentDateTime = in.readString();
        this.replyCount = in.readInt();
        this.hasUnreadReplies = in.readByte() != 0;
        this.lastReplyDateTime = in.readString();
        this.lastReplyFromDisplayName = in.readString();
        this.isDeleted = in.readByte() != 0;
        this.content = in.readString();
        // Needs MessageDetail's class loader to resolve the class name that writeParcelable
        // stored.
        this.messageDetail = in.readParcelable(MessageDetail.class.getClassLoader());
    }

    public MessageModel(){

    }

    /**
     * Produces text such as MessageModel{messageId='42', subject='Hi', ...}. String fields are
     * quoted except content, and messageDetail is left out.
     */
    @Override
    public String toString() {
        return "MessageModel{" +
                "messageId='" + messageId + '\'' +
                ", subject='" + subject + '\'' +
                ", sentDateTime='" + sentDateTime + '\'' +
                ", replyCount=" + replyCount +
                ", hasUnreadReplies=" + hasUnreadReplies +
                ", lastReplyDateTime='" + lastReplyDateTime + '\'' +
                ", lastReplyFromDisplayName='" + lastReplyFromDisplayName + '\'' +
                ", isDeleted=" + isDeleted +
                ", content=" + content +

                '}';
    }

    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
