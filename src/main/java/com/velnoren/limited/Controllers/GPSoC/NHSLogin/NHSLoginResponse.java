/*
 * Builds a login result record from one of two sources and carries it between Android components
 * as a Parcelable. parseNHSLoginResponse(JSONObject) maps a server reply onto the fields: the
 * "clinic_detail" object goes through Gson into ClinicDetailsModel, an optional "im_detail" object
 * is read key by key, and the type is set to "im1". parseNHSLoginResponse(Uri) copies a URI's
 * query parameters straight into the fields, using the TAG_ constants as parameter names.
 * writeToParcel and the Parcel constructor move every field in one fixed order, so they must
 * change together. shouldShowNHSLoginWelcome checks raw URL text for one flag without building an
 * object.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;

import org.json.JSONObject;

public class NHSLoginResponse implements Parcelable
{

    /**
     * Query parameter name that the Uri parser reads into type; the JSON parser ignores it and
     * sets the type itself.
     */
    private static final String TAG_LOGIN_TYPE = "type";

    /**
     * Keys shared by both parsers: all are query parameter names for the Uri parser, and the
     * personal ones are also read as keys of the "im_detail" JSON object.
     */
    private static final String TAG_ID = "_id";
    private static final String TAG_NAME = "name";
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_LATITUDE = "latitude";
    private static final String TAG_LONGITUDE = "longitude";
    private static final String TAG_POSTCODE = "postcode";
    private static final String TAG_ODS_CODE = "ods_code";
    private static final String TAG_CLINIC_ID = "clinic_id";
    private static final String TAG_CLINIC_TYPE = "clinic_type";
    private static final String TAG_ACCOUNT_ID = "account_id";
    private static final String TAG_ACCESS_TOKEN = "access_token";
    private static final String TAG_CREATED_AT = "created_at";
    private static final String TAG_UPDATED_AT = "updated_at";
    private static final String TAG_FIRST_NAME = "first_name";
    private static final String TAG_LAST_NAME = "last_name";
    private static final String TAG_ORGANIZATION_UID = "organization_uid";
    private static final String TAG_ACCOUNT_LINKAGE_KEY = "account_linkage_key";
    private static final String TAG_NHS_NUMBER = "nhs_number";
    private static final String TAG_FAMILY_NAME = "family_name";
    private static final String TAG_DATE_OF_BIRTH = "date_of_birth";
    private static final String TAG_EMAIL_VERIFIED = "email_verified";
    private static final String TAG_PHONE_NUMBER_VERIFIED = "phone_number_verified";
    private static final String TAG_LINKABLE_STATUS = "linkable_status";
    private static final String TAG_PRACTICE_ODS_CODE = "practice_ods_code";
    private static final String TAG_PHONE_NUMBER = "phone_number";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_IS_ACCOUNT_ALREADY_EXIST = "is_account_already_exist";
    private static final String TAG_IS_NHS_ACCOUNT = "is_nhs_account";
    private static final String TAG_SURNAME = "surname";
    private static final String TAG_UID = "uid";
    private static final String TAG_USER_EMAIL = "user_email";
    private static final String TAG_REFRESH_TOKEN = "refresh_token";
    private static final String TAG_API_ACCESS_TOKEN = "api_access_token";
    private static final String TAG_CLINIC_EMAIL = "clinic_email";
    private static final String TAG_CLINIC_LINK_STATUS = "clinic_link_status";
    private static final String TAG_SHOW_NHS_LOGIN_WELCOME = "show_nhs_login_welcome";



    /**
     * Set only by the Uri parser from "access_token"; the JSON parser leaves it null.
     */
    private String accessToken;

    private String address;
    private String latitude;
    private String longitude;
    private String postCode;
    private String odsCode;
    private String apiAccessToken;
    /**
     * Only the Uri parser fills this; the JSON parser puts the clinic's email into email instead.
     */
    private String clinicEmail;
    private String clinicId;
    private String clinicType;
    private String accountId;
    private String createdAt;
    private String refreshToken;
    private String organizationUid;
    private String accountLinkageKey;
    private String nhsNumber;
    private String firstName;
    private String familyName;
    private String dateOfBirth;
    private String lastName;
    private String surname;
    private String phoneNumber;
    private String email;
    private String uid;
    private String userEmail;
    /**
     * "im1" after a JSON parse, otherwise the raw "type" query parameter, which is null when
     * absent.
     */
    private String type;
    /**
     * Filled only from the top-level "member_id" JSON key or a Parcel; the Uri parser never sets
     * it.
     */
    private String memberId;
    private String id;
    private String name;
    private String updated_at;
    /**
     * Neither parser sets this, so it stays false unless setBasicSetupFlow is called; it still
     * travels through the Parcel.
     */
    private boolean isBasicSetupFlow;

    private String clinicLinkStatus;
    private String practiceOdsCode;

    /**
     * False on a new object, but the Uri parser defaults it to true when the parameter is missing.
     */
    private boolean showNHSLoginWelcome;

    /**
     * Each flag is written to the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean emailVerified;
    private boolean phoneNumberVerified;
    private boolean accountAlreadyExist;
    private boolean nhsAccount;
    private boolean linkableStatus;

    /**
     * Returns null for null input and also for any exception during mapping, so a null result
     * alone does not tell the caller which case happened.
     */
    public static NHSLoginResponse parseNHSLoginResponse(JSONObject jsonObject) {

        if(jsonObject == null){
            return null;
        }


        NHSLoginResponse nhsLoginResponse = new NHSLoginResponse();


        try {

            Gson gson = new Gson();
            // optJSONObject returns null when "clinic_detail" is missing or is not an object;
            // toString on the next line then throws, the catch below takes it, and the method
            // returns null.
            JSONObject clinicDetailObj = jsonObject.optJSONObject("clinic_detail");
            // The clinic's title becomes name, and its phone number and email fill phoneNumber and
            // email. clinicEmail stays null on this path.
            ClinicDetailsModel clinicDetail = gson.fromJson(clinicDetailObj.toString(), ClinicDetailsModel.class);

            // Every later step, including "im_detail", "linkable_status", "member_id" and the
            // "im1" type, runs only inside this block. A null model leaves an object whose strings
            // are null and whose flags are false.
            if (clinicDetail != null) {
                nhsLoginResponse.setClinicId(clinicDetail.getId());
                nhsLoginResponse.setOrganizationUid(clinicDetail.getOrganizationUid());
                nhsLoginResponse.setName(clinicDetail.getTitle());
                nhsLoginResponse.setPostCode(clinicDetail.getPostcode());
                nhsLoginResponse.setOdsCode(clinicDetail.getOdsCode());
                nhsLoginResponse.setLongitude(clinicDetail.getLongitude());
                nhsLoginResponse.setLatitude(clinicDetail.getLatitude());
                nhsLoginResponse.setAddress(clinicDetail.getAddress());
                nhsLoginResponse.setPhoneNumber(clinicDetail.getPhoneNo());
                nhsLoginResponse.setEmail(clinicDetail.getEmail());

                // "im_detail" is optional; without it the personal fields stay null. When it is
                // present, optString yields "" for missing keys, so {"nhs_number":"x"} gives
                // nhsNumber "x" and an empty, not null, dateOfBirth.
                JSONObject imDetailObj = jsonObject.optJSONObject("im_detail");
                if (imDetailObj != null) {
                    nhsLoginResponse.setNhsNumber(imDetailObj.optString(TAG_NHS_NUMBER));
                    nhsLoginResponse.setDateOfBirth(imDetailObj.optString(TAG_DATE_OF_BIRTH));
                    nhsLoginResponse.setFamilyName(imDetailObj.optString(TAG_FAMILY_NAME));
                    nhsLoginResponse.setUserEmail(imDetailObj.optString(TAG_USER_EMAIL));
                    nhsLoginResponse.setLastName(imDetailObj.optString(TAG_LAST_NAME));
                    nhsLoginResponse.setFirstName(imDetailObj.optString(TAG_FIRST_NAME));
                    nhsLoginResponse.setSurname(imDetailObj.optString(TAG_SURNAME));
                    nhsLoginResponse.setAccountId(imDetailObj.optString(TAG_ACCOUNT_ID));
                    nhsLoginResponse.setPracticeOdsCode(imDetailObj.optString(TAG_PRACTICE_ODS_CODE));
                    // A missing or non-boolean value falls back to false through the explicit
                    // default.
                    nhsLoginResponse.setEmailVerified(imDetailObj.optBoolean(TAG_EMAIL_VERIFIED, false));
                    nhsLoginResponse.setPhoneNumberVerified(imDetailObj.optBoolean(TAG_PHONE_NUMBER_VERIFIED, false));
                    nhsLoginResponse.setAccountLinkageKey(imDetailObj.optString(TAG_ACCOUNT_LINKAGE_KEY));
                    nhsLoginResponse.setAccountLinkageKey(imDetailObj.optString(TAG_ACCOUNT_LINKAGE_KEY));

                }
                // Read from the top-level reply, not from "im_detail", and false when absent.
                nhsLoginResponse.setLinkableStatus(jsonObject.optBoolean(TAG_LINKABLE_STATUS, false));

                // This key has no TAG_ constant; optString gives "" when it is missing.
                nhsLoginResponse.setMemberId(jsonObject.optString("member_id"));
                // Fixed whatever the input says; the Uri parser takes the type from the "type"
                // parameter instead.
                nhsLoginResponse.setType("im1");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Drops the partly filled object so callers never get half-mapped data, only null.
            nhsLoginResponse = null;
        }


        return nhsLoginResponse;


    }


    /**
     * Used by both parsers as the starting point: all strings null and all flags false.
     */
    public NHSLoginResponse(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field. Each flag comes back from one byte, and any nonzero byte
     * means true.
     */
    public NHSLoginResponse(Parcel in) {
        id = in.readString();
        accessToken = in.readString();
        accountId = in.readString();
        accountLinkageKey = in.readString();
        address = in.readString();
        apiAccessToken = in.readString();
        clinicEmail = in.readString();
        clinicId = in.readString();
        clinicLinkStatus = in.readString();
        clinicType = in.readString();
        createdAt = in.readString();
        dateOfBirth = in.readString();
        email = in.readString();
        emailVerified = in.readByte() != 0;
        familyName = in.readString();
        firstName = in.readString();
        accountAlreadyExist = in.readByte() != 0;
        nhsAccount = in.readByte() != 0;
        lastName = in.readString();
        latitude = in.readString();
        linkableStatus = in.readByte() != 0;
        longitude = in.readString();
        name = in.readString();
        nhsNumber = in.readString();
        odsCode = in.readString();
        organizationUid = in.readString();
        phoneNumber = in.readString();
        phoneNumberVerified = in.readByte() != 0;
        postCode = in.readString();
        practiceOdsCode = in.readString();
        refreshToken = in.readString();
        surname = in.readString();
        uid = in.readString();
        updated_at = in.readString();
        userEmail = in.readString();
        type = in.readString();
        memberId = in.readString();
        showNHSLoginWelcome = in.readByte() != 0;
        isBasicSetupFlow = in.readByte() != 0;
    }

    /**
     * Framework hook that rebuilds instances from a Parcel, for example when an object passed as
     * an Intent extra is read back; newArray only allocates a null-filled array.
     */
    public static final Creator<NHSLoginResponse> CREATOR = new Creator<NHSLoginResponse>() {
        @Override
        public NHSLoginResponse createFromParcel(Parcel in) {
            return new NHSLoginResponse(in);
        }

        @Override
        public NHSLoginResponse[] newArray(int size) {
            return new NHSLoginResponse[size];
        }
    };

    /**
     * Returns null only for a null Uri. Otherwise it always returns an object, because
     * getQueryParameter gives the decoded value or null for an absent key, so each string stays
     * null unless its parameter appears.
     */
    public static NHSLoginResponse parseNHSLoginResponse(Uri configUri) {

            if(configUri == null){
                return null;
            }



             NHSLoginResponse nhsLoginResponse = new NHSLoginResponse();


        // The id comes from the "_id" parameter; TAG_ID holds that key.
        nhsLoginResponse.setId(configUri.getQueryParameter(TAG_ID));
        nhsLoginResponse.setAccessToken(configUri.getQueryParameter(TAG_ACCESS_TOKEN));
        nhsLoginResponse.setAccountId(configUri.getQueryParameter(TAG_ACCOUNT_ID));
        nhsLoginResponse.setAccountLinkageKey(configUri.getQueryParameter(TAG_ACCOUNT_LINKAGE_KEY));
        nhsLoginResponse.setAddress(configUri.getQueryParameter(TAG_ADDRESS));
        nhsLoginResponse.setApiAccessToken(configUri.getQueryParameter(TAG_API_ACCESS_TOKEN));
        nhsLoginResponse.setClinicEmail(configUri.getQueryParameter(TAG_CLINIC_EMAIL));
        nhsLoginResponse.setClinicId(configUri.getQueryParameter(TAG_CLINIC_ID));
        nhsLoginResponse.setClinicLinkStatus(configUri.getQueryParameter(TAG_CLINIC_LINK_STATUS));
        nhsLoginResponse.setClinicType(configUri.getQueryParameter(TAG_CLINIC_TYPE));
        nhsLoginResponse.setCreatedAt(configUri.getQueryParameter(TAG_CREATED_AT));
        nhsLoginResponse.setDateOfBirth(configUri.getQueryParameter(TAG_DATE_OF_BIRTH));
        nhsLoginResponse.setEmail(configUri.getQueryParameter(TAG_EMAIL));
        // getBooleanQueryParameter uses the default when the key is absent, gives false for
        // "false" or "0" in any letter case, and true for any other value, so "email_verified=yes"
        // gives true.
        nhsLoginResponse.setEmailVerified(configUri.getBooleanQueryParameter(TAG_EMAIL_VERIFIED,false));
        nhsLoginResponse.setFamilyName(configUri.getQueryParameter(TAG_FAMILY_NAME));
        nhsLoginResponse.setFirstName(configUri.getQueryParameter(TAG_FIRST_NAME));
        // These two flags and clinic link status, clinic type, created and updated times, refresh
        // token, uid and the API token are filled only on this path.
        nhsLoginResponse.setAccountAlreadyExist(configUri.getBooleanQueryParameter(TAG_IS_ACCOUNT_ALREADY_EXIST,false));
        nhsLoginResponse.setNhsAccount(configUri.getBooleanQueryParameter(TAG_IS_NHS_ACCOUNT,false));
        nhsLoginResponse.setLastName(configUri.getQueryParameter(TAG_LAST_NAME));
        nhsLoginResponse.setLatitude(configUri.getQueryParameter(TAG_LATITUDE));
        nhsLoginResponse.setLinkableStatus(configUri.getBooleanQueryParameter(TAG_LINKABLE_STATUS,false));
        nhsLoginResponse.setLongitude(configUri.getQueryParameter(TAG_LONGITUDE));
        nhsLoginResponse.setName(configUri.getQueryParameter(TAG_NAME));
        nhsLoginResponse.setNhsNumber(configUri.getQueryParameter(TAG_NHS_NUMBER));
        nhsLoginResponse.setOdsCode(configUri.getQueryParameter(TAG_ODS_CODE));
        nhsLoginResponse.setOrganizationUid(configUri.getQueryParameter(TAG_ORGANIZATION_UID));
        nhsLoginResponse.setPhoneNumber(configUri.getQueryParameter(TAG_PHONE_NUMBER));
        nhsLoginResponse.setPhoneNumberVerified(configUri.getBooleanQueryParameter(TAG_PHONE_NUMBER_VERIFIED,false));
        nhsLoginResponse.setPostCode(configUri.getQueryParameter(TAG_POSTCODE));
        nhsLoginResponse.setPracticeOdsCode(configUri.getQueryParameter(TAG_PRACTICE_ODS_CODE));
        nhsLoginResponse.setRefreshToken(configUri.getQueryParameter(TAG_REFRESH_TOKEN));
        nhsLoginResponse.setSurname(configUri.getQueryParameter(TAG_SURNAME));
        nhsLoginResponse.setUid(configUri.getQueryParameter(TAG_UID));
        nhsLoginResponse.setUpdated_at(configUri.getQueryParameter(TAG_UPDATED_AT));
        nhsLoginResponse.setUserEmail(configUri.getQueryParameter(TAG_USER_EMAIL));
        // A URI without a "type" parameter leaves type null, unlike the JSON path's fixed "im1".
        nhsLoginResponse.setType(configUri.getQueryParameter(TAG_LOGIN_TYPE));
        // The default true means the welcome shows unless the URI explicitly carries false or 0;
        // for example "show_nhs_login_welcome=0" hides it.
        nhsLoginResponse.setShowNHSLoginWelcome(configUri.getBooleanQueryParameter(TAG_SHOW_NHS_LOGIN_WELCOME,true));

        return nhsLoginResponse;

    }

    public static boolean shouldShowNHSLoginWelcome(String urlData){

        if(urlData == null){
            return false;
        }

        return !urlData.contains(TAG_SHOW_NHS_LOGIN_WELCOME+"=false");
    }


    /**
     * Zero means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Write order must stay identical to the Parcel constructor's
     * read order, and a new field goes at the same position in both. Null strings are written as
     * null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(accessToken);
        parcel.writeString(accountId);
        parcel.writeString(accountLinkageKey);
        parcel.writeString(address);
        parcel.writeString(apiAccessToken);
        parcel.writeString(clinicEmail);
        parcel.writeString(clinicId);
        parcel.writeString(clinicLinkStatus);
        parcel.writeString(clinicType);
        parcel.writeString(createdAt);
        parcel.writeString(dateOfBirth);
        parcel.writeString(email);
        // Booleans go out as a single byte each, 1 or 0, matching the readByte() != 0 checks on
        // the reading side.
        parcel.writeByte((byte) (emailVerified ? 1 : 0));
        parcel.writeString(familyName);
        parcel.writeString(firstName);
        parcel.writeByte((byte) (accountAlreadyExist ? 1 : 0));
        parcel.writeByte((byte) (nhsAccount ? 1 : 0));
        parcel.writeString(lastName);
        parcel.writeString(latitude);
        parcel.writeByte((byte) (linkableStatus ? 1 : 0));
        parcel.writeString(longitude);
        parcel.writeString(name);
        parcel.writeString(nhsNumber);
        parcel.writeString(odsCode);
        parcel.writeString(organizationUid);
        parcel.writeString(phoneNumber);
        parcel.writeByte((byte) (phoneNumberVerified ? 1 : 0));
        parcel.writeString(postCode);
        parcel.writeString(practiceOdsCode);
        parcel.writeString(refreshToken);
        parcel.writeString(surname);
        parcel.writeString(uid);
        parcel.writeString(updated_at);
        parcel.writeString(userEmail);
        parcel.writeString(type);
        parcel.writeString(memberId);
        // These two flags come last in both methods, so a new field appended here must also be
        // read last in the constructor.
        parcel.writeByte((byte) (showNHSLoginWelcome ? 1 : 0));
        parcel.writeByte((byte) (isBasicSetupFlow ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountLinkageKey() {
        return accountLinkageKey;
    }

    public void setAccountLinkageKey(String accountLinkageKey) {
        this.accountLinkageKey = accountLinkageKey;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApiAccessToken() {
        return apiAccessToken;
    }

    public void setApiAccessToken(String apiAccessToken) {
        this.apiAccessToken = apiAccessToken;
    }

    public String getClinicEmail() {
        return clinicEmail;
    }

    public void setClinicEmail(String clinicEmail) {
        this.clinicEmail = clinicEmail;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicLinkStatus() {
        return clinicLinkStatus;
    }

    public void setClinicLinkStatus(String clinicLinkStatus) {
        this.clinicLinkStatus = clinicLinkStatus;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean isAccountAlreadyExist() {
        return accountAlreadyExist;
    }

    public void setAccountAlreadyExist(boolean accountAlreadyExist) {
        this.accountAlreadyExist = accountAlreadyExist;
    }

    public boolean isNhsAccount() {
        return nhsAccount;
    }

    public void setNhsAccount(boolean nhsAccount) {
        this.nhsAccount = nhsAccount;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isLinkableStatus() {
        return linkableStatus;
    }

    public void setLinkableStatus(boolean linkableStatus) {
        this.linkableStatus = linkableStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getOdsCode() {
        return odsCode;
    }

    public void setOdsCode(String odsCode) {
        this.odsCode = odsCode;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isPhoneNumberVerified() {
        return phoneNumberVerified;
    }

    public void setPhoneNumberVerified(boolean phoneNumberVerified) {
        this.phoneNumberVerified = phoneNumberVerified;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPracticeOdsCode() {
        return practiceOdsCode;
    }

    public void setPracticeOdsCode(String practiceOdsCode) {
        this.practiceOdsCode = practiceOdsCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Filled only by the Uri parser from "updated_at"; otherwise null.
     */
    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * "im1" after a JSON parse, the "type" parameter after a Uri parse, or null if that parameter
     * was absent.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Empty string when a JSON reply lacked "member_id", null when the object came from a Uri.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * False unless setBasicSetupFlow was called earlier, because neither parser sets it; the value
     * survives a Parcel round trip.
     */
    public boolean isBasicSetupFlow() {
        return isBasicSetupFlow;
    }

    public void setBasicSetupFlow(boolean basicSetupFlow) {
        isBasicSetupFlow = basicSetupFlow;
    }

    /**
     * After a Uri parse this is true unless the URI said false or 0; after a JSON parse it stays
     * false.
     */
    public boolean isShowNHSLoginWelcome() {
        return showNHSLoginWelcome;
    }

    public void setShowNHSLoginWelcome(boolean showNHSLoginWelcome) {
        this.showNHSLoginWelcome = showNHSLoginWelcome;
    }

    /**
     * Lists every string field and five of the flags; showNHSLoginWelcome and isBasicSetupFlow are
     * left out, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "NHSLoginResponse{" +
                "id='" + id + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", accountId='" + accountId + '\'' +
                ", accountLinkageKey='" + accountLinkageKey + '\'' +
                ", address='" + address + '\'' +
                ", apiAccessToken='" + apiAccessToken + '\'' +
                ", clinicEmail='" + clinicEmail + '\'' +
                ", clinicId='" + clinicId + '\'' +
                ", clinicLinkStatus='" + clinicLinkStatus + '\'' +
                ", clinicType='" + clinicType + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", email='" + email + '\'' +
                ", emailVerified=" + emailVerified +
                ", familyName='" + familyName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", accountAlreadyExist=" + accountAlreadyExist +
                ", nhsAccount=" + nhsAccount +
                ", lastName='" + lastName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", linkableStatus=" + linkableStatus +
                ", longitude='" + longitude + '\'' +
                ", name='" + name + '\'' +
                ", nhsNumber='" + nhsNumber + '\'' +
                ", odsCode='" + odsCode + '\'' +
                ", organizationUid='" + organizationUid + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneNumberVerified=" + phoneNumberVerified +
                ", postCode='" + postCode + '\'' +
                ", practiceOdsCode='" + practiceOdsCode + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", surname='" + surname + '\'' +
                ", uid='" + uid + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", type='" + type + '\'' +
                ", memberId='" + memberId + '\'' +
                '}';
    }
}
