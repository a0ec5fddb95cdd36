/*
 * Holds one article reference record decoded from JSON by Gson, with each field bound to its JSON
 * key through @SerializedName, and lets it pass between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel work as a pair: they must read and write the same fields in
 * the same order and with the same types. CREATOR is what the Android runtime calls to rebuild
 * instances. Nested link entries are held as a list of RefInfoModel, which is parcelled through
 * that class's own CREATOR and writeToParcel.
 */
package com.velnoren.limited.Model.ToolsModels.Pointers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements java.lang.reflect.Type, which declares no abstract methods, alongside Parcelable.
 */
public class ArticleRefModel implements Type,Parcelable {

    @SerializedName("N_factor")
    @Expose
    private String nFactor;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("checked")
    @Expose
    private boolean checked;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * A JSON number under this key is read into an int.
     */
    @SerializedName("custome_id")
    @Expose
    private int customeId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("effective_score")
    @Expose
    private double effectiveScore;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("new_added")
    @Expose
    private boolean newAdded;
    @SerializedName("record_id")
    @Expose
    private String recordId;
    @SerializedName("ref_expire_date")
    @Expose
    private String refExpireDate;
    @SerializedName("ref_info")
    @Expose
    private List<RefInfoModel> refInfo = new ArrayList<>();
    @SerializedName("ref_peak_relevence_date")
    @Expose
    private String refPeakRelevenceDate;
    @SerializedName("ref_start_date")
    @Expose
    private String refStartDate;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds, such as a String, Double,
     * Boolean, map, list or null.
     */
    @SerializedName("remind_me_on")
    @Expose
    private Object remindMeOn;
    @SerializedName("reminder_count")
    @Expose
    private int reminderCount;
    @SerializedName("reminder_factor")
    @Expose
    private Object reminderFactor;
    /**
     * Kept as text while effectiveScore is numeric; Gson stores a JSON number under this key as
     * its string form.
     */
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("shortlisted")
    @Expose
    private boolean shortlisted;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sys_article_ref_id")
    @Expose
    private String sysArticleRefId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("valid_for_role")
    @Expose
    private Object validForRole;

    /**
     * No-argument constructor for building the model through setters; Gson can also use it to
     * create instances.
     */
    public ArticleRefModel(){

    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel. Each read consumes the next value,
     * so this sequence must match the write sequence one to one, or every later field is read from
     * the wrong bytes.
     */
    protected ArticleRefModel(Parcel in) {
        nFactor = in.readString();
        id = in.readString();
        category = in.readString();
        // Booleans travel as one byte; any nonzero byte reads as true, matching the 1 or 0 written
        // in writeToParcel.
        checked = in.readByte() != 0;
        createdAt = in.readString();
        customeId = in.readInt();
        description = in.readString();
        effectiveScore = in.readDouble();
        memberId = in.readString();
        name = in.readString();
        newAdded = in.readByte() != 0;
        recordId = in.readString();
        refExpireDate = in.readString();
        refPeakRelevenceDate = in.readString();
        refStartDate = in.readString();
        reminderCount = in.readInt();
        score = in.readString();
        shortlisted = in.readByte() != 0;
        status = in.readString();
        sysArticleRefId = in.readString();
        updatedAt = in.readString();
        // Read last because it is written last; createTypedArrayList rebuilds each element with
        // the RefInfoModel CREATOR and returns null if a null list was written.
        refInfo = in.createTypedArrayList(RefInfoModel.CREATOR);
    }

    /**
     * Used by the Android runtime to recreate single instances and typed arrays when unparcelling.
     */
    public static final Creator<ArticleRefModel> CREATOR = new Creator<ArticleRefModel>() {
        @Override
        public ArticleRefModel createFromParcel(Parcel in) {
            return new ArticleRefModel(in);
        }

        @Override
        public ArticleRefModel[] newArray(int size) {
            return new ArticleRefModel[size];
        }
    };

    public String getNFactor() {
        return nFactor;
    }

    public void setNFactor(String nFactor) {
        this.nFactor = nFactor;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getCustomeId() {
        return customeId;
    }

    public void setCustomeId(int customeId) {
        this.customeId = customeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getEffectiveScore() {
        return effectiveScore;
    }

    public void setEffectiveScore(double effectiveScore) {
        this.effectiveScore = effectiveScore;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewAdded() {
        return newAdded;
    }

    public void setNewAdded(boolean newAdded) {
        this.newAdded = newAdded;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRefExpireDate() {
        return refExpireDate;
    }

    public void setRefExpireDate(String refExpireDate) {
        this.refExpireDate = refExpireDate;
    }

    public List<RefInfoModel> getRefInfo() {
        return refInfo;
    }

    public void setRefInfo(List<RefInfoModel> refInfo) {
        this.refInfo = refInfo;
    }

    public String getRefPeakRelevenceDate() {
        return refPeakRelevenceDate;
    }

    public void setRefPeakRelevenceDate(String refPeakRelevenceDate) {
        this.refPeakRelevenceDate = refPeakRelevenceDate;
    }

    public String getRefStartDate() {
        return refStartDate;
    }

    public void setRefStartDate(String refStartDate) {
        this.refStartDate = refStartDate;
    }

    public Object getRemindMeOn() {
        return remindMeOn;
    }

    public void setRemindMeOn(Object remindMeOn) {
        this.remindMeOn = remindMeOn;
    }

    public int getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(int reminderCount) {
        this.reminderCount = reminderCount;
    }

    public Object getReminderFactor() {
        return reminderFactor;
    }

    public void setReminderFactor(Object reminderFactor) {
        this.reminderFactor = reminderFactor;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isShortlisted() {
        return shortlisted;
    }

    public void setShortlisted(boolean shortlisted) {
        this.shortlisted = shortlisted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysArticleRefId() {
        return sysArticleRefId;
    }

    public void setSysArticleRefId(String sysArticleRefId) {
        this.sysArticleRefId = sysArticleRefId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getValidForRole() {
        return validForRole;
    }

    public void setValidForRole(Object validForRole) {
        this.validForRole = validForRole;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the Parcel constructor reads; adding a field needs a
        // matching read at the same position there.
        dest.writeString(nFactor);
        dest.writeString(id);
        dest.writeString(category);
        // Encodes the boolean as 1 or 0 so the constructor's nonzero check restores it, for
        // example true becomes byte 1 and reads back as true.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeInt(customeId);
        dest.writeString(description);
        dest.writeDouble(effectiveScore);
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeByte((byte) (newAdded ? 1 : 0));
        dest.writeString(recordId);
        dest.writeString(refExpireDate);
        dest.writeString(refPeakRelevenceDate);
        dest.writeString(refStartDate);
        dest.writeInt(reminderCount);
        dest.writeString(score);
        dest.writeByte((byte) (shortlisted ? 1 : 0));
        dest.writeString(status);
        dest.writeString(sysArticleRefId);
        dest.writeString(updatedAt);
        // Writes the element count and then each RefInfoModel through its own writeToParcel, or -1
        // when the list is null.
        dest.writeTypedList(refInfo);
    }
}
