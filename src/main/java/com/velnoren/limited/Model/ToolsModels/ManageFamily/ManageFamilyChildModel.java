/*
 * Groups a family entry's names, role, email, ids, status, pregnancy and invitation details, age,
 * birth date, picture, location and mother reference into one Parcelable object. It is filled by
 * hand through its long constructor, and no field carries Gson annotations. Every value except
 * mIsExpected is a String. The fields are public and also have getters and setters, so callers can
 * change them either way. The Parcel constructor and writeToParcel share one field order that
 * differs from the constructor's parameter order.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Type;

public class ManageFamilyChildModel implements Parcelable, Type {

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<ManageFamilyChildModel> CREATOR = new Creator<ManageFamilyChildModel>() {
        @Override
        public ManageFamilyChildModel createFromParcel(Parcel in) {
            return new ManageFamilyChildModel(in);
        }

        @Override
        public ManageFamilyChildModel[] newArray(int size) {
            return new ManageFamilyChildModel[size];
        }
    };
    public String invitation_id;
    public String pregnacy_status;
    /**
     * age and birth_date are plain strings here, and this class neither parses nor checks them.
     */
    public String FName, LName, Role, email, childId, status, family_member_id, pregnancy_id, age, birth_date, pic, mother_id, mother_name;
    /**
     * Private, unlike its neighbours, so it is reached only through getType and setType. It shares
     * the implemented interface's name but holds a String.
     */
    private String Type;
    public String location;
    /**
     * The only non-String field; it is parcelled last, as a byte.
     */
    public boolean mIsExpected;

    /**
     * Parameter order matches neither the field order nor the Parcel order: mIsExpected comes
     * second, right after invitation_id, and location sits between pic and mother_id. All the
     * others are Strings, so swapping two of them still compiles but fills the wrong fields.
     */
    public ManageFamilyChildModel(String invitation_id, boolean mIsExpected, String pregnacy_status, String type, String FName, String LName, String Role, String email, String childId, String status, String family_member_id, String pregnancy_id, String age, String birth_date, String pic,String location,String mother_id,String mother_name) {
        this.invitation_id = invitation_id;
        this.pregnacy_status = pregnacy_status;
        this.Type = type;
        this.FName = FName;
        this.LName = LName;
        this.Role = Role;
        this.email = email;
        this.childId = childId;
        this.status = status;
        this.family_member_id = family_member_id;
        this.pregnancy_id = pregnancy_id;
        this.age = age;
        this.birth_date = birth_date;
        this.pic = pic;
        this.mIsExpected = mIsExpected;
        this.location = location;
        this.mother_id = mother_id;
        this.mother_name = mother_name;
    }


    /**
     * Reads in the order writeToParcel writes, which puts location between age and birth_date and
     * the expected flag last. Editing one method without the same edit in the other moves later
     * values into the wrong fields.
     */
    protected ManageFamilyChildModel(Parcel in) {
        invitation_id = in.readString();
        pregnacy_status = in.readString();
        Type = in.readString();
        FName = in.readString();
        LName = in.readString();
        Role = in.readString();
        email = in.readString();
        childId = in.readString();
        status = in.readString();
        family_member_id = in.readString();
        pregnancy_id = in.readString();
        age = in.readString();
        location = in.readString();
        birth_date = in.readString();
        pic = in.readString();
        mother_id = in.readString();
        mother_name = in.readString();
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        mIsExpected = in.readByte() != 0;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public String getMother_id() {
        return mother_id;
    }

    public void setMother_id(String mother_id) {
        this.mother_id = mother_id;
    }

    public boolean isExpected() {
        return mIsExpected;
    }

    public void setIsExpected(boolean pIsExpected) {
        mIsExpected = pIsExpected;
    }

    public String getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(String invitation_id) {
        this.invitation_id = invitation_id;
    }

    public String getPregnacy_status() {
        return pregnacy_status;
    }

    public void setPregnacy_status(String pregnacy_status) {
        this.pregnacy_status = pregnacy_status;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFamily_member_id() {
        return family_member_id;
    }

    public void setFamily_member_id(String family_member_id) {
        this.family_member_id = family_member_id;
    }

    public String getPregnancy_id() {
        return pregnancy_id;
    }

    public void setPregnancy_id(String pregnancy_id) {
        this.pregnancy_id = pregnancy_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public void setBirth_date(String birth_date) {
        this.birth_date = birth_date;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each String in the shared order and finishes with mIsExpected as 1 or 0. Null strings
     * are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitation_id);
        dest.writeString(pregnacy_status);
        dest.writeString(Type);
        dest.writeString(FName);
        dest.writeString(LName);
        dest.writeString(Role);
        dest.writeString(email);
        dest.writeString(childId);
        dest.writeString(status);
        dest.writeString(family_member_id);
        dest.writeString(pregnancy_id);
        dest.writeString(age);
        dest.writeString(location);
        dest.writeString(birth_date);
        dest.writeString(pic);
        dest.writeString(mother_id);
        dest.writeString(mother_name);
        dest.writeByte((byte) (mIsExpected ? 1 : 0));
    }
}
