/*
 * Describes one tool entry as Gson reads it from JSON: its launch status, name, image, category
 * and four optional flags. It also lets Android pass the entry between components as a Parcelable.
 * The Parcel constructor and writeToParcel share one field order, four strings followed by four
 * flag bytes, so changing one method means changing the other. CREATOR rebuilds instances from a
 * Parcel.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ToolModel implements Type, Parcelable {

    @SerializedName("launch_status")
    @Expose
    private String launchStatus;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("tool_category")
    @Expose
    private String toolCategory;

    /**
     * Boolean rather than boolean, so a flag missing from the JSON stays null instead of
     * defaulting to false; the same holds for the other three flags.
     */
    @SerializedName("is_child_tools")
    @Expose
    private Boolean isChildTools;

    @SerializedName("is_pregnancy_tools")
    @Expose
    private Boolean isPregnancyTools;

    @SerializedName("is_adult_tools")
    @Expose
    private Boolean isAdultTools;

    @SerializedName("is_premium")
    @Expose
    private Boolean isPremium;

    /**
     * Restores fields in the same order writeToParcel writes them.
     */
    protected ToolModel(Parcel in) {
        launchStatus = in.readString();
        name = in.readString();
        image = in.readString();
        toolCategory = in.readString();
        // Each flag byte decodes three states: 0 gives null, 1 gives true, and any other value
        // gives false. For example, a stored 2 is not 0, so the flag is not null, and 2 == 1 is
        // false, giving false.
        byte tmpIsChildTools = in.readByte();
        isChildTools = tmpIsChildTools == 0 ? null : tmpIsChildTools == 1;
        byte tmpIsPregnancyTools = in.readByte();
        isPregnancyTools = tmpIsPregnancyTools == 0 ? null : tmpIsPregnancyTools == 1;
        byte tmpIsAdultTools = in.readByte();
        isAdultTools = tmpIsAdultTools == 0 ? null : tmpIsAdultTools == 1;
        byte tmpIsPremium = in.readByte();
        isPremium = tmpIsPremium == 0 ? null : tmpIsPremium == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(launchStatus);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(toolCategory);
        // Encodes null as 0, true as 1 and false as 2, so null survives the round trip; a plain
        // 0/1 byte could not tell null from false.
        dest.writeByte((byte) (isChildTools == null ? 0 : isChildTools ? 1 : 2));
        dest.writeByte((byte) (isPregnancyTools == null ? 0 : isPregnancyTools ? 1 : 2));
        dest.writeByte((byte) (isAdultTools == null ? 0 : isAdultTools ? 1 : 2));
        dest.writeByte((byte) (isPremium == null ? 0 : isPremium ? 1 : 2));
    }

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

    public String getLaunchStatus() {
        return launchStatus;
    }

    public void setLaunchStatus(String launchStatus) {
        this.launchStatus = launchStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getToolCategory() {
        return toolCategory;
    }

    public void setToolCategory(String toolCategory) {
        this.toolCategory = toolCategory;
    }

    public Boolean getIsChildTools() {
        return isChildTools;
    }

    public void setIsChildTools(Boolean isChildTools) {
        this.isChildTools = isChildTools;
    }

    public Boolean getIsPregnancyTools() {
        return isPregnancyTools;
    }

    public void setIsPregnancyTools(Boolean isPregnancyTools) {
        this.isPregnancyTools = isPregnancyTools;
    }

    public Boolean getIsAdultTools() {
        return isAdultTools;
    }

    public void setIsAdultTools(Boolean isAdultTools) {
        this.isAdultTools = isAdultTools;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
