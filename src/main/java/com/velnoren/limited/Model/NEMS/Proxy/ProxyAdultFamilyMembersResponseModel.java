/*
 * Wraps the server reply that lists adult family members, together with its message and status,
 * and makes the reply Parcelable. The member list is parcelled with writeTypedList and rebuilt
 * with createTypedArrayList using the member class's CREATOR, followed by message and then status,
 * in that fixed sequence. The two filter methods split the list on each member's proxy-access flag
 * into new lists.
 */
package com.velnoren.limited.Model.NEMS.Proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProxyAdultFamilyMembersResponseModel implements Type, Parcelable {

    @SerializedName("response_data")
    @Expose
    private List<AdultFamilyMemberModel> responseData = new ArrayList<>();
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private int status;

    protected ProxyAdultFamilyMembersResponseModel(Parcel in) {
        // createTypedArrayList reads back what writeTypedList wrote and rebuilds each element
        // through AdultFamilyMemberModel.CREATOR, replacing the initial empty list.
        responseData = in.createTypedArrayList(AdultFamilyMemberModel.CREATOR);
        message = in.readString();
        status = in.readInt();
    }

    public static final Creator<ProxyAdultFamilyMembersResponseModel> CREATOR = new Creator<ProxyAdultFamilyMembersResponseModel>() {
        @Override
        public ProxyAdultFamilyMembersResponseModel createFromParcel(Parcel in) {
            return new ProxyAdultFamilyMembersResponseModel(in);
        }

        @Override
        public ProxyAdultFamilyMembersResponseModel[] newArray(int size) {
            return new ProxyAdultFamilyMembersResponseModel[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<AdultFamilyMemberModel> getFamilyMembersList() {
        return responseData;
    }

    public void setResponseData(List<AdultFamilyMemberModel> responseData) {
        this.responseData = responseData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(responseData);
        dest.writeString(message);
        dest.writeInt(status);
    }


    /**
     * Builds a new list holding only members whose flag is true, keeping their order. For example,
     * [A true, B false, C true] gives [A, C] here and [B] from the method below, so the two
     * results together hold every member exactly once. If setResponseData was given null, the loop
     * throws NullPointerException.
     */
    public List<AdultFamilyMemberModel> getFamilyMembersListWithProxyAccess() {
        List<AdultFamilyMemberModel> temp = new ArrayList<>();
        for(AdultFamilyMemberModel data : responseData) {
            if(data.isNemsProxyAccess()) {
                temp.add(data);
            }
        }
        return temp;
    }

    public List<AdultFamilyMemberModel> getFamilyMembersListWithoutProxyAccess() {
        List<AdultFamilyMemberModel> temp = new ArrayList<>();
        for(AdultFamilyMemberModel data : responseData) {
            if(!data.isNemsProxyAccess()) {
                temp.add(data);
            }
        }
        return temp;
    }

}
