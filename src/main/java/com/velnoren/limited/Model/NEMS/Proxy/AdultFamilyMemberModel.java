/*
 * Holds one adult family member as Gson fills it from the JSON keys named in @SerializedName, and
 * lets it travel between Android components as a Parcelable. writeToParcel writes the eight fields
 * in a fixed sequence, and the Parcel constructor reads them back in that same sequence, so a
 * field added or moved in one must be matched in the other. getFullName joins the two name parts
 * for display.
 */
package com.velnoren.limited.Model.NEMS.Proxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.utils.StringUtils;

import java.lang.reflect.Type;

public class AdultFamilyMemberModel implements Type, Parcelable  {


    @SerializedName("profile_image_url")
    @Expose
    private String profileImageUrl;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Stays false when the JSON key is absent; ProxyAdultFamilyMembersResponseModel splits its
     * member list on this flag.
     */
    @SerializedName("nems_proxy_access")
    @Expose
    private boolean nemsProxyAccess;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("family_member_id")
    @Expose
    private String familyMemberId;
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * The only constructor the class declares, reached through CREATOR; each read consumes the
     * next value in the sequence written by writeToParcel.
     */
    protected AdultFamilyMemberModel(Parcel in) {
        profileImageUrl = in.readString();
        role = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for this flag in
        // writeToParcel.
        nemsProxyAccess = in.readByte() != 0;
        memberId = in.readString();
        familyMemberId = in.readString();
        id = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<AdultFamilyMemberModel> CREATOR = new Creator<AdultFamilyMemberModel>() {
        @Override
        public AdultFamilyMemberModel createFromParcel(Parcel in) {
            return new AdultFamilyMemberModel(in);
        }

        @Override
        public AdultFamilyMemberModel[] newArray(int size) {
            return new AdultFamilyMemberModel[size];
        }
    };

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isNemsProxyAccess() {
        return nemsProxyAccess;
    }

    public void setNemsProxyAccess(boolean nemsProxyAccess) {
        this.nemsProxyAccess = nemsProxyAccess;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(String familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileImageUrl);
        dest.writeString(role);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // The flag is stored as a single byte, 1 for true and 0 for false, which the constructor
        // turns back into a boolean.
        dest.writeByte((byte) (nemsProxyAccess ? 1 : 0));
        dest.writeString(memberId);
        dest.writeString(familyMemberId);
        dest.writeString(id);
    }


    /**
     * The space and last name are added only when StringUtils.isNotEmpty accepts lastName: "Ann"
     * and "Lee" give "Ann Lee", while "Ann" with an empty last name gives just "Ann". firstName is
     * used as it stands, with no check.
     */
    public String getFullName() {
        if(StringUtils.isNotEmpty(lastName)) {
            return firstName + " " + lastName;
        } else {
            return firstName;
        }
    }

}
