/*
 * Carries one blood spot screening record parsed from JSON by Gson and passes it between Android
 * components as a Parcelable. The record includes a list of test procedures, a diagnostic report
 * and the healthcare service. writeToParcel emits the fields in a fixed order, with the procedures
 * list in third place, and the Parcel constructor reached through CREATOR must consume them in
 * exactly that order. The list goes through writeList and readList, while every other field,
 * nested models included, goes through writeValue and readValue. The data list of
 * NemsBloodSpotTestModel holds these records.
 */
package com.velnoren.limited.Model.NEMS.BloodSpotTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.NEMS.Common.NemsHealthcareServicesModel;
import com.velnoren.limited.Model.NEMS.Common.NemsTestProcedureModel;

import java.util.ArrayList;
import java.util.List;

public class NemsBloodDataModel implements Parcelable {

    /**
     * createFromParcel delegates to the protected Parcel constructor, which lets a parcelled
     * record be recreated, including one nested inside a parent's list.
     */
    public static final Creator<NemsBloodDataModel> CREATOR = new Creator<NemsBloodDataModel>() {
        @Override
        public NemsBloodDataModel createFromParcel(Parcel source) {
            return new NemsBloodDataModel(source);
        }

        @Override
        public NemsBloodDataModel[] newArray(int size) {
            return new NemsBloodDataModel[size];
        }
    };
    /**
     * This list stays null when the no-arg constructor is used and the JSON omits the key. After
     * unparcelling it is never null, because the Parcel constructor always creates a list before
     * filling it.
     */
    @SerializedName("procedures")
    @Expose
    private List<NemsTestProcedureModel> procedures = null;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("message_id")
    @Expose
    private String messageId;
    /**
     * A nested report whose own Parcelable code handles its three string fields.
     */
    @SerializedName("diagnostic_report")
    @Expose
    private NemsBloodTestDiagnosticReport diagnosticReport;
    @SerializedName("responsible_org_name")
    @Expose
    private String responsibleOrgName;
    @SerializedName("date_of_screening")
    @Expose
    private String dateOfScreening;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("health_care_service")
    @Expose
    private NemsHealthcareServicesModel healthCareService;
    @SerializedName("comments")
    @Expose
    private String comments;
    /**
     * Defaults to false when the JSON omits the key.
     */
    @SerializedName("incorrect_marked")
    @Expose
    private boolean incorrectMarked;
    @SerializedName("incorrect_marked_by")
    @Expose
    private String incorrectMarkedBy;

    public NemsBloodDataModel() {
    }

    /**
     * The read order differs from the declaration order: procedures is read third, after id and
     * messageId, because that is where writeToParcel writes it.
     */
    protected NemsBloodDataModel(Parcel in) {
        this.id = ((String) in.readValue(String.class.getClassLoader()));
        this.messageId = ((String) in.readValue(String.class.getClassLoader()));
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // is created first.
        this.procedures = new ArrayList<>();
        // Each element is restored with the procedure model's class loader, because writeList
        // stores elements as tagged values that may be Parcelables.
        in.readList(this.procedures, NemsTestProcedureModel.class.getClassLoader());
        this.diagnosticReport = ((NemsBloodTestDiagnosticReport) in.readValue(NemsBloodTestDiagnosticReport.class.getClassLoader()));
        this.responsibleOrgName = ((String) in.readValue(String.class.getClassLoader()));
        this.dateOfScreening = ((String) in.readValue(String.class.getClassLoader()));
        this.location = ((String) in.readValue(String.class.getClassLoader()));
        this.healthCareService = ((NemsHealthcareServicesModel) in.readValue(NemsHealthcareServicesModel.class.getClassLoader()));
        this.comments = ((String) in.readValue(String.class.getClassLoader()));
        // The boxed Boolean written by writeToParcel is unboxed here. It cannot be null because a
        // primitive was boxed, so the cast only fails if the stream is out of step.
        this.incorrectMarked = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.incorrectMarkedBy = (String) in.readValue(String.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public List<NemsTestProcedureModel> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<NemsTestProcedureModel> procedures) {
        this.procedures = procedures;
    }

    public NemsBloodTestDiagnosticReport getDiagnosticReport() {
        return diagnosticReport;
    }

    public void setDiagnosticReport(NemsBloodTestDiagnosticReport diagnosticReport) {
        this.diagnosticReport = diagnosticReport;
    }

    public String getResponsibleOrgName() {
        return responsibleOrgName;
    }

    public void setResponsibleOrgName(String responsibleOrgName) {
        this.responsibleOrgName = responsibleOrgName;
    }

    public String getDateOfScreening() {
        return dateOfScreening;
    }

    public void setDateOfScreening(String dateOfScreening) {
        this.dateOfScreening = dateOfScreening;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public NemsHealthcareServicesModel getHealthCareService() {
        return healthCareService;
    }

    public void setHealthCareService(NemsHealthcareServicesModel healthCareService) {
        this.healthCareService = healthCareService;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isIncorrectMarked() {
        return incorrectMarked;
    }

    public void setIncorrectMarked(boolean incorrectMarked) {
        this.incorrectMarked = incorrectMarked;
    }

    public String getIncorrectMarkedBy() {
        return incorrectMarkedBy;
    }

    public void setIncorrectMarkedBy(String incorrectMarkedBy) {
        this.incorrectMarkedBy = incorrectMarkedBy;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Changing one side without
     * the other corrupts every field that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.messageId);
        dest.writeList(this.procedures);
        dest.writeValue(this.diagnosticReport);
        dest.writeValue(this.responsibleOrgName);
        dest.writeValue(this.dateOfScreening);
        dest.writeValue(this.location);
        dest.writeValue(this.healthCareService);
        dest.writeValue(this.comments);
        dest.writeValue(this.incorrectMarked);
        dest.writeValue(this.incorrectMarkedBy);
    }

    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
