/*
 * Holds one record that Gson decodes from snake_case JSON, that Android can pass between
 * components as a Parcelable, and that sorts by its position field. Gson fills the private fields
 * through their @SerializedName keys. The Parcel constructor and writeToParcel mirror each other
 * field by field, with matching value types. compareTo lets a list of records be ordered by
 * position alone. No other method computes anything: each one stores or returns a field as given.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ToolModel implements Type, Parcelable, Comparable<ToolModel>{

    /**
     * Gson creates instances through this no-argument constructor, so the field initializers run.
     * As a result, categories starts as an empty list rather than null when the JSON has no
     * categories key. Direct use leaves every other field null, zero or false.
     */
    public ToolModel() {}

    /**
     * Reads values back in exactly the order and types writeToParcel uses: four ints with readInt,
     * the boolean as one byte where any non-zero value means true, the list with
     * createStringArrayList, and strings for the rest. A Parcel carries no field names, so a new
     * field must go at the same spot in both methods. Otherwise every later value is read into the
     * wrong field.
     */
    protected ToolModel(Parcel in) {
        id = in.readString();
        androidSupportedAppVersion = in.readInt();
        androidSupportedAppVersionStr = in.readString();
        // Pairs with writeStringList: a null list written there comes back null here, not as the
        // initializer's empty list.
        categories = in.createStringArrayList();
        createdAt = in.readString();
        description = in.readString();
        featureType = in.readString();
        identifier = in.readString();
        infoScreen = in.readString();
        iosSupportedAppVersion = in.readInt();
        iosSupportedAppVersionStr = in.readString();
        // Mirrors the 1 or 0 byte that writeToParcel writes, because there is no boolean call
        // paired with it here.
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
        toolType = in.readString();
        updatedAt = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances; newArray only allocates an
     * array of nulls for typed parcel arrays.
     */
    public static final Creator<ToolModel> CREATOR = new Creator<ToolModel>() {
        @Override
        public ToolModel createFromParcel(Parcel in) {
            return new ToolModel(in);
        }

        @Override
        public ToolModel[] newArray(int size) {
            return new ToolModel[size];
        }
    };

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("android_supported_app_version")
    @Expose
    private int androidSupportedAppVersion;
    @SerializedName("android_supported_app_version_str")
    @Expose
    private String androidSupportedAppVersionStr;
    /**
     * Starts as an empty list so that records decoded without this key, or built with the
     * no-argument constructor, never begin with null. setCategories and parcelling a null list can
     * still make it null.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories = new ArrayList<>();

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
    /**
     * Only this field drives compareTo. It is 0 when the key is absent, so such records sort ahead
     * of any with a positive position.
     */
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

    @SerializedName("tool_type")
    @Expose
    private String toolType;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this record.
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * Stores the caller's list as is; later changes to that list show here, and null is accepted.
     */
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

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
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

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Zero means the parcel holds no file descriptors; only strings, ints, a byte and a string
     * list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and value type of each write form the contract with the Parcel constructor. The
     * boolean goes out as byte 1 or 0, and the list as a string list that may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(androidSupportedAppVersion);
        dest.writeString(androidSupportedAppVersionStr);
        dest.writeStringList(categories);
        dest.writeString(createdAt);
        dest.writeString(description);
        dest.writeString(featureType);
        dest.writeString(identifier);
        dest.writeString(infoScreen);
        dest.writeInt(iosSupportedAppVersion);
        dest.writeString(iosSupportedAppVersionStr);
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
        dest.writeString(toolType);
        dest.writeString(updatedAt);
    }

    /**
     * Orders ascending by position. For example, positions 3 and 7 give a negative result, so 3
     * sorts first. Integer.compare avoids the overflow that subtracting positions could cause near
     * the int limits. Equal positions compare as 0, and a stable sort such as List.sort keeps such
     * records in their incoming order.
     */
    @Override
    public int compareTo(ToolModel o) {
        return Integer.compare(position, o.position);
    }
}
