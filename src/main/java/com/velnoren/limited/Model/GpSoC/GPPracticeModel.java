/*
 * Holds one practice's details, filled either by Gson from the search response or by hand through
 * the no-argument constructor and setters. The Parcel constructor and writeToParcel move ten
 * strings and one boolean in a fixed order. The checked flag stays out of both the JSON and the
 * Parcel.
 */
package com.velnoren.limited.Model.GpSoC;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One GP practice found by the postcode search (or built from an NHS login answer). Parcelable so
 * it travels in the "EXTRA_PARCELABLE" extras; the checked flag is list state only.
 */
public class GPPracticeModel implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("ods_code")
    private String odsCode;

    @Expose
    @SerializedName("organisation_type")
    private String organizationType;

    @Expose
    @SerializedName("postcode")
    private String postcode;

    /**
     * The JSON key uid lands in organizationUid, so code reading the response must use
     * getOrganizationUid.
     */
    @Expose
    @SerializedName("uid")
    private String organizationUid;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("phone_no")
    private String phoneNo;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * A primitive, so it is false when the key is absent.
     */
    @Expose
    @SerializedName("linkable_status")
    private boolean linkableStatus;

    /**
     * Transient, so Gson skips it and it is not parcelled either; a practice rebuilt from a Parcel
     * always starts unchecked.
     */
    private transient boolean checked;

    /**
     * Used when a practice is put together from setters rather than parsed.
     */
    public GPPracticeModel() {
    }

    /**
     * Reads ten strings and then one byte, matching writeToParcel; any nonzero byte becomes true.
     */
    protected GPPracticeModel(Parcel in) {
        title = in.readString();
        address = in.readString();
        odsCode = in.readString();
        organizationType = in.readString();
        postcode = in.readString();
        organizationUid = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        phoneNo = in.readString();
        email = in.readString();
        linkableStatus = in.readByte() != 0;
    }

    public static final Creator<GPPracticeModel> CREATOR = new Creator<GPPracticeModel>() {
        @Override
        public GPPracticeModel createFromParcel(Parcel in) {
            return new GPPracticeModel(in);
        }

        @Override
        public GPPracticeModel[] newArray(int size) {
            return new GPPracticeModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOdsCode() {
        return odsCode;
    }

    public void setOdsCode(String odsCode) {
        this.odsCode = odsCode;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLinkableStatus(boolean linkableStatus) {
        this.linkableStatus = linkableStatus;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only in-memory selection state, which is not written to JSON or the Parcel.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(odsCode);
        dest.writeString(organizationType);
        dest.writeString(postcode);
        dest.writeString(organizationUid);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(phoneNo);
        dest.writeString(email);
        // The flag is stored as a byte, 1 for true and 0 for false, which the Parcel constructor
        // turns back with != 0.
        dest.writeByte((byte) (linkableStatus ? 1 : 0));
    }
}
