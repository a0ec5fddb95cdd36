/*
 * Holds a vaccination reply as Gson fills it from JSON, and lets it pass between components as a
 * Parcelable. The reply has a message and an int status, a vaccine report, a list of vaccination
 * entries, chart data, subscription-box fields and a clinical safety message. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, which differs from
 * declaration order because the vaccination list comes last. The report, subscription and chart
 * objects use their own Parcelable code. The vaccination list goes through the untyped writeList
 * and readArrayList pair instead.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class ImmunisationsModel implements Type, Parcelable {


    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Primitive int, so a missing status key leaves 0. The parcel carries it without a presence
     * byte, unlike the boxed status in the health-card classes.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("vaccin_report")
    @Expose
    private VaccinReportModel vaccinReport;

    /**
     * Filled from the JSON key data. It is parceled last, even though it is declared here.
     */
    @SerializedName("data")
    @Expose
    private List<VaccinationDataModel> vaccinationDataModels;

    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;

    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;

    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;

    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;


    /**
     * Package-private, unlike the other fields. Gson still fills it, because it sets fields by
     * reflection whatever their visibility.
     */
    @SerializedName("clinical_safety_message")
    @Expose
    String clinicalSafetyMessage;

    @SerializedName("chart")
    @Expose
    ImmunizationChartModel immunizationChartModel;


    protected ImmunisationsModel(Parcel in) {
        message = in.readString();
        // Read as a plain int with no presence byte, since the field can never be null.
        status = in.readInt();
        vaccinReport = in.readParcelable(VaccinReportModel.class.getClassLoader());
        systemToolId = in.readString();
        // Any non-zero byte reads back as true.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        clinicalSafetyMessage = in.readString();
        // ImmunizationChartModel.CREATOR rebuilds the chart, and a null chart written by
        // writeParcelable comes back as null.
        immunizationChartModel = in.readParcelable(ImmunizationChartModel.class.getClassLoader());
        // readArrayList reads each element with the type tag that writeList stored, using this
        // class loader to resolve it. It must stay the last read, because writeToParcel writes the
        // list last.
        vaccinationDataModels = in.readArrayList(VaccinationDataModel.class.getClassLoader());
    }

    public static final Creator<ImmunisationsModel> CREATOR = new Creator<ImmunisationsModel>() {
        @Override
        public ImmunisationsModel createFromParcel(Parcel in) {
            return new ImmunisationsModel(in);
        }

        @Override
        public ImmunisationsModel[] newArray(int size) {
            return new ImmunisationsModel[size];
        }
    };

    public ImmunizationChartModel getImmunizationChartModel() {
        return immunizationChartModel;
    }

    public void setImmunizationChartModel(ImmunizationChartModel immunizationChartModel) {
        this.immunizationChartModel = immunizationChartModel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VaccinReportModel getVaccinReport() {
        return vaccinReport;
    }

    public void setVaccinReport(VaccinReportModel vaccinReport) {
        this.vaccinReport = vaccinReport;
    }

    public List<VaccinationDataModel> getVaccinationDataModels() {
        return vaccinationDataModels;
    }

    public void setVaccinationDataModels(List<VaccinationDataModel> vaccinationDataModels) {
        this.vaccinationDataModels = vaccinationDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
    }

    public boolean isShowSubscriptionBox() {
        return showSubscriptionBox;
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    public String getFreeTrialEndDateMessage() {
        return freeTrialEndDateMessage;
    }

    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage) {
        this.freeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    public SubscriptionBoxData getSubscriptionBoxData() {
        return subscriptionBoxData;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData) {
        this.subscriptionBoxData = subscriptionBoxData;
    }

    public String getClinicalSafetyMessage() {
        return clinicalSafetyMessage;
    }

    public void setClinicalSafetyMessage(String clinicalSafetyMessage) {
        this.clinicalSafetyMessage = clinicalSafetyMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(status);
        dest.writeParcelable(vaccinReport, flags);
        dest.writeString(systemToolId);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeString(clinicalSafetyMessage);
        dest.writeParcelable(immunizationChartModel, flags);
        // writeList writes a count and then each element through writeValue, which stores the
        // element's type with it. A null list is written as -1 and read back as null.
        dest.writeList(vaccinationDataModels);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
