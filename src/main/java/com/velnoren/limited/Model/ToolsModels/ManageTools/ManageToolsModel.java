/*
 * Holds one tool entry read from JSON through Gson's @SerializedName keys, and passes it between
 * Android components as a Parcelable. Gson or other callers build it through the no-arg
 * constructor, while CREATOR rebuilds copies through the protected Parcel constructor, which must
 * read values in exactly the order writeToParcel writes them. Every value except position,
 * activated and categories is a raw String, so parsing is left to callers. getCategoryNames turns
 * the categories list into one comma-separated display string.
 */
package com.velnoren.limited.Model.ToolsModels.ManageTools;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements java.lang.reflect.Type only as a marker, since that interface's single method has a
 * default body.
 */
public class ManageToolsModel implements Type, Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("identifier")
    @Expose
    private String identifier;

    /**
     * Starts as an empty list for instances built with the no-arg constructor, but setCategories
     * or a parcelled null can still make it null, which getCategoryNames guards against.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories = new ArrayList<>();

    @SerializedName("recommended")
    @Expose
    private String recommended;

    @SerializedName("launch_status")
    @Expose
    private String launchStatus;

    /**
     * A primitive int, so JSON without "position" leaves it at 0 rather than null.
     */
    @SerializedName("position")
    @Expose
    private int position;

    @SerializedName("tool_category")
    @Expose
    private String toolCategory;

    @SerializedName("tool_for")
    @Expose
    private String toolFor;

    @SerializedName("activated")
    @Expose
    private boolean activated;

    @SerializedName("feature_type")
    @Expose
    private String featureType;

    @SerializedName("info_screen")
    @Expose
    private String infoScreen;

    public ManageToolsModel() {
    }

    /**
     * A Parcel holds no keys, so a read added, dropped or moved on only one side shifts every
     * later value into the wrong field.
     */
    protected ManageToolsModel(Parcel in) {
        this.id = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.identifier = in.readString();
        // createStringArrayList returns null when a null list was written, so categories can come
        // back null despite the field initializer.
        this.categories = in.createStringArrayList();
        this.recommended = in.readString();
        this.launchStatus = in.readString();
        this.position = in.readInt();
        this.toolCategory = in.readString();
        this.toolFor = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        this.activated = in.readByte() != 0;
        this.featureType = in.readString();
        this.infoScreen = in.readString();
    }

    public static final Creator<ManageToolsModel> CREATOR = new Creator<ManageToolsModel>() {
        @Override
        public ManageToolsModel createFromParcel(Parcel in) {
            return new ManageToolsModel(in);
        }

        @Override
        public ManageToolsModel[] newArray(int size) {
            return new ManageToolsModel[size];
        }
    };

    public String  getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns the stored list itself, so a caller's edits show up in this model and in
     * getCategoryNames.
     */
    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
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

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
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

    @Override
    public String toString() {
        // Labels run straight into values with no separators: an id of "7" and a null createdAt
        // start the text as "id7createdAtnull".
        return "id"+id+"createdAt"+createdAt+"updatedAt"+updatedAt+"description"+description+
                "title"+title+"identifier"+identifier+"categories"+categories+"recommended"+recommended+"launchStatus"+launchStatus+
                "position"+position+"toolCategory"+toolCategory+"toolFor"+toolFor+"activated"+activated+"featureType"+featureType+"infoScreen"+infoScreen;

    }

    /**
     * Strips the brackets from List.toString: a list of a and b prints as "[a, b]" and becomes "a,
     * b"; an empty list gives "", and a null list also gives "" through the guard.
     */
    public String getCategoryNames() {
        return  getCategories() != null ? getCategories().toString().replace("[", "").replace("]", "") : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout the protected constructor reads back; keep both in step
        // when adding or removing fields.
        dest.writeString(this.id);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.identifier);
        // writeStringList records a null list distinctly, so null categories round-trip as null.
        dest.writeStringList(this.categories);
        dest.writeString(this.recommended);
        dest.writeString(this.launchStatus);
        dest.writeInt(this.position);
        dest.writeString(this.toolCategory);
        dest.writeString(this.toolFor);
        dest.writeByte((byte) (this.activated ? 1 : 0));
        dest.writeString(this.featureType);
        dest.writeString(this.infoScreen);
    }
}
