/*
 * Holds a measurement entry as fourteen String fields read from JSON through @SerializedName keys,
 * and passes it between Android components as a Parcelable. Unlike HealthRecordModel, it has no
 * no-arg constructor and no diff_, age or analysis fields. Its only constructor reads from a
 * Parcel, and that constructor and writeToParcel must keep the same field order, which follows
 * declaration order.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Type serves only as a marker; nothing here overrides its default method.
 */
public class LastRecordModel implements Parcelable, Type {

    /**
     * Read from "_id", the same key HealthRecordModel uses for its id, so JSON with only "id"
     * leaves this null.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("bmi")
    @Expose
    private String bmi;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("head_circum")
    @Expose
    private String headCircum;

    @SerializedName("head_circum_unit")
    @Expose
    private String headCircumUnit;

    /**
     * Measurements are Strings, so "160" and "160.0" stay distinct values and callers do any
     * number parsing or unit conversion.
     */
    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("height_unit")
    @Expose
    private String heightUnit;

    @SerializedName("last_updated_at")
    @Expose
    private String lastUpdatedAt;

    @SerializedName("member_id")
    @Expose
    private String memberId;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("waist_circum")
    @Expose
    private String waistCircum;

    @SerializedName("waist_circum_unit")
    @Expose
    private String waistCircumUnit;

    @SerializedName("weight")
    @Expose
    private String weight;

    @SerializedName("weight_unit")
    @Expose
    private String weightUnit;

    /**
     * Reads fourteen strings in the exact order writeToParcel writes them; readString returns null
     * where null was written, so absent values survive the round trip.
     */
    protected LastRecordModel(Parcel in) {
        this.id = in.readString();
        this.bmi = in.readString();
        this.createdAt = in.readString();
        this.headCircum = in.readString();
        this.headCircumUnit = in.readString();
        this.height = in.readString();
        this.heightUnit = in.readString();
        this.lastUpdatedAt = in.readString();
        this.memberId = in.readString();
        this.updatedAt = in.readString();
        this.waistCircum = in.readString();
        this.waistCircumUnit = in.readString();
        this.weight = in.readString();
        this.weightUnit = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling; newArray only
     * allocates an array of null slots.
     */
    public static final Creator<LastRecordModel> CREATOR = new Creator<LastRecordModel>() {
        @Override
        public LastRecordModel createFromParcel(Parcel in) {
            return new LastRecordModel(in);
        }

        @Override
        public LastRecordModel[] newArray(int size) {
            return new LastRecordModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getHeadCircum() {
        return headCircum;
    }

    public void setHeadCircum(String headCircum) {
        this.headCircum = headCircum;
    }

    public String getHeadCircumUnit() {
        return headCircumUnit;
    }

    public void setHeadCircumUnit(String headCircumUnit) {
        this.headCircumUnit = headCircumUnit;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    /**
     * Returns the member id string as received; nothing here checks it against other records.
     */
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

    public String getWaistCircum() {
        return waistCircum;
    }

    public void setWaistCircum(String waistCircum) {
        this.waistCircum = waistCircum;
    }

    public String getWaistCircumUnit() {
        return waistCircumUnit;
    }

    public void setWaistCircumUnit(String waistCircumUnit) {
        this.waistCircumUnit = waistCircumUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public int describeContents() {
        // 0 since the Parcel holds only strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Declaration order is the Parcel order, and the constructor reads the same fourteen
        // slots, so edit both together or later fields shift.
        dest.writeString(this.id);
        dest.writeString(this.bmi);
        dest.writeString(this.createdAt);
        dest.writeString(this.headCircum);
        dest.writeString(this.headCircumUnit);
        dest.writeString(this.height);
        dest.writeString(this.heightUnit);
        dest.writeString(this.lastUpdatedAt);
        dest.writeString(this.memberId);
        dest.writeString(this.updatedAt);
        dest.writeString(this.waistCircum);
        dest.writeString(this.waistCircumUnit);
        dest.writeString(this.weight);
        dest.writeString(this.weightUnit);
    }
}
