/*
 * Holds one received invitation that Gson decodes from snake_case JSON and that Android can pass
 * between components as a Parcelable. Gson fills the private fields through their @SerializedName
 * keys. The Parcel constructor and writeToParcel mirror each other field by field. Apart from
 * getRole, which rewrites two role values into a spaced form, every accessor only stores or
 * returns a field as given.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ReceivedInvitationModel implements Parcelable, Type{

    /**
     * Rebuilds an instance by reading thirteen strings in exactly the order writeToParcel writes
     * them. A Parcel carries no field names, so both methods must change together: a missing or
     * reordered read shifts every later value into the wrong field.
     */
    protected ReceivedInvitationModel(Parcel in) {
        invitationId = in.readString();
        role = in.readString();
        familyName = in.readString();
        familyUid = in.readString();
        familyId = in.readString();
        receiverMemberId = in.readString();
        receiverEmail = in.readString();
        senderMemberId = in.readString();
        senderProfileImage = in.readString();
        senderEmail = in.readString();
        status = in.readString();
        receiverFirstName = in.readString();
        senderFirstName = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a parcel; newArray only
     * allocates an array of nulls for typed parcel arrays.
     */
    public static final Creator<ReceivedInvitationModel> CREATOR = new Creator<ReceivedInvitationModel>() {
        @Override
        public ReceivedInvitationModel createFromParcel(Parcel in) {
            return new ReceivedInvitationModel(in);
        }

        @Override
        public ReceivedInvitationModel[] newArray(int size) {
            return new ReceivedInvitationModel[size];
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
     * Writes every field as a string, nulls included, which readString returns as null. The write
     * order is the only contract with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(role);
        dest.writeString(familyName);
        dest.writeString(familyUid);
        dest.writeString(familyId);
        dest.writeString(receiverMemberId);
        dest.writeString(receiverEmail);
        dest.writeString(senderMemberId);
        dest.writeString(senderProfileImage);
        dest.writeString(senderEmail);
        dest.writeString(status);
        dest.writeString(receiverFirstName);
        dest.writeString(senderFirstName);
    }


    @SerializedName("invitation_id")
    @Expose
    private String invitationId;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("family_name")
    @Expose
    private String familyName;
    @SerializedName("family_uid")
    @Expose
    private String familyUid;
    @SerializedName("family_id")
    @Expose
    private String familyId;
    @SerializedName("receiver_member_id")
    @Expose
    private String receiverMemberId;
    @SerializedName("receiver_email")
    @Expose
    private String receiverEmail;
    @SerializedName("sender_member_id")
    @Expose
    private String senderMemberId;
    @SerializedName("sender_profile_image")
    @Expose
    private String senderProfileImage;
    @SerializedName("sender_email")
    @Expose
    private String senderEmail;
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("receiver_first_name")
    @Expose
    private String receiverFirstName;

    @SerializedName("sender_first_name")
    @Expose
    private String senderFirstName;

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    /**
     * Matches case-insensitively, so "GrandMother" or "grandmother" becomes "Grand Mother" and
     * "grandfather" becomes "Grand Father"; null and any other value come back unchanged. It
     * overwrites the field itself, so after the first call the stored role is the spaced form. A
     * later writeToParcel therefore sends "Grand Mother", and a second call no longer matches and
     * returns it as is.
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

    public String getReceiverMemberId() {
        return receiverMemberId;
    }

    public void setReceiverMemberId(String receiverMemberId) {
        this.receiverMemberId = receiverMemberId;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getSenderMemberId() {
        return senderMemberId;
    }

    public void setSenderMemberId(String senderMemberId) {
        this.senderMemberId = senderMemberId;
    }

    public String getSenderProfileImage() {
        return senderProfileImage;
    }

    public void setSenderProfileImage(String senderProfileImage) {
        this.senderProfileImage = senderProfileImage;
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
    public String getReceiverFirstName() {
        return receiverFirstName;
    }

    public void setReceiverFirstName(String receiverFirstName) {
        this.receiverFirstName = receiverFirstName;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        this.senderFirstName = senderFirstName;
    }
}
