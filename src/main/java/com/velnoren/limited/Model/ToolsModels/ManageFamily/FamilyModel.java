/*
 * Holds one family record read from JSON by Gson, with each field bound to its JSON key by
 * @SerializedName, and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel walk the fields in one shared order, nesting a
 * FamilySubscriptionModel and typed lists of FamilyMemberModel and Progress entries. Apart from
 * plain accessors, getRole rewrites two role values into spaced forms in place, and that rewrite
 * also changes what is parcelled afterwards.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.WelcomeToFamily.Progress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Type's only method has a default body, so implementing it adds nothing to implement and just
 * lets an instance be passed where a java.lang.reflect.Type is expected.
 */
public class FamilyModel  implements Type, Parcelable {

    /**
     * Android finds this static CREATOR by name to rebuild instances. createFromParcel hands the
     * Parcel to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<FamilyModel> CREATOR = new Creator<FamilyModel>() {
        @Override
        public FamilyModel createFromParcel(Parcel in) {
            return new FamilyModel(in);
        }

        @Override
        public FamilyModel[] newArray(int size) {
            return new FamilyModel[size];
        }
    };
    @Expose
    @SerializedName("subscription")
    private FamilySubscriptionModel familySubscriptionModel;
    /**
     * Stays "FREE" for objects built by the no-argument constructor, but the Parcel constructor
     * overwrites it with whatever was written, null included.
     */
    @Expose
    @SerializedName("subscription_status")
    private String subscriptionStatus = "FREE";
    /**
     * Starts as an empty list, so a freshly built model returns a list rather than null.
     * setFamilyMember, or a Parcel that carried a null list, can still leave it null.
     */
    @SerializedName("family_member_list")
    @Expose
    private List<FamilyMemberModel> familyMember = new ArrayList<FamilyMemberModel>();
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("family_uid")
    @Expose
    private String familyUid;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * These counters are primitives, so an absent value stays 0 rather than null, and each travels
     * through the Parcel as one int.
     */
    @SerializedName("no_of_kids")
    @Expose
    private int noOfKids;
    @SerializedName("no_of_mothers")
    @Expose
    private int noOfMothers;
    @SerializedName("no_of_elders")
    @Expose
    private int noOfElders;
    @SerializedName("no_of_pregent_member")
    @Expose
    private int noOfPregentMember;
    @SerializedName("no_of_pregnancy")
    @Expose
    private int noOfPregnancy;
    @SerializedName("role")
    @Expose
    private String role;
    /**
     * Unlike familyMember this list has no initial value, so getProgress can return null.
     */
    @SerializedName("progress")
    @Expose
    private List<Progress> progress;
    @SerializedName("activity_status")
    @Expose
    private String activity_status;
    @SerializedName("activity_status_v2")
    @Expose
    private String activity_status_v2;
    @SerializedName("delete_reason")
    @Expose
    private String delete_reason;
    @SerializedName("last_activity_done_on")
    @Expose
    private String last_activity_done_on;
    @SerializedName("ods_code")
    @Expose
    private String ods_code;
    @SerializedName("organization_uid")
    @Expose
    private String organization_uid;
    @SerializedName("pricing_exemption")
    @Expose
    private String pricing_exemption;
    @SerializedName("pricing_stage")
    @Expose
    private String pricing_stage;
    @SerializedName("segment")
    @Expose
    private String segment;
    @SerializedName("created_by")
    @Expose
    private String created_by;
    @SerializedName("country_code")
    @Expose
    private String country_code;
    /**
     * Travels through the Parcel as one byte, 1 for true and 0 for false, and reads back as true
     * for any nonzero byte.
     */
    @SerializedName("is_temp")
    @Expose
    private boolean isTemp;
    @SerializedName("trial_days")
    @Expose
    private int trial_days;


    /**
     * Leaves every field at its initializer or default: subscriptionStatus is "FREE", familyMember
     * is empty, and the rest are null, 0 or false.
     */
    public FamilyModel() {

    }


    /**
     * Parcel carries no field names, so reads must match writeToParcel's writes one for one.
     * Moving, adding or removing a read without the matching write shifts every later value into
     * the wrong field. The order follows neither the declarations nor the JSON: status is the
     * sixth value, and subscriptionStatus comes only after the progress list.
     */
    protected FamilyModel(Parcel in) {
        Id = in.readString();
        createdAt = in.readString();
        familyUid = in.readString();
        memberId = in.readString();
        name = in.readString();
        status = in.readInt();
        updatedAt = in.readString();
        // Uses FamilySubscriptionModel's class loader to resolve the class name that
        // writeParcelable stored. A subscription written as null comes back as null.
        familySubscriptionModel = in.readParcelable(FamilySubscriptionModel.class.getClassLoader());
        // Replaces the empty list from the field initializer with a new list built through
        // FamilyMemberModel.CREATOR, or with null if a null list was written.
        familyMember = in.createTypedArrayList(FamilyMemberModel.CREATOR);
        noOfKids = in.readInt();
        noOfMothers = in.readInt();
        noOfElders = in.readInt();
        noOfPregentMember = in.readInt();
        noOfPregnancy = in.readInt();
        role = in.readString();
        progress = in.createTypedArrayList(Progress.CREATOR);
        subscriptionStatus = in.readString();
        activity_status = in.readString();
        activity_status_v2 = in.readString();
        delete_reason = in.readString();
        last_activity_done_on = in.readString();
        ods_code = in.readString();
        organization_uid = in.readString();
        pricing_exemption = in.readString();
        pricing_stage = in.readString();
        segment = in.readString();
        created_by = in.readString();
        country_code = in.readString();
        isTemp = in.readByte() != 0;
        trial_days = in.readInt();
    }

    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public String getActivity_status_v2() {
        return activity_status_v2;
    }

    public void setActivity_status_v2(String activity_status_v2) {
        this.activity_status_v2 = activity_status_v2;
    }

    public String getDelete_reason() {
        return delete_reason;
    }

    public void setDelete_reason(String delete_reason) {
        this.delete_reason = delete_reason;
    }

    public String getLast_activity_done_on() {
        return last_activity_done_on;
    }

    public void setLast_activity_done_on(String last_activity_done_on) {
        this.last_activity_done_on = last_activity_done_on;
    }

    public String getOds_code() {
        return ods_code;
    }

    public void setOds_code(String ods_code) {
        this.ods_code = ods_code;
    }

    public String getOrganization_uid() {
        return organization_uid;
    }

    public void setOrganization_uid(String organization_uid) {
        this.organization_uid = organization_uid;
    }

    public String getPricing_exemption() {
        return pricing_exemption;
    }

    public void setPricing_exemption(String pricing_exemption) {
        this.pricing_exemption = pricing_exemption;
    }

    public String getPricing_stage() {
        return pricing_stage;
    }

    public void setPricing_stage(String pricing_stage) {
        this.pricing_stage = pricing_stage;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setIsTemp(boolean isTemp) {
        this.isTemp = isTemp;
    }

    public int getTrial_days() {
        return trial_days;
    }

    public void setTrial_days(int trial_days) {
        this.trial_days = trial_days;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFamilyUid() {
        return familyUid;
    }

    public void setFamilyUid(String familyUid) {
        this.familyUid = familyUid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<FamilyMemberModel> getFamilyMember() {
        return familyMember;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up in
     * getFamilyMember and in writeToParcel.
     */
    public void setFamilyMember(List<FamilyMemberModel> family_member) {
        this.familyMember = family_member;
    }

    public int getNoOfKids() {
        return noOfKids;
    }

    public void setNoOfKids(int noOfKids) {
        this.noOfKids = noOfKids;
    }

    public int getNoOfMothers() {
        return noOfMothers;
    }

    public void setNoOfMothers(int noOfMothers) {
        this.noOfMothers = noOfMothers;
    }

    public int getNoOfElders() {
        return noOfElders;
    }

    public void setNoOfElders(int noOfElders) {
        this.noOfElders = noOfElders;
    }

    public int getNoOfPregentMember() {
        return noOfPregentMember;
    }

    public void setNoOfPregentMember(int noOfPregentMember) {
        this.noOfPregentMember = noOfPregentMember;
    }

    public int getNoOfPregnancy() {
        return noOfPregnancy;
    }

    public void setNoOfPregnancy(int noOfPregnancy) {
        this.noOfPregnancy = noOfPregnancy;
    }

    /**
     * Changes the stored field, not just the returned value: "grandmother" or "GRANDFATHER", in
     * any case, becomes "Grand Mother" or "Grand Father", and every later read, writeToParcel
     * included, sees the spaced form. The spaced forms no longer match either comparison, so
     * repeated calls leave them as they are. Null and every other value come back exactly as
     * stored.
     */
    public String getRole() {

        // Without this check, equalsIgnoreCase would throw a NullPointerException when no role was
        // set.
        if(role != null){

            if (role.equalsIgnoreCase("grandmother")){

                role = "Grand Mother";

            }else if (role.equalsIgnoreCase("grandfather")){

                role = "Grand Father";

            }

        }

        return role;
    }

    /**
     * Stores the value as given; the spaced form appears only after getRole has been called.
     */
    public void setRole(String role) {
        this.role = role;
    }

    public List<Progress> getProgress() {
        return progress;
    }

    public void setProgress(List<Progress> progress) {
        this.progress = progress;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public FamilySubscriptionModel getFamilySubscriptionModel() {
        return familySubscriptionModel;
    }

    public void setFamilySubscriptionModel(FamilySubscriptionModel familySubscriptionModel) {
        this.familySubscriptionModel = familySubscriptionModel;
    }

    /**
     * None of the written fields is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write in the order the Parcel constructor reads, so any change here needs the same
     * change there. familyMember and progress go out through writeTypedList, which writes each
     * element with its own writeToParcel and marks a null list so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(createdAt);
        dest.writeString(familyUid);
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeString(updatedAt);
        // Writes the class name ahead of the content so readParcelable can find the matching
        // CREATOR; flags is passed on unchanged.
        dest.writeParcelable(familySubscriptionModel, flags);
        dest.writeTypedList(familyMember);
        dest.writeInt(noOfKids);
        dest.writeInt(noOfMothers);
        dest.writeInt(noOfElders);
        dest.writeInt(noOfPregentMember);
        dest.writeInt(noOfPregnancy);
        dest.writeString(role);
        dest.writeTypedList(progress);
        dest.writeString(subscriptionStatus);
        dest.writeString(activity_status);
        dest.writeString(activity_status_v2);
        dest.writeString(delete_reason);
        dest.writeString(last_activity_done_on);
        dest.writeString(ods_code);
        dest.writeString(organization_uid);
        dest.writeString(pricing_exemption);
        dest.writeString(pricing_stage);
        dest.writeString(segment);
        dest.writeString(created_by);
        dest.writeString(country_code);
        dest.writeByte((byte) (isTemp ? 1 : 0));
        dest.writeInt(trial_days);
    }
}
