/*
 * Models a member's profile details as parsed by Gson: ids, type, NHS number, date of birth, two
 * link flags and three lists of related members and health report actions. It is Parcelable, with
 * the Parcel constructor reading nine values in the same order that writeToParcel writes them, so
 * both methods must change together. The three list getters return a new empty list instead of
 * null, while the string and boolean getters return fields unchanged.
 */
package com.velnoren.limited.Model.ToolsModels.Profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthReportActionList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MemberDetailsModel implements Type, Parcelable {

    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    /**
     * Sent in the parcel as one byte each, with this flag written before linkedToNhsNems and read
     * back in that order.
     */
    @SerializedName("fully_linked_to_gp")
    @Expose
    private boolean fullyLinkedToGp;
    @SerializedName("linked_to_nhs_nems")
    @Expose
    private boolean linkedToNhsNems;
    @SerializedName("nems_proxy_access_members")
    @Expose
    private List<String> nemsProxyAccessMembers = null;
    @SerializedName("health_report_action_list")
    @Expose
    private List<HealthReportActionList> healthReportActionList = null;
    @SerializedName("gp_proxy_access_members")
    @Expose
    private List<String> gpProxyAccessMembers = null;

    /**
     * Each read consumes the next value written by writeToParcel, so the two flag bytes and the
     * three lists must keep their order here.
     */
    protected MemberDetailsModel(Parcel in) {
        memberId = in.readString();
        type = in.readString();
        nhsNumber = in.readString();
        dateOfBirth = in.readString();
        fullyLinkedToGp = in.readByte() != 0;
        linkedToNhsNems = in.readByte() != 0;
        // createStringArrayList returns null when writeStringList was handed null, so null lists
        // stay null through the parcel.
        nemsProxyAccessMembers = in.createStringArrayList();
        // Uses HealthReportActionList.CREATOR to rebuild each element written by writeTypedList.
        healthReportActionList = in.createTypedArrayList(HealthReportActionList.CREATOR);
        gpProxyAccessMembers = in.createStringArrayList();
    }

    public static final Creator<MemberDetailsModel> CREATOR = new Creator<MemberDetailsModel>() {
        @Override
        public MemberDetailsModel createFromParcel(Parcel in) {
            return new MemberDetailsModel(in);
        }

        @Override
        public MemberDetailsModel[] newArray(int size) {
            return new MemberDetailsModel[size];
        }
    };

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public boolean isFullyLinkedToGp() {
        return fullyLinkedToGp;
    }

    public void setFullyLinkedToGp(boolean fullyLinkedToGp) {
        this.fullyLinkedToGp = fullyLinkedToGp;
    }

    public boolean isLinkedToNhsNems() {
        return linkedToNhsNems;
    }

    public void setLinkedToNhsNems(boolean linkedToNhsNems) {
        this.linkedToNhsNems = linkedToNhsNems;
    }

    public List<String> getNemsProxyAccessMembers() {
        // A null field gives a new empty list on each call, so changes made to that list are lost;
        // use the setter to keep a list.
        return nemsProxyAccessMembers == null ? new ArrayList<>() : nemsProxyAccessMembers;
    }

    public void setNemsProxyAccessMembers(List<String> nemsProxyAccessMembers) {
        this.nemsProxyAccessMembers = nemsProxyAccessMembers;
    }

    public List<HealthReportActionList> getHealthReportActionList() {
        return healthReportActionList == null ? new ArrayList<>() : healthReportActionList;
    }

    public void setHealthReportActionList(List<HealthReportActionList> healthReportActionList) {
        this.healthReportActionList = healthReportActionList;
    }

    public List<String> getGpProxyAccessMembers() {
        return gpProxyAccessMembers == null ? new ArrayList<>() : gpProxyAccessMembers;
    }

    public void setGpProxyAccessMembers(List<String> gpProxyAccessMembers) {
        this.gpProxyAccessMembers = gpProxyAccessMembers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is memberId, type, nhsNumber, dateOfBirth, two flag bytes, then the three
        // lists, and the Parcel constructor reads them back in that order.
        dest.writeString(memberId);
        dest.writeString(type);
        dest.writeString(nhsNumber);
        dest.writeString(dateOfBirth);
        // Booleans go in as 1 or 0 bytes, and the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (fullyLinkedToGp ? 1 : 0));
        dest.writeByte((byte) (linkedToNhsNems ? 1 : 0));
        dest.writeStringList(nemsProxyAccessMembers);
        dest.writeTypedList(healthReportActionList);
        dest.writeStringList(gpProxyAccessMembers);
    }
}
