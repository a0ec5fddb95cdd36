/*
 * Holds one child's details for family management and passes them between components as a
 * Parcelable. It has no Gson annotations, so instances are built with the no-arg constructor and
 * filled through setters. The parcel layout is the int index first and then six strings, and the
 * Parcel constructor reads them in that same order.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnoren.limited.utils.Utils;

/**
 * Unlike the other models, this class does not implement java.lang.reflect.Type.
 */
public class ChildModel implements Parcelable {
    public static final Creator<ChildModel> CREATOR = new Creator<ChildModel>() {
        @Override
        public ChildModel createFromParcel(Parcel in) {
            return new ChildModel(in);
        }

        @Override
        public ChildModel[] newArray(int size) {
            return new ChildModel[size];
        }
    };
    private String mFirstName;
    private String mLastName;
    private String mDateOfBirth;
    private String mFamilyId;
    private String mGender;
    /**
     * New instances built with the no-arg constructor start at index 1; the Parcel constructor
     * overwrites this with whatever index was written.
     */
    private int mChildIndex = 1;
    private String mPregnancyId;

    public ChildModel() {
    }

    /**
     * The int is read before the strings because writeToParcel writes it first; reading a string
     * first would misread the whole record.
     */
    protected ChildModel(Parcel in) {
        mChildIndex = in.readInt();
        mFirstName = in.readString();
        mLastName = in.readString();
        mDateOfBirth = in.readString();
        mFamilyId = in.readString();
        mGender = in.readString();
        mPregnancyId = in.readString();
    }

    /**
     * Returns the text that Utils.getTextRespectiveToNumber gives for the current index, so the
     * label follows any change made through setChildIndex.
     */
    public String getChildIndexAsString() {
        return Utils.getTextRespectiveToNumber(mChildIndex);
    }

    public int getChildIndex() {
        return mChildIndex;
    }

    public void setChildIndex(int childIndex) {
        this.mChildIndex = childIndex;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.mDateOfBirth = dateOfBirth;
    }

    /**
     * The getter ends in a lowercase id while the setter is setFamilyId; both use mFamilyId.
     */
    public String getFamilyid() {
        return mFamilyId;
    }

    public void setFamilyId(String familyid) {
        this.mFamilyId = familyid;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        this.mGender = gender;
    }

    public String getPregnancyId() {
        return mPregnancyId;
    }

    public void setPregnancyId(String pregnancyId) {
        this.mPregnancyId = pregnancyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mChildIndex);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mDateOfBirth);
        dest.writeString(mFamilyId);
        dest.writeString(mGender);
        dest.writeString(mPregnancyId);
    }
}
