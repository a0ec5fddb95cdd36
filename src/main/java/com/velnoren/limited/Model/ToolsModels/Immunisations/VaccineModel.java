/*
 * Holds one vaccine record for a member, with jab counts and attached syndicated content, filled
 * by Gson from the annotated JSON keys and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must read and write the same fields in the same order, and
 * CREATOR gives Android access to that constructor. java.lang.reflect.Type declares no abstract
 * methods, so implementing it needs no extra code here.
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

public class VaccineModel  implements Parcelable, Type {


    /**
     * Filled from the JSON key _id, not id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("data_source")
    @Expose
    private String dataSource;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("sys_vaccin_id")
    @Expose
    private String sysVaccinId;
    @SerializedName("opted")
    @Expose
    private String opted;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Both jab counts are primitives that stay 0 when their key is missing; the two counts are set
     * independently, with no link between them in this class.
     */
    @SerializedName("total_jabs_count")
    @Expose
    private int totalJabsCount;
    @SerializedName("trade_name")
    @Expose
    private String tradeName;
    @SerializedName("completed_jabs_count")
    @Expose
    private int completedJabsCount;
    /**
     * The Parcel constructor replaces this empty list with whatever createTypedArrayList returns,
     * which is null if a null list was written.
     */
    @SerializedName("syndicated_content")
    @Expose
    private List<SyndicatedContent> syndicatedContent = new ArrayList<>();


    /**
     * The only constructor; it reads the fields in exactly the order writeToParcel writes them,
     * with the two jab counts as ints and the content list through SyndicatedContent.CREATOR.
     */
    protected VaccineModel(Parcel in) {
        id = in.readString();
        category = in.readString();
        dataSource = in.readString();
        name = in.readString();
        memberId = in.readString();
        sysVaccinId = in.readString();
        opted = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        totalJabsCount = in.readInt();
        tradeName = in.readString();
        completedJabsCount = in.readInt();
        syndicatedContent = in.createTypedArrayList(SyndicatedContent.CREATOR);
    }

    public List<SyndicatedContent> getSyndicatedContent() {
        return syndicatedContent;
    }

    public void setSyndicatedContent(List<SyndicatedContent> syndicatedContent) {
        this.syndicatedContent = syndicatedContent;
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

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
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

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public int getCompletedJabsCount() {
        return completedJabsCount;
    }

    public void setCompletedJabsCount(int completedJabsCount) {
        this.completedJabsCount = completedJabsCount;
    }


    /**
     * The order here is the contract with the Parcel constructor, so inserting, removing or
     * reordering a write needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(dataSource);
        dest.writeString(name);
        dest.writeString(memberId);
        dest.writeString(sysVaccinId);
        dest.writeString(opted);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeInt(totalJabsCount);
        dest.writeString(tradeName);
        dest.writeInt(completedJabsCount);
        dest.writeTypedList(syndicatedContent);
    }

    /**
     * 0 means the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling;
     * createFromParcel passes the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<VaccineModel> CREATOR = new Parcelable.Creator<VaccineModel>() {
        @Override
        public VaccineModel createFromParcel(Parcel source) {
            return new VaccineModel(source);
        }

        @Override
        public VaccineModel[] newArray(int size) {
            return new VaccineModel[size];
        }
    };
}
