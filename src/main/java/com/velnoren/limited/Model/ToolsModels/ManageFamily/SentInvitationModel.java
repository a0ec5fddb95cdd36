/*
 * Holds one sent invitation that Gson decodes from snake_case JSON and that Android can pass
 * between components as a Parcelable. The Parcel constructor and writeToParcel mirror each other
 * for twelve string fields but leave out msgToSender. getRole rewrites two role values into a
 * spaced form, and every other accessor only stores or returns a field.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SentInvitationModel implements Parcelable, Type{
    @SerializedName("invitation_id")
    @Expose
    private String invitationId;
    @SerializedName("role")
    @Expose
    private String role;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a string, number, boolean,
     * map, list or null. Callers must check the type before using it.
     */
    @SerializedName("msg_to_sender")
    @Expose
    private Object msgToSender;
    @SerializedName("family_name")
    @Expose
    private String familyName;
    @SerializedName("family_uid")
    @Expose
    private String familyUid;
    @SerializedName("family_id")
    @Expose
    private String familyId;
    @SerializedName("sender_member_id")
    @Expose
    private String senderMemberId;
    @SerializedName("sender_email")
    @Expose
    private String senderEmail;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("action")
    @Expose
    private String action;

    @SerializedName("sender_first_name")
    @Expose
    private String senderFirstName;
    @SerializedName("receiver_first_name")
    @Expose
    private String receiverFirstName;
    @SerializedName("receiver_profile_image")
    @Expose
    private String receiverProfileImage;

    /**
     * Reads twelve strings in the same order writeToParcel writes them; a change to one list must
     * be made in the other. msgToSender is not part of the parcel, so an instance rebuilt here
     * always has it null.
     */
    protected SentInvitationModel(Parcel in) {
        invitationId = in.readString();
        role = in.readString();
        familyName = in.readString();
        familyUid = in.readString();
        familyId = in.readString();
        senderMemberId = in.readString();
        senderEmail = in.readString();
        status = in.readString();
        action = in.readString();
        senderFirstName = in.readString();
        receiverFirstName = in.readString();
        receiverProfileImage = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<SentInvitationModel> CREATOR = new Creator<SentInvitationModel>() {
        @Override
        public SentInvitationModel createFromParcel(Parcel in) {
            return new SentInvitationModel(in);
        }

        @Override
        public SentInvitationModel[] newArray(int size) {
            return new SentInvitationModel[size];
        }

    };

    /**
     * Zero means the parcel holds no file descriptors; only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor. Null fields are written and
     * read back as null; msgToSender is skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(role);
        dest.writeString(familyName);
        dest.writeString(familyUid);
        dest.writeString(familyId);
        dest.writeString(senderMemberId);
        dest.writeString(senderEmail);
        dest.writeString(status);
        dest.writeString(action);
        dest.writeString(senderFirstName);
        dest.writeString(receiverFirstName);
        dest.writeString(receiverProfileImage);
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    /**
     * Matches case-insensitively, so "grandmother" becomes "Grand Mother" and "grandfather"
     * becomes "Grand Father"; null and other values return unchanged. The field itself is
     * overwritten, so later calls and writeToParcel see the spaced form.
     */
    public String getRole() {
        if(role != null){
            if(role.equalsIgnoreCase("grandmother")){
                this.role = "Grand Mother";
            }else if(role.equalsIgnoreCase("grandfather")){
                this.role = "Grand Father";
            }
        }
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Returns the decoded value as Gson produced it, or null after parcelling.
     */
    public Object getMsgToSender() {
        return msgToSender;
    }

    public void setMsgToSender(Object msgToSender) {
        this.msgToSender = msgToSender;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyUid() {
        return familyUid;
    }

    public void setFamilyUid(String familyUid) {
        this.familyUid = familyUid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getSenderMemberId() {
        return senderMemberId;
    }

    public void setSenderMemberId(String senderMemberId) {
        this.senderMemberId = senderMemberId;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public String getSenderFirstName() {
        return senderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }
    public String getReceiverFirstName() {
        return receiverFirstName;
    }

    public void setReceiverFirstName(String receiverFirstName) {
        this.receiverFirstName = receiverFirstName;
    }

    public String getReceiverProfileImage() {
        return receiverProfileImage;
    }

    public void setReceiverProfileImage(String receiverProfileImage) {
        this.receiverProfileImage = receiverProfileImage;
    }

}
