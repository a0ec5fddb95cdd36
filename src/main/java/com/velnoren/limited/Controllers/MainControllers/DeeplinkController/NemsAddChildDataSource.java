/*
 * Carries the member details that a welcome_baby deep link supplies and lets them pass between
 * Android components as a Parcelable. The public constructor derives a display name from the first
 * and last names. The Parcel constructor and writeToParcel mirror each other field for field, and
 * CREATOR connects them for the framework.
 */
package com.velnoren.limited.Controllers.MainControllers.DeeplinkController;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;

public class NemsAddChildDataSource implements IConstants, Parcelable {

    private static final String TAG = "NemsAddChildDataSource";

    /**
     * memberName is derived from the first and last names at construction and is not kept in step
     * with memberFirstName afterwards.
     */
    private String memberFirstName, memberName, memberDateOfBirth, memberNhsNumber, memberRole, memberId;
    private boolean isTemp, isNemsSubscribed, memberIsProxyAccess;

    public NemsAddChildDataSource(String memberId, String memberFirstName, String memberLastName, String memberDateOfBirth, String memberNhsNumber, String memberRole, boolean isTemp, boolean memberIsProxyAccess, boolean isNemsSubscribed) {
        this.memberId = memberId;
        this.memberFirstName = memberFirstName;
        // For example, first name Ann and last name Lee give "Ann Lee", while a null or empty last
        // name leaves just "Ann".
        memberName = memberFirstName;
        if (StringUtils.isNotEmpty(memberLastName)) {
            memberName = memberName + " " + memberLastName;
        }

        this.memberDateOfBirth = memberDateOfBirth;
        this.memberNhsNumber = memberNhsNumber;
        this.memberRole = memberRole;
        this.isTemp = isTemp;
        this.memberIsProxyAccess = memberIsProxyAccess;
        this.isNemsSubscribed = isNemsSubscribed;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value. Each boolean comes back true for any nonzero byte.
     */
    protected NemsAddChildDataSource(Parcel in) {
        memberId = in.readString();
        memberFirstName = in.readString();
        memberName = in.readString();
        memberDateOfBirth = in.readString();
        memberNhsNumber = in.readString();
        memberRole = in.readString();
        isTemp = in.readByte() != 0;
        memberIsProxyAccess = in.readByte() != 0;
        isNemsSubscribed = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this to rebuild single instances and typed arrays; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<NemsAddChildDataSource> CREATOR = new Creator<NemsAddChildDataSource>() {
        @Override
        public NemsAddChildDataSource createFromParcel(Parcel in) {
            return new NemsAddChildDataSource(in);
        }

        @Override
        public NemsAddChildDataSource[] newArray(int size) {
            return new NemsAddChildDataSource[size];
        }
    };

    public String getMemberFirstName() {
        return memberFirstName;
    }

    /**
     * Changes only the first name; memberName keeps its earlier combined value unless
     * setMemberName is also called.
     */
    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberDateOfBirth() {
        return memberDateOfBirth;
    }

    public void setMemberDateOfBirth(String memberDateOfBirth) {
        this.memberDateOfBirth = memberDateOfBirth;
    }

    public String getMemberNhsNumber() {
        return memberNhsNumber;
    }

    public void setMemberNhsNumber(String memberNhsNumber) {
        this.memberNhsNumber = memberNhsNumber;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public boolean isMemberIsProxyAccess() {
        return memberIsProxyAccess;
    }

    public void setMemberIsProxyAccess(boolean memberIsProxyAccess) {
        this.memberIsProxyAccess = memberIsProxyAccess;
    }

    public boolean isNemsSubscribed() {
        return isNemsSubscribed;
    }

    public void setNemsSubscribed(boolean nemsSubscribed) {
        isNemsSubscribed = nemsSubscribed;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(memberFirstName);
        dest.writeString(memberName);
        dest.writeString(memberDateOfBirth);
        dest.writeString(memberNhsNumber);
        dest.writeString(memberRole);
        // Each boolean is written as one byte, 1 or 0, which the reading constructor turns back
        // into a boolean by comparing against 0.
        dest.writeByte((byte) (isTemp ? 1 : 0));
        dest.writeByte((byte) (memberIsProxyAccess ? 1 : 0));
        dest.writeByte((byte) (isNemsSubscribed ? 1 : 0));
    }
}
