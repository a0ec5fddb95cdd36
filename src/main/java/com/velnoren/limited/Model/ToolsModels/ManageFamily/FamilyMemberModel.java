/*
 * Holds one family member's profile, filled from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. Most members just get and set one field. A
 * few derive values from the fields: getRole rewrites two role spellings in place, getFullName
 * joins the names, the tool queries filter the tools list by type, and the link and relationship
 * checks turn flags or strings into booleans or "Linked"/"NotLinked". writeToParcel and the
 * protected Parcel constructor must handle the fields in exactly the same order. Equality and
 * hashing depend on the first name alone.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Also implements java.lang.reflect.Type. That interface's only method, getTypeName, has a default
 * body, so nothing extra is implemented here, but an instance can be passed wherever a Type is
 * expected.
 */
public class FamilyMemberModel implements Parcelable,Type {
    /**
     * Gson maps the JSON key "_id" here. isCurrentUser compares this value with the current user
     * id, ignoring case.
     */
    @Expose
    @SerializedName("_id")
    private String Id;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("milestone_alert")
    private boolean milestoneAlert;
    @Expose
    @SerializedName("quiz_level")
    private int quizLevel;
    // 3 is success feature is available
    @Expose
    @SerializedName("clinic_link_state")
    private int clinicLinkState;
    @Expose
    @SerializedName("clinic_account_status")
    private String clinicAccountStatus;
    @Expose
    @SerializedName("gpsoc_api_request_count")
    private int gpSocApiRequestCount;
    @Expose
    @SerializedName("orion_api_request_count")
    private int orionApiRequestCount;
    @Expose
    @SerializedName("birth_date")
    private String birthDate;

    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    /**
     * Read through getType, which isParentMember compares with "ParentMember", ignoring case. A
     * null value makes that check false rather than throwing.
     */
    @Expose
    @SerializedName("_type")
    private String Type;

    @Expose
    @SerializedName("nhs_number")
    private String nhs_number;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("country_code")
    private String country_code;
    @Expose
    @SerializedName("activity_status_v2")
    private String activity_status_v2;

    @Expose
    @SerializedName("last_activity_done_on")
    private String last_activity_done_on;

    /**
     * A boolean under the key "pregnancy_status". The string field further down uses the
     * differently spelled key "pregnacy_status", and each has its own accessors:
     * isPregnancy_status/setPregnancy_status for this one, getPregnacyStatus/setPregnancyStatus
     * for the string.
     */
    @Expose
    @SerializedName("pregnancy_status")
    private boolean pregnancy_status;

    @Expose
    @SerializedName("nems_is_frozen")
    private boolean nems_is_frozen;


    @Expose
    @SerializedName("nems_proxy_access")
    private boolean nems_proxy_access;

    @Expose
    @SerializedName("birth_mother_source")
    private String birth_mother_source;

    /**
     * Only two values have meaning here. isNemsLegitimateRelationShip and
     * isNemsLegitimateRelationShipPending test for "approved" and "pending", ignoring case, and
     * any other value, null included, makes both false.
     */
    @Expose
    @SerializedName("nems_legitimate_relationship")
    private String nems_legitimate_relationship;

    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("time_zone")
    private String timeZone;
    /**
     * Stored exactly as received. getRole may later overwrite it with a display form, while
     * isChild reads the raw field directly.
     */
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("family_member_id")
    private String familyMemberId;
    /**
     * Two accessor pairs share this one field: getIsExpected/isExpected and
     * setIsExpected/setExpected. Writing through either pair is seen by both getters.
     */
    @Expose
    @SerializedName("is_expected")
    private boolean isExpected;
    @Expose
    @SerializedName("pregnancy_id")
    private String pregnancyId;
    /**
     * A string status under the key "pregnacy_status", separate from the boolean pregnancy_status
     * above. setPregnancyStatus writes this string, not the boolean.
     */
    @Expose
    @SerializedName("pregnacy_status")
    private String pregnacyStatus;

    @Expose
    @SerializedName("age")
    private String age;

    @Expose
    @SerializedName("location")
    private String location;



    /**
     * Starts as an empty list, but setTools, or a parcel written with a null list, can leave it
     * null. getTools covers that case by returning a fresh empty list.
     */
    @Expose
    @SerializedName("tools")
    private List<ToolModel> tools = new ArrayList<>();
    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("aws_profile_image_url")
    private String awsProfileImageUrl;
    @Expose
    @SerializedName("invitation_id")
    private String invitationId;
    @Expose
    @SerializedName("mother_id")
    private String mother_id;
    @Expose
    @SerializedName("mother_name")
    private String mother_name;

    @Expose
    @SerializedName("activity_status")
    private String activityStatus;

    @Expose
    @SerializedName("organization_uid")
    private String organizationUid;

    @Expose
    @SerializedName("ods_code")
    private String odsCode;

    @Expose
    @SerializedName("clinic_details")
    private ClinicDetailsModel clinicDetailsModel;

    @Expose
    @SerializedName("pregnancy_week")
    private int pregnancyWeek;

    /**
     * The flag behind getNEMSLinkedStatus and getNemsSubscriptionStatus. The Java name keeps the
     * JSON key's underscores even though its accessors use camel case.
     */
    @Expose
    @SerializedName("nems_subscription_status")
    private boolean nems_subscription_status;

    @SerializedName("biological_father_id")
    private String biologicalFatherId;

    @SerializedName("biological_father_source")
    private String biologicalFatherSource;



    /**
     * Has no JSON annotations and no key of its own. It is set only through setFlag, or restored
     * from a parcel, and otherwise stays false.
     */
    private boolean flag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getMilestoneAlert() {
        return milestoneAlert;
    }

    public void setMilestoneAlert(boolean milestoneAlert) {
        this.milestoneAlert = milestoneAlert;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Returns "" when the role is null. Otherwise it first rewrites "grandmother" to "Grand
     * Mother" and "grandfather" to "Grand Father" (matched ignoring case) in the field itself.
     * After one call, toString and writeToParcel also see the rewritten value. Later calls find no
     * match and return it unchanged.
     */
    public String getRole() {
        if(this.role!=null){
            // For example, a stored "GRANDMOTHER" becomes "Grand Mother" here, and "Son" falls
            // through both checks and is returned as is.
            if (this.role.equalsIgnoreCase("grandmother")) {
                this.role = "Grand Mother";
            } else if (this.role.equalsIgnoreCase("grandfather")) {
                this.role = "Grand Father";
            }
            return this.role;
        }
        // The empty string is returned but not stored, so the field stays null and isChild still
        // sees null.
        return "";
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(String familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public boolean getIsExpected() {
        return isExpected;
    }

    public void setIsExpected(boolean expected) {
        isExpected = expected;
    }

    public String getPregnancyId() {
        return pregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        this.pregnancyId = pregnancyId;
    }

    public String getPregnacyStatus() {
        return pregnacyStatus;
    }

    public void setPregnancyStatus(String pregnacyStatus) {
        this.pregnacyStatus = pregnacyStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Never returns null. When the field is null, the method hands back a new empty list that is
     * not kept, so adding to it does not change this member.
     */
    public List<ToolModel> getTools() {
        if(tools==null){
            return new ArrayList<>();
        }
        return tools;
    }

    /**
     * Scans every tool in list order and keeps those whose getToolType equals type, ignoring case.
     * With tools of types "Quiz", "quiz" and "Game" and type "QUIZ", the first two come back. An
     * empty tools list gives an empty result.
     */
    public List<ToolModel> getToolsForType(String type) {
        List<ToolModel> tools = new ArrayList<>();
        for (ToolModel tool : getTools()) {
            // type is the receiver here, so a null type throws NullPointerException as soon as
            // there is one tool. A tool whose type is null simply does not match.
            if (type.equalsIgnoreCase(tool.getToolType())) {
                tools.add(tool);
            }
        }
        return tools;
    }

    /**
     * Returns at most maxCount tools of the type (matched case-insensitively, as above), taken in
     * list order from getTools. For example, with 5 such tools and maxCount 3, the first three
     * come back; with 2 and maxCount 3, both come back. A negative maxCount makes the ArrayList
     * constructor throw IllegalArgumentException before any copying happens.
     */
    public List<ToolModel> getToolsForType(String type,int maxCount) {
        List<ToolModel> tools = new ArrayList<>(maxCount);
        List<ToolModel> modelList = getTools();
        if(modelList!=null && modelList.size()>0){
            // Stops as soon as maxCount tools have been collected, so later matches are never
            // examined. With maxCount 0 the loop body never runs and an empty list comes back.
            for(int count=0;(tools.size()<maxCount && count<modelList.size());count++){
                if(type.equalsIgnoreCase(modelList.get(count).getToolType())){
                    tools.add(modelList.get(count));
                }
            }
        }
        return tools;
    }

    /**
     * Keeps the given list itself as the backing list, and null is accepted. getTools and both
     * getToolsForType methods then see changes the caller makes to that list.
     */
    public void setTools(List<ToolModel> tools) {
        this.tools = tools;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getAwsProfileImageUrl() {
        return awsProfileImageUrl;
    }

    public void setAwsProfileImageUrl(String awsProfileImageUrl) {
        this.awsProfileImageUrl = awsProfileImageUrl;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getMother_id() {
        return mother_id;
    }

    public void setMother_id(String mother_id) {
        this.mother_id = mother_id;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Two members are equal when their first names are equal, or both are null, whatever their ids
     * or other fields. For example, two different members both named "Sam" are equal, so
     * List.contains or a HashSet treats them as the same entry.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof FamilyMemberModel){
            String otherFirstName = ((FamilyMemberModel)obj).firstName;
            return this.firstName == null ? otherFirstName == null : this.firstName.equals(otherFirstName);
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the first name only, which keeps it consistent with equals: equal first names
        // always give equal hash codes, and a null first name gives 0.
        return firstName == null ? 0 : firstName.hashCode();
    }

    public int getClinicLinkState() {
        return clinicLinkState;
    }

    public void setClinicLinkState(int clinicLinkState) {
        this.clinicLinkState = clinicLinkState;
    }

    public String getClinicAccountStatus() {
        return clinicAccountStatus;
    }

    public void setClinicAccountStatus(String clinicAccountStatus) {
        this.clinicAccountStatus = clinicAccountStatus;
    }

    public int getGpSocApiRequestCount() {
        return gpSocApiRequestCount;
    }

    public void setGpSocApiRequestCount(int gpSocApiRequestCount) {
        this.gpSocApiRequestCount = gpSocApiRequestCount;
    }

    public ClinicDetailsModel getClinicDetailsModel() {
        return clinicDetailsModel;
    }

    public void setClinicDetailsModel(ClinicDetailsModel clinicDetailsModel) {
        this.clinicDetailsModel = clinicDetailsModel;
    }

    /**
     * Like flag, this field is local state with no JSON annotations. It is set only by setAllUser
     * or by reading a parcel.
     */
    private boolean isAllUser;

    public boolean isAllUser() {
        return isAllUser;
    }

    public void setAllUser(boolean allUser) {
        isAllUser = allUser;
    }

    /**
     * Adds a space and the last name only when StringUtils.isNotEmpty accepts lastName. With "Ann"
     * and "Lee" the result is "Ann Lee"; with an empty last name it is "Ann". A null firstName
     * with a last name gives "null Lee".
     */
    public String getFullName() {
        return StringUtils.isNotEmpty(lastName)?firstName + " " + lastName:firstName;
    }

    /**
     * Lists every field except the two biological father fields. role appears in whatever form it
     * currently has, so a previous getRole call shows up here, and tools is printed through the
     * list's own toString.
     */
    @Override
    public String toString() {
        return "FamilyMemberModel{" +
                "Id='" + Id + '\'' +
                ", email='" + email + '\'' +
                ", milestoneAlert=" + milestoneAlert +
                ", quizLevel=" + quizLevel +
                ", clinicLinkState=" + clinicLinkState +
                ", clinicAccountStatus='" + clinicAccountStatus + '\'' +
                ", gpSocApiRequestCount=" + gpSocApiRequestCount +
                ", orionApiRequestCount=" + orionApiRequestCount +
                ", birthDate='" + birthDate + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", Type='" + Type + '\'' +
                ", nhs_number='" + nhs_number + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", country_code='" + country_code + '\'' +
                ", activity_status_v2='" + activity_status_v2 + '\'' +
                ", last_activity_done_on='" + last_activity_done_on + '\'' +
                ", pregnancy_status=" + pregnancy_status +
                ", nems_is_frozen=" + nems_is_frozen +
                ", nems_proxy_access=" + nems_proxy_access +
                ", birth_mother_source='" + birth_mother_source + '\'' +
                ", nems_legitimate_relationship='" + nems_legitimate_relationship + '\'' +
                ", userId='" + userId + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", role='" + role + '\'' +
                ", status='" + status + '\'' +
                ", familyMemberId='" + familyMemberId + '\'' +
                ", isExpected=" + isExpected +
                ", pregnancyId='" + pregnancyId + '\'' +
                ", pregnacyStatus='" + pregnacyStatus + '\'' +
                ", age='" + age + '\'' +
                ", location='" + location + '\'' +
                ", tools=" + tools +
                ", profileImage='" + profileImage + '\'' +
                ", awsProfileImageUrl='" + awsProfileImageUrl + '\'' +
                ", invitationId='" + invitationId + '\'' +
                ", mother_id='" + mother_id + '\'' +
                ", mother_name='" + mother_name + '\'' +
                ", activityStatus='" + activityStatus + '\'' +
                ", organizationUid='" + organizationUid + '\'' +
                ", odsCode='" + odsCode + '\'' +
                ", clinicDetailsModel=" + clinicDetailsModel +
                ", pregnancyWeek=" + pregnancyWeek +
                ", nems_subscription_status=" + nems_subscription_status +
                ", flag=" + flag +
                ", isAllUser=" + isAllUser +
                '}';
    }

    public int getPregnancyWeek() {
        return pregnancyWeek;
    }

    public void setPregnancyWeek(int pregnancyWeek) {
        this.pregnancyWeek = pregnancyWeek;
    }

    /**
     * True only for a raw role of "Son", "Daughter", "boy" or "girl", ignoring case. A null role
     * gives false, because the literal is the receiver.
     */
    public boolean isChild(){
        return "Son".equalsIgnoreCase(role)
                ||"Daughter".equalsIgnoreCase(role)
                ||"boy".equalsIgnoreCase(role)
                ||"girl".equalsIgnoreCase(role);
    }
    /**
     * Goes through getType, which returns the Type field unchanged. Only "ParentMember", ignoring
     * case, counts.
     */
    public boolean isParentMember(){
        return "ParentMember".equalsIgnoreCase(getType());
    }

    /**
     * Compares the raw integer clinicLinkState with the constant from GPConstants. Every other
     * state counts as not linked.
     */
    public boolean isGPLinked() {
        return clinicLinkState==GPConstants.CLINIC_LINK_STATE_LINKED;
    }
    /**
     * Returns "Linked" or "NotLinked", derived from isGPLinked.
     */
    public String getClinkLinkedStatus(){
        return isGPLinked()?"Linked":"NotLinked";
    }
    /**
     * The same two labels as getClinkLinkedStatus, but decided by the NEMS subscription flag
     * instead of the clinic link state.
     */
    public String getNEMSLinkedStatus() {
        return nems_subscription_status ?"Linked":"NotLinked";
    }

    /**
     * Compares the current user id from UserInfoManager with this member's Id, ignoring case. A
     * null Id gives false, since equalsIgnoreCase returns false for a null argument.
     */
    public boolean isCurrentUser(){
       return UserInfoManager.INSTANCE.getCurrentUserId().equalsIgnoreCase(Id);
    }

    /**
     * Returns the same field as getMilestoneAlert.
     */
    public boolean isMilestoneAlert() {
        return milestoneAlert;
    }


    public int getQuizLevel() {
        return quizLevel;
    }

    public void setQuizLevel(int quizLevel) {
        this.quizLevel = quizLevel;
    }
    public int getOrionApiRequestCount() {
        return orionApiRequestCount;
    }

    public void setOrionApiRequestCount(int orionApiRequestCount) {
        this.orionApiRequestCount = orionApiRequestCount;
    }

    public String getNhs_number() {
        return nhs_number;
    }

    public void setNhs_number(String nhs_number) {
        this.nhs_number = nhs_number;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getActivity_status_v2() {
        return activity_status_v2;
    }

    public void setActivity_status_v2(String activity_status_v2) {
        this.activity_status_v2 = activity_status_v2;
    }

    public String getLast_activity_done_on() {
        return last_activity_done_on;
    }

    public void setLast_activity_done_on(String last_activity_done_on) {
        this.last_activity_done_on = last_activity_done_on;
    }

    public boolean isPregnancy_status() {
        return pregnancy_status;
    }

    public void setPregnancy_status(boolean pregnancy_status) {
        this.pregnancy_status = pregnancy_status;
    }

    public boolean isNems_is_frozen() {
        return nems_is_frozen;
    }

    public void setNems_is_frozen(boolean nems_is_frozen) {
        this.nems_is_frozen = nems_is_frozen;
    }

    public boolean isNems_proxy_access() {
        return nems_proxy_access;
    }

    public void setNems_proxy_access(boolean nems_proxy_access) {
        this.nems_proxy_access = nems_proxy_access;
    }

    public String getBirth_mother_source() {
        return birth_mother_source;
    }

    public void setBirth_mother_source(String birth_mother_source) {
        this.birth_mother_source = birth_mother_source;
    }
    /**
     * Matches "approved" ignoring case. The pending check below matches "pending" the same way, so
     * both are false for any other value.
     */
    public boolean isNemsLegitimateRelationShip(){
        return "approved".equalsIgnoreCase(nems_legitimate_relationship);
    }
    public boolean isNemsLegitimateRelationShipPending(){
        return "pending".equalsIgnoreCase(nems_legitimate_relationship);
    }


    /**
     * Reads and writes the same field as getIsExpected and setIsExpected above.
     */
    public boolean isExpected() {
        return isExpected;
    }

    public void setExpected(boolean expected) {
        isExpected = expected;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public String getOdsCode() {
        return odsCode;
    }

    public void setOdsCode(String odsCode) {
        this.odsCode = odsCode;
    }

    /**
     * A camel-case accessor pair for nems_subscription_status, which has no underscore-named
     * getter.
     */
    public boolean getNemsSubscriptionStatus() {
        return nems_subscription_status;
    }

    public void setNemsSubscriptionStatus(boolean nemsSubscriptionStatus) {
        this.nems_subscription_status = nemsSubscriptionStatus;
    }



    public String getBiologicalFatherId() {
        return biologicalFatherId;
    }

    public void setBiologicalFatherId(String biologicalFatherId) {
        this.biologicalFatherId = biologicalFatherId;
    }

    public String getBiologicalFatherSource() {
        return biologicalFatherSource;
    }

    public void setBiologicalFatherSource(String biologicalFatherSource) {
        this.biologicalFatherSource = biologicalFatherSource;
    }

    /**
     * Leaves every field at its default, except tools, which the field initializer sets to an
     * empty list.
     */
    public FamilyMemberModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added, removed or
     * moved in one place must change in the other too, or every value after it is read from the
     * wrong slot.
     */
    protected FamilyMemberModel(Parcel in) {
        Id = in.readString();
        email = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        milestoneAlert = in.readByte() != 0;
        quizLevel = in.readInt();
        clinicLinkState = in.readInt();
        clinicAccountStatus = in.readString();
        gpSocApiRequestCount = in.readInt();
        orionApiRequestCount = in.readInt();
        birthDate = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        Type = in.readString();
        nhs_number = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        country_code = in.readString();
        activity_status_v2 = in.readString();
        last_activity_done_on = in.readString();
        pregnancy_status = in.readByte() != 0;
        nems_is_frozen = in.readByte() != 0;
        nems_proxy_access = in.readByte() != 0;
        birth_mother_source = in.readString();
        nems_legitimate_relationship = in.readString();
        userId = in.readString();
        timeZone = in.readString();
        role = in.readString();
        status = in.readString();
        familyMemberId = in.readString();
        isExpected = in.readByte() != 0;
        pregnancyId = in.readString();
        pregnacyStatus = in.readString();
        age = in.readString();
        location = in.readString();
        // Rebuilds the tools list with ToolModel.CREATOR. If a null list was written, Android's
        // Parcel returns null here, and getTools handles that.
        tools = in.createTypedArrayList(ToolModel.CREATOR);
        profileImage = in.readString();
        awsProfileImageUrl = in.readString();
        invitationId = in.readString();
        mother_id = in.readString();
        mother_name = in.readString();
        activityStatus = in.readString();
        organizationUid = in.readString();
        odsCode = in.readString();
        // Uses ClinicDetailsModel's class loader to rebuild the nested parcelable. A null value
        // written by writeToParcel comes back as null.
        clinicDetailsModel = in.readParcelable(ClinicDetailsModel.class.getClassLoader());
        pregnancyWeek = in.readInt();
        nems_subscription_status = in.readByte() != 0;
        // flag and isAllUser are restored from the parcel even though JSON never fills them, so
        // their values survive when the member is handed on.
        flag = in.readByte() != 0;
        isAllUser = in.readByte() != 0;
        biologicalFatherId = in.readString();
        biologicalFatherSource = in.readString();
    }

    /**
     * Returns 0, meaning no special objects such as file descriptors are flattened into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same sequence the Parcel constructor reads them. The biological
     * father fields go last, so any new field belongs at the end of both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(Id);
        parcel.writeString(email);
        parcel.writeByte((byte) (milestoneAlert ? 1 : 0));
        parcel.writeInt(quizLevel);
        parcel.writeInt(clinicLinkState);
        parcel.writeString(clinicAccountStatus);
        parcel.writeInt(gpSocApiRequestCount);
        parcel.writeInt(orionApiRequestCount);
        parcel.writeString(birthDate);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(Type);
        parcel.writeString(nhs_number);
        parcel.writeString(updatedAt);
        parcel.writeString(createdAt);
        parcel.writeString(country_code);
        parcel.writeString(activity_status_v2);
        parcel.writeString(last_activity_done_on);
        parcel.writeByte((byte) (pregnancy_status ? 1 : 0));
        parcel.writeByte((byte) (nems_is_frozen ? 1 : 0));
        parcel.writeByte((byte) (nems_proxy_access ? 1 : 0));
        parcel.writeString(birth_mother_source);
        parcel.writeString(nems_legitimate_relationship);
        parcel.writeString(userId);
        parcel.writeString(timeZone);
        parcel.writeString(role);
        parcel.writeString(status);
        parcel.writeString(familyMemberId);
        parcel.writeByte((byte) (isExpected ? 1 : 0));
        parcel.writeString(pregnancyId);
        parcel.writeString(pregnacyStatus);
        parcel.writeString(age);
        parcel.writeString(location);
        // Each ToolModel writes itself through its own writeToParcel. A null list is written as a
        // marker that reads back as null.
        parcel.writeTypedList(tools);
        parcel.writeString(profileImage);
        parcel.writeString(awsProfileImageUrl);
        parcel.writeString(invitationId);
        parcel.writeString(mother_id);
        parcel.writeString(mother_name);
        parcel.writeString(activityStatus);
        parcel.writeString(organizationUid);
        parcel.writeString(odsCode);
        // Passes on the caller's flags, so the nested clinic details are written with the same
        // options as this member.
        parcel.writeParcelable(clinicDetailsModel, flags);
        parcel.writeInt(pregnancyWeek);
        parcel.writeByte((byte) (nems_subscription_status ? 1 : 0));
        parcel.writeByte((byte) (flag ? 1 : 0));
        parcel.writeByte((byte) (isAllUser ? 1 : 0));
        parcel.writeString(biologicalFatherId);
        parcel.writeString(biologicalFatherSource);
    }

    /**
     * Android requires this static creator to rebuild members from a parcel. It delegates to the
     * protected constructor.
     */
    public static final Creator<FamilyMemberModel> CREATOR = new Creator<FamilyMemberModel>() {
        @Override
        public FamilyMemberModel createFromParcel(Parcel in) {
            return new FamilyMemberModel(in);
        }

        @Override
        public FamilyMemberModel[] newArray(int size) {
            return new FamilyMemberModel[size];
        }
    };
}
