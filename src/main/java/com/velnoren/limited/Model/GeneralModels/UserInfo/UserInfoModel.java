/*
 * Holds a user record together with its token, refresh token, sign-in count, settings, member,
 * cover image, profile image links and status. Gson fills it from the serialized names, and it is
 * passed between components as a Parcelable. The protected Parcel constructor is the only
 * constructor, and it mirrors writeToParcel field by field. The cover image is not part of that
 * parcel layout, so a copy rebuilt through CREATOR has it null even when the JSON filled it.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Dashboard.CoverImageModel;

import java.lang.reflect.Type;

@SuppressWarnings("ALL")
public class UserInfoModel implements Parcelable,Type {

    @Expose
    @SerializedName("user")
    private UserModel mUser;
    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("refresh_token")
    private String refresh_token;

    @Expose
    @SerializedName("sign_in_count")
    private int mSignInCount;
    @Expose
    @SerializedName("setting_info")
    private SettingInfoModel mSettingInfoModel;

    /**
     * Set only by Gson or setCoverImage. It is not written to or read from the parcel, so it is
     * lost on a parcel round trip.
     */
    @Expose
    @SerializedName("cover_image")
    private CoverImageModel mCoverImageModel;

    @Expose
    @SerializedName("member")
    private MemberModel mMember;

    @Expose
    @SerializedName("profile_image")
    private String mProfileImage;

    @Expose
    @SerializedName("aws_profile_image_url")
    private String mAwsProfileImageUrl;

    @Expose
    @SerializedName("status")
    private int mStatus;

    /**
     * Reads in the exact order writeToParcel writes: user, sign-in count, token, refresh token,
     * settings, member, profile image, AWS image URL, status. Each nested model is read with its
     * own class's loader so its CREATOR can be found, which requires UserModel, SettingInfoModel
     * and MemberModel to be Parcelable.
     */
    protected UserInfoModel(Parcel in) {
        mUser = in.readParcelable(UserModel.class.getClassLoader());
        mSignInCount = in.readInt();
        mToken = in.readString();
        refresh_token = in.readString();
        mSettingInfoModel = in.readParcelable(SettingInfoModel.class.getClassLoader());
        mMember = in.readParcelable(MemberModel.class.getClassLoader());
        mProfileImage = in.readString();
        mAwsProfileImageUrl = in.readString();
        mStatus = in.readInt();
    }

    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    public UserModel getUser() {
        return mUser;
    }

    public void setUser(UserModel mUser) {
        this.mUser = mUser;
    }

    public int getSignInCount() {
        return mSignInCount;
    }

    public void setSignInCount(int mSignInCount) {
        this.mSignInCount = mSignInCount;
    }

    public String getToken() {
        return mToken;
    }
    public String getRefreshToken() {
        return refresh_token;
    }
    public void setToken(String mToken) {
        this.mToken = mToken;
    }
    public void setRefreshToken(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public SettingInfoModel getSettingInfoModel() {
        return mSettingInfoModel;
    }

    public void setSettingInfoModel(SettingInfoModel mSettingInfoModel) {
        this.mSettingInfoModel = mSettingInfoModel;
    }

    public CoverImageModel getCoverImage() {
        return mCoverImageModel;
    }

    public void setCoverImage(CoverImageModel mCoverImageModel) {
        this.mCoverImageModel = mCoverImageModel;
    }

    public MemberModel getMember() {
        return mMember;
    }

    public void setMember(MemberModel mMember) {
        this.mMember = mMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is passed on to each nested writeParcelable. A null nested model is
        // written as a null marker and comes back as null from readParcelable in the constructor.
        parcel.writeParcelable(mUser,i);
        parcel.writeInt(mSignInCount);
        parcel.writeString(mToken);
        parcel.writeString(refresh_token);
        parcel.writeParcelable(mSettingInfoModel,i);
        parcel.writeParcelable(mMember,i);
        parcel.writeString(mProfileImage);
        parcel.writeString(mAwsProfileImageUrl);
        parcel.writeInt(mStatus);

    }

    public String getProfileImage() {
        return mProfileImage;
    }

    public void setProfileImage(String mProfileImage) {
        this.mProfileImage = mProfileImage;
    }

    public String getAwsProfileImageUrl() {
        return mAwsProfileImageUrl;
    }

    public void setAwsProfileImageUrl(String mAwsProfileImageUrl) {
        this.mAwsProfileImageUrl = mAwsProfileImageUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
