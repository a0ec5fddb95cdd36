/*
 * Holds one measurement-tool response as the Gson annotations map it: status and message, health
 * records, chart points and axes, nested unit, record and reference models, recommended pointers,
 * z-score settings and a clinical safety message, each behind a plain getter and setter.
 * writeToParcel writes a subset of these, the health records, the two last-record models, chart
 * parameter, status, message, z-score ids, pointers, z-score flag and safety message, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Nested models
 * are parceled through their own CREATOR and writeToParcel.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;

import java.util.ArrayList;
import java.util.List;

public class MeasurementModel implements java.lang.reflect.Type, Parcelable {

    @Expose
    @SerializedName("zscore_tool_id")
    private String zScoreToolId;

    @Expose
    @SerializedName("zscore_feature_type")
    private String zScoreFeatureType;

    /**
     * A Boolean wrapper rather than boolean, so a missing JSON value stays null, distinct from
     * false; writeToParcel keeps all three states.
     */
    @Expose
    @SerializedName("show_z_score_flag")
    private Boolean showZScoreFlag;

    /**
     * The only constructor takes a Parcel, so a deserializer such as Gson creates instances
     * without running a constructor; this initializer, like the one on chartData and
     * recommendedPointers, is then skipped and the field stays null unless the JSON supplies it.
     */
    @Expose
    @SerializedName("health_record")
    private List<HealthRecordModel> healthRecord = new ArrayList<>();

    @Expose
    @SerializedName("unit_selected")
    private UnitSelectedModel unitSelected;

    @Expose
    @SerializedName("recently_updated_record")
    private RecentlyUpdatedRecordModel recentlyUpdatedRecord;

    @Expose
    @SerializedName("who_data")
    private WhoDataRecordModel whoData;

    @Expose
    @SerializedName("last_record")
    private LastRecordModel lastRecord;

    @Expose
    @SerializedName("last_updated_record")
    private LastUpdatedRecord lastUpdatedRecord;

    @Expose
    @SerializedName("chart_param")
    private String chartParam;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("chart_min_max_axis")
    private ChartMinMaxAxisModel chartMinMaxAxis;

    /**
     * Each inner list holds integers exactly as nested in the JSON array under chart_data.
     */
    @Expose
    @SerializedName("chart_data")
    private List<List<Integer>> chartData = new ArrayList<>();

    @Expose
    @SerializedName("recommended_pointers")
    private ArticleRefModel recommendedPointers=new ArticleRefModel();

    /**
     * Package-private rather than private, so classes in this package can reach it without the
     * accessors.
     */
    @Expose
    @SerializedName("clinical_safety_message")
    String clinicalSafetyMessage;

    public List<HealthRecordModel> getHealthRecord() {
        return healthRecord;
    }

    public void setHealthRecord(List<HealthRecordModel> healthRecord) {
        this.healthRecord = healthRecord;
    }

    public UnitSelectedModel getUnitSelected() {
        return unitSelected;
    }

    public void setUnitSelected(UnitSelectedModel unitSelected) {
        this.unitSelected = unitSelected;
    }

    public RecentlyUpdatedRecordModel getRecentlyUpdatedRecord() {
        return recentlyUpdatedRecord;
    }

    public void setRecentlyUpdatedRecord(RecentlyUpdatedRecordModel recentlyUpdatedRecord) {
        this.recentlyUpdatedRecord = recentlyUpdatedRecord;
    }

    public LastRecordModel getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(LastRecordModel lastRecord) {
        this.lastRecord = lastRecord;
    }

    public LastUpdatedRecord getLastUpdatedRecord() {
        return lastUpdatedRecord;
    }

    public void setLastUpdatedRecord(LastUpdatedRecord lastUpdatedRecord) {
        this.lastUpdatedRecord = lastUpdatedRecord;
    }

    public String getChartParam() {
        return chartParam;
    }

    public void setChartParam(String chartParam) {
        this.chartParam = chartParam;
    }

    public List<List<Integer>> getChartData() {
        return chartData;
    }

    public void setChartData(List<List<Integer>> chartData) {
        this.chartData = chartData;
    }

    public ChartMinMaxAxisModel getChartMinMaxAxis() {
        return chartMinMaxAxis;
    }

    public void setChartMinMaxAxis(ChartMinMaxAxisModel chartMinMaxAxis) {
        this.chartMinMaxAxis = chartMinMaxAxis;
    }

    public WhoDataRecordModel getWhoData() {
        return whoData;
    }

    public void setWhoData(WhoDataRecordModel whoData) {
        this.whoData = whoData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemommendedPointers(ArticleRefModel recommendedPointers)
    {
        this.recommendedPointers=recommendedPointers;
    }

    public ArticleRefModel getRecommendedPointers()
    {
        return recommendedPointers;
    }


    public String getzScoreToolId() {
        return zScoreToolId;
    }

    public void setzScoreToolId(String zScoreToolId) {
        this.zScoreToolId = zScoreToolId;
    }

    public Boolean getShowZScoreFlag() {
        return showZScoreFlag;
    }

    public void setShowZScoreFlag(Boolean showZScoreFlag) {
        this.showZScoreFlag = showZScoreFlag;
    }

    public String getzScoreFeatureType() {
        return zScoreFeatureType;
    }

    public void setzScoreFeatureType(String zScoreFeatureType) {
        this.zScoreFeatureType = zScoreFeatureType;
    }

    public String getClinicalSafetyMessage() {
        return clinicalSafetyMessage;
    }

    public void setClinicalSafetyMessage(String clinicalSafetyMessage) {
        this.clinicalSafetyMessage = clinicalSafetyMessage;
    }

    /**
     * Reads in the same order writeToParcel writes. Field initializers still run in this
     * constructor, so after unparceling chartData is an empty list and unitSelected,
     * recentlyUpdatedRecord, whoData and chartMinMaxAxis are null.
     */
    protected MeasurementModel(Parcel in) {
        // Returns null when the writer wrote a null list, and otherwise builds each element
        // through HealthRecordModel.CREATOR.
        healthRecord = in.createTypedArrayList(HealthRecordModel.CREATOR);
        // The class loader lets Parcel find the nested class's CREATOR; a null written by
        // writeParcelable reads back as null.
        lastRecord = in.readParcelable(LastRecordModel.class.getClassLoader());
        lastUpdatedRecord = in.readParcelable(LastUpdatedRecord.class.getClassLoader());
        chartParam = in.readString();
        status = in.readInt();
        message = in.readString();
        zScoreToolId = in.readString();
        zScoreFeatureType = in.readString();
        recommendedPointers = in.readParcelable(ArticleRefModel.class.getClassLoader());
        byte tmpShowZScoreFlag = in.readByte();
        // Decodes the byte from writeToParcel: 0 gives null, 1 gives true, and 2 gives false,
        // because 2 == 1 is false.
        showZScoreFlag = tmpShowZScoreFlag == 0 ? null : tmpShowZScoreFlag == 1;
        clinicalSafetyMessage = in.readString();
    }

    public static final Creator<MeasurementModel> CREATOR = new Creator<MeasurementModel>() {
        @Override
        public MeasurementModel createFromParcel(Parcel in) {
            return new MeasurementModel(in);
        }

        @Override
        public MeasurementModel[] newArray(int size) {
            return new MeasurementModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first; any change to this order must be mirrored in the Parcel
        // constructor.
        dest.writeTypedList(healthRecord);
        dest.writeParcelable(lastRecord, flags);
        dest.writeParcelable(lastUpdatedRecord, flags);
        dest.writeString(chartParam);
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeString(zScoreToolId);
        dest.writeString(zScoreFeatureType);
        dest.writeParcelable(recommendedPointers, flags);
        // Encodes three states in one byte: null as 0, true as 1 and false as 2, so false does not
        // collide with null.
        dest.writeByte((byte) (showZScoreFlag == null ? 0 : showZScoreFlag ? 1 : 2));
        dest.writeString(clinicalSafetyMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
