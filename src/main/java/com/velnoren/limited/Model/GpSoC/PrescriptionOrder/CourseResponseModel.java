/*
 * Describes one medication course as Gson reads it from PascalCase JSON keys: dosage, expiry,
 * issue and review dates, course guids and request status, name, prescription type, quantity text,
 * last issue method, whether it can be requested, and a duration. Dates stay as the raw strings
 * from the JSON; nothing here parses them. For Parcelable transport, twelve strings are written
 * and read in one fixed order, followed by the request flag as a byte and the duration as an int.
 * The constituents list is not parceled, so it is null on any copy rebuilt from a parcel.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class CourseResponseModel implements Type, Parcelable {

    @SerializedName("Constituents")
    @Expose
    private List<Object> constituents = null;
    @SerializedName("Dosage")
    @Expose
    private String dosage;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("MedicationCourseGuid")
    @Expose
    private String medicationCourseGuid;
    @SerializedName("MostRecentIssueDate")
    @Expose
    private String mostRecentIssueDate;

    @SerializedName("RequestedMedicationCourseGuid")
    @Expose
    private String requestedMedicationCourseGuid;

    @SerializedName("RequestedMedicationCourseStatus")
    @Expose
    private String requestedMedicationCourseStatus;

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("NextIssueDate")
    @Expose
    private String nextIssueDate;
    @SerializedName("PrescriptionType")
    @Expose
    private String prescriptionType;
    @SerializedName("QuantityRepresentation")
    @Expose
    private String quantityRepresentation;

    @SerializedName("ReviewDate")
    @Expose
    private String reviewDate;

    @SerializedName("MostRecentIssueMethod")
    @Expose
    private String mostRecentIssueMethod;

    /**
     * Defaults to false when the JSON has no "CanBeRequested" key, which reads the same as an
     * explicit false.
     */
    @SerializedName("CanBeRequested")
    @Expose
    private boolean canBeRequested;

    /**
     * Defaults to 0 when the key is absent; JSON numbers with a fraction are not accepted for this
     * int field.
     */
    @SerializedName("Duration")
    @Expose
    private int duration;

    /**
     * The parcel order differs from the declaration order: the two requested-course values come
     * third and fourth, before medicationCourseGuid. It only has to mirror writeToParcel, so any
     * new field must be added at the same spot in both methods.
     */
    protected CourseResponseModel(Parcel in) {
        dosage = in.readString();
        expiryDate = in.readString();
        requestedMedicationCourseGuid = in.readString();
        requestedMedicationCourseStatus = in.readString();
        medicationCourseGuid = in.readString();
        mostRecentIssueDate = in.readString();
        name = in.readString();
        nextIssueDate = in.readString();
        prescriptionType = in.readString();
        quantityRepresentation = in.readString();
        reviewDate = in.readString();
        mostRecentIssueMethod = in.readString();
        // Nonzero byte reads as true, matching the 1 or 0 written for canBeRequested.
        canBeRequested = in.readByte() != 0;
        duration = in.readInt();
    }

    public static final Creator<CourseResponseModel> CREATOR = new Creator<CourseResponseModel>() {
        @Override
        public CourseResponseModel createFromParcel(Parcel in) {
            return new CourseResponseModel(in);
        }

        @Override
        public CourseResponseModel[] newArray(int size) {
            return new CourseResponseModel[size];
        }
    };

    /**
     * Returns null both when the JSON had no "Constituents" key and for any instance built from a
     * parcel.
     */
    public List<Object> getConstituents() {
        return constituents;
    }

    public void setConstituents(List<Object> constituents) {
        this.constituents = constituents;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getMedicationCourseGuid() {
        return medicationCourseGuid;
    }

    public void setMedicationCourseGuid(String medicationCourseGuid) {
        this.medicationCourseGuid = medicationCourseGuid;
    }

    public String getMostRecentIssueDate() {
        return mostRecentIssueDate;
    }

    public void setMostRecentIssueDate(String mostRecentIssueDate) {
        this.mostRecentIssueDate = mostRecentIssueDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNextIssueDate() {
        return nextIssueDate;
    }

    public void setNextIssueDate(String nextIssueDate) {
        this.nextIssueDate = nextIssueDate;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(String prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    public String getQuantityRepresentation() {
        return quantityRepresentation;
    }

    public void setQuantityRepresentation(String quantityRepresentation) {
        this.quantityRepresentation = quantityRepresentation;
    }

    public String getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getMostRecentIssueMethod() {
        return mostRecentIssueMethod;
    }

    public void setMostRecentIssueMethod(String mostRecentIssueMethod) {
        this.mostRecentIssueMethod = mostRecentIssueMethod;
    }

    public boolean isCanBeRequested() {
        return canBeRequested;
    }

    public void setCanBeRequested(boolean canBeRequested) {
        this.canBeRequested = canBeRequested;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRequestedMedicationCourseGuid() {
        return requestedMedicationCourseGuid;
    }

    public void setRequestedMedicationCourseGuid(String requestedMedicationCourseGuid) {
        this.requestedMedicationCourseGuid = requestedMedicationCourseGuid;
    }

    public String getRequestedMedicationCourseStatus() {
        return requestedMedicationCourseStatus;
    }

    public void setRequestedMedicationCourseStatus(String requestedMedicationCourseStatus) {
        this.requestedMedicationCourseStatus = requestedMedicationCourseStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same twelve strings in the order the constructor reads them, then the flag byte
     * and the duration int; constituents is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dosage);
        dest.writeString(expiryDate);
        dest.writeString(requestedMedicationCourseGuid);
        dest.writeString(requestedMedicationCourseStatus);
        dest.writeString(medicationCourseGuid);
        dest.writeString(mostRecentIssueDate);
        dest.writeString(name);
        dest.writeString(nextIssueDate);
        dest.writeString(prescriptionType);
        dest.writeString(quantityRepresentation);
        dest.writeString(reviewDate);
        dest.writeString(mostRecentIssueMethod);
        dest.writeByte((byte) (canBeRequested ? 1 : 0));
        dest.writeInt(duration);

    }
}
