/*
 * Holds one tool entry that Gson fills from the JSON keys named in each @SerializedName, and lets
 * that entry pass between Android components as a Parcelable. Gson sets the fields by reflection.
 * The Parcel path writes through writeToParcel and rebuilds through CREATOR and the protected
 * constructor, and those two must read and write the fields in the same order and with the same
 * types. Instances share no state. Each accessor is a plain field read or write, except
 * getCategories, which never returns null.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing java.lang.reflect.Type adds no behavior here, because the interface's only method,
 * getTypeName, has a default body and is not overridden.
 */
public class MemberActiveToolModel implements Type, Parcelable {
    @SerializedName("android_supported_app_version")
    @Expose
    private int androidSupportedAppVersion;
    @SerializedName("android_supported_app_version_str")
    @Expose
    private String androidSupportedAppVersionStr;
    /**
     * Stays null when the JSON has no categories key or sends null for it. getCategories hides
     * that case from callers.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("feature_type")
    @Expose
    private String featureType;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("info_screen")
    @Expose
    private String infoScreen;
    @SerializedName("ios_supported_app_version")
    @Expose
    private int iosSupportedAppVersion;
    @SerializedName("ios_supported_app_version_str")
    @Expose
    private String iosSupportedAppVersionStr;
    @SerializedName("is_mandatory")
    @Expose
    private boolean isMandatory;
    @SerializedName("launch_status")
    @Expose
    private String launchStatus;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("pregnancy_description")
    @Expose
    private String pregnancyDescription;
    @SerializedName("recommended")
    @Expose
    private String recommended;
    @SerializedName("subscription_level")
    @Expose
    private String subscriptionLevel;
    @SerializedName("subscription_manager_name")
    @Expose
    private String subscriptionManagerName;
    @SerializedName("supported_api_version")
    @Expose
    private int supportedApiVersion;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("tool_category")
    @Expose
    private String toolCategory;
    @SerializedName("tool_for")
    @Expose
    private String toolFor;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here: a String, a Double for
     * numbers, a list, a map or null. It is not written to the Parcel, so a copy rebuilt from a
     * Parcel always has it null.
     */
    @SerializedName("tool_type")
    @Expose
    private Object toolType;
    @SerializedName("platform_supported")
    @Expose
    private String platformSupported;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with id. Parcel
     * values carry no names, so a read added or moved without the matching write shifts every
     * later field and breaks the rebuild. toolType is not read and keeps its default null.
     */
    protected MemberActiveToolModel(Parcel in) {
        id = in.readString();
        androidSupportedAppVersion = in.readInt();
        androidSupportedAppVersionStr = in.readString();
        // Returns null when writeStringList was given null, so categories can still be null after
        // unparceling.
        categories = in.createStringArrayList();
        createdAt = in.readString();
        description = in.readString();
        featureType = in.readString();
        identifier = in.readString();
        infoScreen = in.readString();
        iosSupportedAppVersion = in.readInt();
        iosSupportedAppVersionStr = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        isMandatory = in.readByte() != 0;
        launchStatus = in.readString();
        position = in.readInt();
        pregnancyDescription = in.readString();
        recommended = in.readString();
        subscriptionLevel = in.readString();
        subscriptionManagerName = in.readString();
        supportedApiVersion = in.readInt();
        title = in.readString();
        toolCategory = in.readString();
        toolFor = in.readString();
        updatedAt = in.readString();
        platformSupported = in.readString();
        // Uses the class loader of SubscriptionBoxData so the class named in the parcel can be
        // found. A null written by writeParcelable reads back as null. This is the last read
        // because it is the last write.
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
    }

    /**
     * Android looks this field up to rebuild instances from a Parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<MemberActiveToolModel> CREATOR = new Creator<MemberActiveToolModel>() {
        @Override
        public MemberActiveToolModel createFromParcel(Parcel in) {
            return new MemberActiveToolModel(in);
        }

        @Override
        public MemberActiveToolModel[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the caller to fill.
            return new MemberActiveToolModel[size];
        }
    };

    public int getAndroidSupportedAppVersion() {
        return androidSupportedAppVersion;
    }

    public void setAndroidSupportedAppVersion(int androidSupportedAppVersion) {
        this.androidSupportedAppVersion = androidSupportedAppVersion;
    }

    public String getAndroidSupportedAppVersionStr() {
        return androidSupportedAppVersionStr;
    }

    public void setAndroidSupportedAppVersionStr(String androidSupportedAppVersionStr) {
        this.androidSupportedAppVersionStr = androidSupportedAppVersionStr;
    }

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getInfoScreen() {
        return infoScreen;
    }

    public void setInfoScreen(String infoScreen) {
        this.infoScreen = infoScreen;
    }

    public int getIosSupportedAppVersion() {
        return iosSupportedAppVersion;
    }

    public void setIosSupportedAppVersion(int iosSupportedAppVersion) {
        this.iosSupportedAppVersion = iosSupportedAppVersion;
    }

    public String getIosSupportedAppVersionStr() {
        return iosSupportedAppVersionStr;
    }

    public void setIosSupportedAppVersionStr(String iosSupportedAppVersionStr) {
        this.iosSupportedAppVersionStr = iosSupportedAppVersionStr;
    }

    public SubscriptionBoxData getSubscriptionBoxData() {
        return subscriptionBoxData;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData) {
        this.subscriptionBoxData = subscriptionBoxData;
    }

    public String getSubscriptionLevel() {
        return subscriptionLevel;
    }

    public void setSubscriptionLevel(String subscriptionLevel) {
        this.subscriptionLevel = subscriptionLevel;
    }

    public String getSubscriptionManagerName() {
        return subscriptionManagerName;
    }

    public void setSubscriptionManagerName(String subscriptionManagerName) {
        this.subscriptionManagerName = subscriptionManagerName;
    }

    public Object getToolType() {
        return toolType;
    }

    public void setToolType(Object toolType) {
        this.toolType = toolType;
    }

    public String getPlatformSupported() {
        return platformSupported;
    }

    public void setPlatformSupported(String platformSupported) {
        this.platformSupported = platformSupported;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * When categories is null, returns a new empty ArrayList, so callers can loop without a null
     * check. Items added to that empty list are not stored in the model. A non-null list is
     * returned as is, so changing it changes the model.
     */
    public List<String> getCategories() {
        if (categories==null){
            return new ArrayList<String>();
        }else {
            return categories;
        }
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getLaunchStatus() {
        return launchStatus;
    }

    public void setLaunchStatus(String launchStatus) {
        this.launchStatus = launchStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPregnancyDescription() {
        return pregnancyDescription;
    }

    public void setPregnancyDescription(String pregnancyDescription) {
        this.pregnancyDescription = pregnancyDescription;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public int getSupportedApiVersion() {
        return supportedApiVersion;
    }

    public void setSupportedApiVersion(int supportedApiVersion) {
        this.supportedApiVersion = supportedApiVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToolCategory() {
        return toolCategory;
    }

    public void setToolCategory(String toolCategory) {
        this.toolCategory = toolCategory;
    }

    public String getToolFor() {
        return toolFor;
    }

    public void setToolFor(String toolFor) {
        this.toolFor = toolFor;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(androidSupportedAppVersion);
        dest.writeString(androidSupportedAppVersionStr);
        // writeStringList accepts null, so a missing categories list stays null after the round
        // trip rather than becoming empty.
        dest.writeStringList(categories);
        dest.writeString(createdAt);
        dest.writeString(description);
        dest.writeString(featureType);
        dest.writeString(identifier);
        dest.writeString(infoScreen);
        dest.writeInt(iosSupportedAppVersion);
        dest.writeString(iosSupportedAppVersionStr);
        // Pairs with the readByte in the constructor: true is written as 1 and false as 0.
        dest.writeByte((byte) (isMandatory ? 1 : 0));
        dest.writeString(launchStatus);
        dest.writeInt(position);
        dest.writeString(pregnancyDescription);
        dest.writeString(recommended);
        dest.writeString(subscriptionLevel);
        dest.writeString(subscriptionManagerName);
        dest.writeInt(supportedApiVersion);
        dest.writeString(title);
        dest.writeString(toolCategory);
        dest.writeString(toolFor);
        dest.writeString(updatedAt);
        dest.writeString(platformSupported);
        dest.writeParcelable(subscriptionBoxData, flags);
    }
}
