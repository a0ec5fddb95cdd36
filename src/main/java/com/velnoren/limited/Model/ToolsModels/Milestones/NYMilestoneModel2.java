/*
 * Holds one milestone record that Gson maps from JSON and Android passes between components as a
 * Parcelable. Its flags and progress score are primitives, so a missing value reads as false or 0
 * and null cannot be represented. writeToParcel and the Parcel constructor walk the same field
 * list in the same order, and CREATOR links the Android framework to that constructor.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Type declares only a default method, so nothing from it is implemented here.
 */
public class NYMilestoneModel2 implements Parcelable, Type {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("display_default_image")
    @Expose
    private boolean displayDefaultImage;

    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("is_progress_bar_enabled")
    @Expose
    private boolean isProgressBarEnabled;

    @SerializedName("system_milestone_id")
    @Expose
    private String systemMilestoneId;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("progress_score")
    @Expose
    private float progressScore;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("milestone_status")
    @Expose
    private String milestoneStatus;

    @SerializedName("is_important")
    @Expose
    private boolean isImportant;

    @SerializedName("status_by")
    @Expose
    private String statusBy;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("milestone_accomplished_at")
    @Expose
    private String milestoneAccomplishedAt;

    @SerializedName("pictures")
    @Expose
    private List<PictureModel> pictures = new ArrayList<>();

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("milestone_type")
    @Expose
    private String milestoneType;

    @SerializedName("milestone_category")
    @Expose
    private String milestoneCategory;

    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("milestone_progress_status")
    @Expose
    private String milestoneProgressStatus;

    @SerializedName("progress_text")
    @Expose
    private String progressText;

    /**
     * Must mirror writeToParcel field for field and in the same order. isProgressBarEnabled and
     * isImportant are written as one byte each, after the float and before the pictures.
     */
    protected NYMilestoneModel2(Parcel in) {
        id = in.readString();
        // Any nonzero byte becomes true; writeToParcel writes only 1 or 0.
        displayDefaultImage = in.readByte() != 0;
        memberId = in.readString();
        systemMilestoneId = in.readString();
        date = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        milestoneStatus = in.readString();
        statusBy = in.readString();
        description = in.readString();
        milestoneAccomplishedAt = in.readString();
        title = in.readString();
        milestoneType = in.readString();
        milestoneCategory = in.readString();
        age = in.readString();
        // Read as a plain string to match the String field type; a null written by writeString
        // comes back as null.
        milestoneProgressStatus = in.readString();
        progressText = in.readString();
        progressScore = in.readFloat();
        isProgressBarEnabled = in.readByte() != 0;
        isImportant = in.readByte() != 0;
        pictures = in.createTypedArrayList(PictureModel.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDisplayDefaultImage() {
        return displayDefaultImage;
    }

    public void setDisplayDefaultImage(boolean displayDefaultImage) {
        this.displayDefaultImage = displayDefaultImage;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSystemMilestoneId() {
        return systemMilestoneId;
    }

    public void setSystemMilestoneId(String systemMilestoneId) {
        this.systemMilestoneId = systemMilestoneId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMilestoneStatus() {
        return milestoneStatus;
    }

    public void setMilestoneStatus(String milestoneStatus) {
        this.milestoneStatus = milestoneStatus;
    }

    public String getStatusBy() {
        return statusBy;
    }

    public void setStatusBy(String statusBy) {
        this.statusBy = statusBy;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMilestoneAccomplishedAt() {
        return milestoneAccomplishedAt;
    }

    public void setMilestoneAccomplishedAt(String milestoneAccomplishedAt) {
        this.milestoneAccomplishedAt = milestoneAccomplishedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMilestoneType() {
        return milestoneType;
    }

    public void setMilestoneType(String milestoneType) {
        this.milestoneType = milestoneType;
    }

    public String getMilestoneCategory() {
        return milestoneCategory;
    }

    public void setMilestoneCategory(String milestoneCategory) {
        this.milestoneCategory = milestoneCategory;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMilestoneProgressStatus() {
        return milestoneProgressStatus;
    }

    public void setMilestoneProgressStatus(String milestoneProgressStatus) {
        this.milestoneProgressStatus = milestoneProgressStatus;
    }

    public boolean isProgressBarEnabled() {
        return isProgressBarEnabled;
    }

    public void setIsProgressBarEnabled(boolean isProgressBarEnabled) {
        this.isProgressBarEnabled = isProgressBarEnabled;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    /**
     * Returns 0 both for a real zero score and when none was supplied, since the float field
     * cannot be null.
     */
    public float getProgressScore() {
        return progressScore;
    }

    public void setProgressScore(float progressScore) {
        this.progressScore = progressScore;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setIsImportant(boolean isImportant) {
        this.isImportant = isImportant;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    /**
     * Writes every declared field, in the order the constructor reads them; flags is not used. The
     * strings may be null because writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // For example, displayDefaultImage set to true is written as byte 1 and read back as true
        // because 1 is not 0.
        dest.writeByte((byte) (displayDefaultImage ? 1 : 0));
        dest.writeString(memberId);
        dest.writeString(systemMilestoneId);
        dest.writeString(date);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeString(milestoneStatus);
        dest.writeString(statusBy);
        dest.writeString(description);
        dest.writeString(milestoneAccomplishedAt);
        dest.writeString(title);
        dest.writeString(milestoneType);
        dest.writeString(milestoneCategory);
        dest.writeString(age);
        dest.writeString(milestoneProgressStatus);
        dest.writeString(progressText);
        // No presence marker is needed before the float because the primitive always holds a
        // value; it sits between progressText and the two flag bytes in both methods.
        dest.writeFloat(progressScore);
        dest.writeByte((byte) (isProgressBarEnabled ? 1 : 0));
        dest.writeByte((byte) (isImportant ? 1 : 0));
        // Last in both methods; the list size comes first, then each PictureModel through its own
        // parcel code.
        dest.writeTypedList(pictures);
    }

    /**
     * Required by Parcelable under exactly this name; createFromParcel calls the Parcel
     * constructor and newArray only allocates an array of nulls.
     */
    public static final Creator<NYMilestoneModel2> CREATOR = new Creator<NYMilestoneModel2>() {
        @Override
        public NYMilestoneModel2 createFromParcel(Parcel in) {
            return new NYMilestoneModel2(in);
        }

        @Override
        public NYMilestoneModel2[] newArray(int size) {
            return new NYMilestoneModel2[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
