/*
 * Carries one health measurement record between Gson-parsed JSON and Android Parcels: measurement
 * values and their units, diff_ values, two age fields, a z-score analysis string and a data
 * source. Every field is a String, so numbers keep whatever text the JSON sent, and callers do any
 * parsing. Gson fills fields by their @SerializedName keys; the Parcel constructor and
 * writeToParcel move all 23 fields in one fixed order that both must share.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Implements Type only as a marker, since its one method has a default body.
 */
public class HealthRecordModel implements Parcelable, Type {

    /**
     * Mapped from "_id" rather than "id", so JSON that carries only "id" leaves this null.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    @SerializedName("height_unit")
    @Expose
    private String heightUnit;

    @SerializedName("head_circum_unit")
    @Expose
    private String  headCircumUnit;

    @SerializedName("waist_circum_unit")
    @Expose
    private String waistCircumUnit;

    /**
     * Kept as a String, not a number: "72.5" stays "72.5", and an empty or non-numeric value is
     * stored as is, so parsing and its failures belong to callers.
     */
    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("head_circum")
    @Expose
    private String headCircum;

    @SerializedName("weight")
    @Expose
    private String weight;

    @SerializedName("member_id")
    @Expose
    private String memberId;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("bmi")
    @Expose
    private String bmi;

    @SerializedName("last_updated_at")
    @Expose
    private String lastUpdatedAt;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("waist_circum")
    @Expose
    private String waistCircum;

    /**
     * The diff_ values are stored exactly as received; nothing in this class derives them from
     * height, weight or the other fields.
     */
    @SerializedName("diff_height")
    @Expose
    private String diffHeight;

    @SerializedName("diff_weight")
    @Expose
    private String diffWeight;

    @SerializedName("diff_head_circum")
    @Expose
    private String diffHeadCircum;

    @SerializedName("diff_waist_circum")
    @Expose
    private String diffWaistCircum;

    @SerializedName("diff_bmi")
    @Expose
    private String diffBmi;

    @SerializedName("age")
    @Expose
    private String age;

    /**
     * The field keeps the snake_case JSON name, but it is read and written through getChildAge and
     * setChildAge.
     */
    @SerializedName("child_age")
    @Expose
    private String child_age;

    @SerializedName("z_score_analysis")
    @Expose
    private String zScoreAnalysis;

    @SerializedName("data_source")
    @Expose
    private String dataSource;

    /**
     * Builds an empty record in which every field is null until Gson or setters fill it.
     */
    public HealthRecordModel() {
    }

    /**
     * Reads all 23 strings by position, in writeToParcel's order. For example, skipping the
     * weightUnit read would put the heightUnit text into weightUnit and shift every later field.
     */
    protected HealthRecordModel(Parcel in) {
        this.id = in.readString();
        this.weightUnit = in.readString();
        this.heightUnit = in.readString();
        this.headCircumUnit = in.readString();
        this.waistCircumUnit = in.readString();
        this.height = in.readString();
        this.headCircum = in.readString();
        this.weight = in.readString();
        this.memberId = in.readString();
        this.updatedAt = in.readString();
        this.bmi = in.readString();
        this.lastUpdatedAt = in.readString();
        this.createdAt = in.readString();
        this.waistCircum = in.readString();
        this.diffHeight = in.readString();
        this.diffWeight = in.readString();
        this.diffHeadCircum = in.readString();
        this.diffWaistCircum = in.readString();
        this.diffBmi = in.readString();
        this.age = in.readString();
        this.child_age = in.readString();
        this.zScoreAnalysis = in.readString();
        this.dataSource = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when unparcelling; newArray only allocates,
     * leaving null slots.
     */
    public static final Creator<HealthRecordModel> CREATOR = new Creator<HealthRecordModel>() {
        @Override
        public HealthRecordModel createFromParcel(Parcel in) {
            return new HealthRecordModel(in);
        }

        @Override
        public HealthRecordModel[] newArray(int size) {
            return new HealthRecordModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getHeadCircumUnit() {
        return headCircumUnit;
    }

    public void setHeadCircumUnit(String headCircumUnit) {
        this.headCircumUnit = headCircumUnit;
    }

    public String getWaistCircumUnit() {
        return waistCircumUnit;
    }

    public void setWaistCircumUnit(String waistCircumUnit) {
        this.waistCircumUnit = waistCircumUnit;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeadCircum() {
        return headCircum;
    }

    public void setHeadCircum(String headCircum) {
        this.headCircum = headCircum;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getWaistCircum() {
        return waistCircum;
    }

    public void setWaistCircum(String waistCircum) {
        this.waistCircum = waistCircum;
    }

    public String getDiffHeight() {
        return diffHeight;
    }

    public void setDiffHeight(String diffHeight) {
        this.diffHeight = diffHeight;
    }

    public String getDiffWeight() {
        return diffWeight;
    }

    public void setDiffWeight(String diffWeight) {
        this.diffWeight = diffWeight;
    }

    public String getDiffHeadCircum() {
        return diffHeadCircum;
    }

    public void setDiffHeadCircum(String diffHeadCircum) {
        this.diffHeadCircum = diffHeadCircum;
    }

    public String getDiffWaistCircum() {
        return diffWaistCircum;
    }

    public void setDiffWaistCircum(String diffWaistCircum) {
        this.diffWaistCircum = diffWaistCircum;
    }

    public String getDiffBmi() {
        return diffBmi;
    }

    public void setDiffBmi(String diffBmi) {
        this.diffBmi = diffBmi;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the value from the "child_age" key, which is held apart from the "age" value
     * returned by getAge.
     */
    public String getChildAge() {
        return child_age;
    }

    public void setChildAge(String child_age) {
        this.child_age = child_age;
    }

    /**
     * Returns the analysis text as received; nothing in this class computes or checks it.
     */
    public String getZScoreAnalysis() {
        return zScoreAnalysis;
    }

    public void setZScoreAnalysis(String zScoreAnalysis) {
        this.zScoreAnalysis = zScoreAnalysis;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout the protected constructor reads back; put a new
        // field at the same position in both. readString gives back null where writeString wrote
        // null.
        dest.writeString(this.id);
        dest.writeString(this.weightUnit);
        dest.writeString(this.heightUnit);
        dest.writeString(this.headCircumUnit);
        dest.writeString(this.waistCircumUnit);
        dest.writeString(this.height);
        dest.writeString(this.headCircum);
        dest.writeString(this.weight);
        dest.writeString(this.memberId);
        dest.writeString(this.updatedAt);
        dest.writeString(this.bmi);
        dest.writeString(this.lastUpdatedAt);
        dest.writeString(this.createdAt);
        dest.writeString(this.waistCircum);
        dest.writeString(this.diffHeight);
        dest.writeString(this.diffWeight);
        dest.writeString(this.diffHeadCircum);
        dest.writeString(this.diffWaistCircum);
        dest.writeString(this.diffBmi);
        dest.writeString(this.age);
        // child_age sits between age and zScoreAnalysis here, matching its slot in the
        // constructor.
        dest.writeString(this.child_age);
        dest.writeString(this.zScoreAnalysis);
        dest.writeString(this.dataSource);
    }
}
