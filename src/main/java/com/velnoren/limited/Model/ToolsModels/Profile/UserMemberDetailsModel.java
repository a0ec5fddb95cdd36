package com.velnoren.limited.Model.ToolsModels.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the member details request: the member's profile, or an error message.
 */
public class UserMemberDetailsModel {
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("member_details")
    @Expose
    private MemberDetailsModel memberDetails;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public MemberDetailsModel getMemberDetails() {
        return memberDetails;
    }
}
