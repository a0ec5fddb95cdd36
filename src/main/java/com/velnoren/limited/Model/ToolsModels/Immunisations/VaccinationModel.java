/*
 * Describes one vaccine for a member: its dose list of JabModel, completed and total dose counts,
 * due-date text and related SyndicatedContent items. Gson fills it, and it passes between Android
 * components as a Parcelable. itemType is not annotated and is set in code. Unlike
 * VaccinationDataModel, the Parcel format starts with itemType, and both lists travel as typed
 * lists through their CREATOR fields, so the Parcel constructor and writeToParcel must keep one
 * order.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.NHSSyndicate.SyndicatedContent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VaccinationModel implements Parcelable, Type {

    @Expose @SerializedName("_id") private String id;
    @Expose @SerializedName("category") private String category;
    @Expose @SerializedName("name") private String name;
    @Expose @SerializedName("member_id") private String memberId;
    @Expose @SerializedName("sys_vaccin_id") private String sysVaccinId;
    @Expose @SerializedName("opted") private String opted;
    @Expose @SerializedName("updated_at") private String updatedAt;
    @Expose @SerializedName("created_at") private String createdAt;
    /**
     * Both counts are stored as the JSON sends them; nothing here checks them against jabs.size().
     */
    @Expose @SerializedName("total_jabs_count") private int totalJabsCount;
    @Expose @SerializedName("completed_jabs_count") private int completedJabsCount;
    /**
     * Starts as an empty list, and when Gson builds the object through the public no-argument
     * constructor and the "jabs" key is absent, this empty list remains.
     */
    @Expose @SerializedName("jabs")  private List<JabModel> jabs = new ArrayList<>();
    @Expose @SerializedName("trade_name") private String tradeName;
    /**
     * Exposed through getDueOnText and getDueOn; due_on_text and due_on are two separate keys,
     * each stored as sent.
     */
    @Expose @SerializedName("due_on_text") private String due_on_text;
    @Expose @SerializedName("due_on") private String due_on;
    @Expose @SerializedName("syndicated_content") private List<SyndicatedContent> syndicatedContent = new ArrayList<>();
    /**
     * Not exposed to Gson; it is set in code and carried only through the Parcel, where it is the
     * first value.
     */
    private int itemType;

    public VaccinationModel(){}

    /**
     * Reads itemType first, then the strings and counts, the jab list, the remaining strings and
     * the SyndicatedContent list, matching writeToParcel value for value.
     */
    protected VaccinationModel(Parcel in) {
        itemType = in.readInt();
        id = in.readString();
        category = in.readString();
        name = in.readString();
        memberId = in.readString();
        sysVaccinId = in.readString();
        opted = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        totalJabsCount = in.readInt();
        completedJabsCount = in.readInt();
        // createTypedArrayList builds a new ArrayList through JabModel.CREATOR, replacing the
        // field's initial empty list; a null list written by writeTypedList comes back as null.
        jabs = in.createTypedArrayList(JabModel.CREATOR);
        tradeName = in.readString();
        due_on_text = in.readString();
        due_on = in.readString();
        // Same pattern with SyndicatedContent.CREATOR, so that CREATOR's read order has to match
        // SyndicatedContent's writeToParcel.
        syndicatedContent = in.createTypedArrayList(SyndicatedContent.CREATOR);
    }

    public static final Creator<VaccinationModel> CREATOR = new Creator<VaccinationModel>() {
        @Override
        public VaccinationModel createFromParcel(Parcel in) {
            return new VaccinationModel(in);
        }

        @Override
        public VaccinationModel[] newArray(int size) {
            return new VaccinationModel[size];
        }
    };

    public String getDueOnText() {
        return due_on_text;
    }

    public void setDueOnText(String due_on_text) {
        this.due_on_text = due_on_text;
    }

    public String getDueOn() {
        return due_on;
    }

    public void setDueOn(String due_on) {
        this.due_on = due_on;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSysVaccinId() {
        return sysVaccinId;
    }

    public void setSysVaccinId(String sysVaccinId) {
        this.sysVaccinId = sysVaccinId;
    }

    public String getOpted() {
        return opted;
    }

    public void setOpted(String opted) {
        this.opted = opted;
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

    public int getTotalJabsCount() {
        return totalJabsCount;
    }

    public void setTotalJabsCount(int totalJabsCount) {
        this.totalJabsCount = totalJabsCount;
    }

    public int getCompletedJabsCount() {
        return completedJabsCount;
    }

    public void setCompletedJabsCount(int completedJabsCount) {
        this.completedJabsCount = completedJabsCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<JabModel> getJabs() {
        return jabs;
    }

    public void setJabs(List<JabModel> jabs) {
        this.jabs = jabs;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public List<SyndicatedContent> getSyndicatedContent() {
        return syndicatedContent;
    }

    public void setSyndicatedContent(List<SyndicatedContent> syndicatedContent) {
        this.syndicatedContent = syndicatedContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor: one missed or swapped write shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(name);
        dest.writeString(memberId);
        dest.writeString(sysVaccinId);
        dest.writeString(opted);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeInt(totalJabsCount);
        dest.writeInt(completedJabsCount);
        // writeTypedList writes the size and then each JabModel through its own writeToParcel,
        // without class names, which is why the reader must name JabModel.CREATOR.
        dest.writeTypedList(jabs);
        dest.writeString(tradeName);
        dest.writeString(due_on_text);
        dest.writeString(due_on);
        dest.writeTypedList(syndicatedContent);
    }
}
