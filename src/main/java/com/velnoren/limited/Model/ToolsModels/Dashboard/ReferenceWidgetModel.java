/*
 * Carries one reference item for a dashboard widget, which Gson builds from a JSON object and
 * Android components pass around as a Parcelable. Gson binds each field by its serialized key and
 * turns nested ref_info entries into RefInfoModel objects. writeToParcel and the parcel
 * constructor share a positional byte layout. Strings go as they are, boxed Boolean fields go as a
 * three-state byte, and boxed Integer and Double fields go as a presence flag followed by the
 * value, so both methods must list the fields in the same order.
 */
package com.velnoren.limited.Model.ToolsModels.Dashboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReferenceWidgetModel implements Parcelable, Type {

    @SerializedName("N_factor")
    @Expose
    private String NFactor;
    @SerializedName("_id")
    @Expose
    private String Id;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Boxed so that a missing JSON key stays null instead of false; the parcel code keeps that
     * third state.
     */
    @SerializedName("checked")
    @Expose
    private Boolean checked;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("custome_id")
    @Expose
    private Integer customeId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("effective_score")
    @Expose
    private Double effectiveScore;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("record_id")
    @Expose
    private String recordId;
    @SerializedName("ref_expire_date")
    @Expose
    private String refExpireDate;
    /**
     * Starts as an empty list so the parcel constructor has a list to append into with readList.
     */
    @SerializedName("ref_info")
    @Expose
    private List<RefInfoModel> refInfo = new ArrayList<RefInfoModel>();
    @SerializedName("ref_peak_relevence_date")
    @Expose
    private String refPeakRelevenceDate;
    @SerializedName("ref_start_date")
    @Expose
    private String refStartDate;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives; neither this nor
     * reminderFactor is part of the parcel layout, so a copy rebuilt from a parcel has both null.
     */
    @SerializedName("remind_me_on")
    @Expose
    private Object remindMeOn;
    @SerializedName("reminder_count")
    @Expose
    private Integer reminderCount;
    @SerializedName("reminder_factor")
    @Expose
    private Object reminderFactor;
    @SerializedName("score")
    @Expose
    private String score;
    @SerializedName("shortlisted")
    @Expose
    private Boolean shortlisted;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sys_article_ref_id")
    @Expose
    private String sysArticleRefId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;


    /**
     * Mirrors writeToParcel field for field; if one side changes its order or encoding and the
     * other does not, every later field is read from the wrong bytes.
     */
    protected ReferenceWidgetModel(Parcel in) {
        NFactor = in.readString();
        Id = in.readString();
        category = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, written
        // as 2, gives false. For checked false the writer puts 2, and 2 == 1 yields false.
        byte tmpChecked = in.readByte();
        checked = tmpChecked == 0 ? null : tmpChecked == 1;
        createdAt = in.readString();
        // A leading byte of 0 means no int was written, so readInt must not run; any nonzero flag
        // means the value comes next.
        if (in.readByte() == 0) {
            customeId = null;
        } else {
            customeId = in.readInt();
        }
        description = in.readString();
        if (in.readByte() == 0) {
            effectiveScore = null;
        } else {
            effectiveScore = in.readDouble();
        }
        memberId = in.readString();
        name = in.readString();
        recordId = in.readString();
        refExpireDate = in.readString();
        // Appends the parcelled entries to the list created when the field was set up, and uses
        // the loader of RefInfoModel to find its CREATOR.
        in.readList(refInfo, RefInfoModel.class.getClassLoader());
        refPeakRelevenceDate = in.readString();
        refStartDate = in.readString();
        if (in.readByte() == 0) {
            reminderCount = null;
        } else {
            reminderCount = in.readInt();
        }
        score = in.readString();
        byte tmpShortlisted = in.readByte();
        shortlisted = tmpShortlisted == 0 ? null : tmpShortlisted == 1;
        status = in.readString();
        sysArticleRefId = in.readString();
        updatedAt = in.readString();
    }

    /**
     * The Android runtime uses this to rebuild instances and arrays; the Parcelable contract
     * requires the field name CREATOR.
     */
    public static final Creator<ReferenceWidgetModel> CREATOR = new Creator<ReferenceWidgetModel>() {
        @Override
        public ReferenceWidgetModel createFromParcel(Parcel in) {
            return new ReferenceWidgetModel(in);
        }

        @Override
        public ReferenceWidgetModel[] newArray(int size) {
            return new ReferenceWidgetModel[size];
        }
    };

    public String getNFactor() {
        return NFactor;
    }

    public void setNFactor(String NFactor) {
        this.NFactor = NFactor;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getCustomeId() {
        return customeId;
    }

    public void setCustomeId(Integer customeId) {
        this.customeId = customeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getEffectiveScore() {
        return effectiveScore;
    }

    public void setEffectiveScore(Double effectiveScore) {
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

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this model.
     */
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

    public Integer getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(Integer reminderCount) {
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

    public Boolean getShortlisted() {
        return shortlisted;
    }

    public void setShortlisted(Boolean shortlisted) {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(NFactor);
        dest.writeString(Id);
        dest.writeString(category);
        // Encodes the Boolean in one byte, null as 0, true as 1 and false as 2, so the reader can
        // tell unset apart from false.
        dest.writeByte((byte) (checked == null ? 0 : checked ? 1 : 2));
        dest.writeString(createdAt);
        // Writes a presence flag before the value because writeInt cannot carry null; customeId 7
        // becomes byte 1 then int 7, and null becomes byte 0 alone.
        if (customeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(customeId);
        }
        dest.writeString(description);
        // Same flag-then-value layout, with writeDouble for the payload.
        if (effectiveScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(effectiveScore);
        }
        dest.writeString(memberId);
        dest.writeString(name);
        dest.writeString(recordId);
        dest.writeString(refExpireDate);
        // writeList stores the size and then each element as a parcelled value, so each
        // RefInfoModel entry is written through its own writeToParcel.
        dest.writeList(refInfo);
        dest.writeString(refPeakRelevenceDate);
        dest.writeString(refStartDate);
        if (reminderCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reminderCount);
        }
        dest.writeString(score);
        // Same three-state byte encoding as checked, read back the same way.
        dest.writeByte((byte) (shortlisted == null ? 0 : shortlisted ? 1 : 2));
        dest.writeString(status);
        dest.writeString(sysArticleRefId);
        dest.writeString(updatedAt);
    }
}
