/*
 * Describes one prescription request inside the list reply: its GUID, the requester and clinician
 * comments, the requester's name parts, the request date as a raw string, and the medication
 * courses it covers. Gson fills the fields from the mixed-case and snake_case keys given in
 * @SerializedName. The Parcelable pair lets RequestedPrescriptionListResponseModel parcel a list
 * of these through CREATOR. Eight strings and then the typed course list are written and read in
 * one fixed order, which both sides must keep.
 */
package com.velnoren.limited.Model.GpSoC.PrescriptionOrder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>RequestedPrescriptionModel</h1>
 * <p>
 * JSON model of Prescription list for each request.
 *
 */

public class RequestedPrescriptionModel implements Type, Parcelable {

    /**
     * Key spelling must match the server JSON exactly, including case; a mismatched key leaves the
     * field null without any error.
     */
    @SerializedName("RequestGuid")
    @Expose
    private String requestGuid;
    @SerializedName("RequesterComment")
    @Expose
    private String requesterComment;
    @SerializedName("ClinicianComment")
    @Expose
    private String clinicianComment;
    @SerializedName("RequestedByDisplayName")
    @Expose
    private String requestedByDisplayName;
    @SerializedName("RequestedByForenames")
    @Expose
    private String requestedByForenames;
    @SerializedName("RequestedBySurname")
    @Expose
    private String requestedBySurname;
    @SerializedName("RequestedByTitle")
    @Expose
    private String requestedByTitle;
    /**
     * Kept as the string the server sends; nothing here parses it into a date type.
     */
    @SerializedName("date_requested")
    @Expose
    private String dateRequested;
    /**
     * Null when the key is missing; read it through getRequestedMedicationCourses for an
     * empty-list fallback.
     */
    @SerializedName("requested_medication_courses")
    @Expose
    private List<CourseResponseModel> requestedMedicationCourses = null;

    /**
     * Field order must mirror writeToParcel; because the first eight entries are all strings,
     * swapping two readString calls would silently swap their values rather than fail.
     */
    protected RequestedPrescriptionModel(Parcel in) {
        requestGuid = in.readString();
        requesterComment = in.readString();
        clinicianComment = in.readString();
        requestedByDisplayName = in.readString();
        requestedByForenames = in.readString();
        requestedBySurname = in.readString();
        requestedByTitle = in.readString();
        dateRequested = in.readString();
        // CourseResponseModel.CREATOR rebuilds each element; a list written as null by
        // writeTypedList reads back as null.
        requestedMedicationCourses = in.createTypedArrayList(CourseResponseModel.CREATOR);
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<RequestedPrescriptionModel> CREATOR = new Creator<RequestedPrescriptionModel>() {
        @Override
        public RequestedPrescriptionModel createFromParcel(Parcel in) {
            return new RequestedPrescriptionModel(in);
        }

        @Override
        public RequestedPrescriptionModel[] newArray(int size) {
            return new RequestedPrescriptionModel[size];
        }
    };

    public String getRequestGuid() {
        return requestGuid;
    }

    public void setRequestGuid(String requestGuid) {
        this.requestGuid = requestGuid;
    }

    public String getRequesterComment() {
        return requesterComment;
    }

    public void setRequesterComment(String requesterComment) {
        this.requesterComment = requesterComment;
    }

    public String getClinicianComment() {
        return clinicianComment;
    }

    public void setClinicianComment(String clinicianComment) {
        this.clinicianComment = clinicianComment;
    }

    public String getRequestedByDisplayName() {
        return requestedByDisplayName;
    }

    public void setRequestedByDisplayName(String requestedByDisplayName) {
        this.requestedByDisplayName = requestedByDisplayName;
    }

    public String getRequestedByForenames() {
        return requestedByForenames;
    }

    public void setRequestedByForenames(String requestedByForenames) {
        this.requestedByForenames = requestedByForenames;
    }

    public String getRequestedBySurname() {
        return requestedBySurname;
    }

    public void setRequestedBySurname(String requestedBySurname) {
        this.requestedBySurname = requestedBySurname;
    }

    public String getRequestedByTitle() {
        return requestedByTitle;
    }

    public void setRequestedByTitle(String requestedByTitle) {
        this.requestedByTitle = requestedByTitle;
    }

    public String getDateRequested() {
        return dateRequested;
    }

    public void setDateRequested(String dateRequested) {
        this.dateRequested = dateRequested;
    }

    /**
     * The empty fallback is a new list on every call and is not stored in the field, so changes to
     * it do not reach the model.
     */
    public List<CourseResponseModel> getRequestedMedicationCourses() {
        return requestedMedicationCourses != null ? requestedMedicationCourses : new ArrayList<>();
    }

    public void setRequestedMedicationCourses(List<CourseResponseModel> requestedMedicationCourses) {
        this.requestedMedicationCourses = requestedMedicationCourses;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestGuid);
        dest.writeString(requesterComment);
        dest.writeString(clinicianComment);
        dest.writeString(requestedByDisplayName);
        dest.writeString(requestedByForenames);
        dest.writeString(requestedBySurname);
        dest.writeString(requestedByTitle);
        dest.writeString(dateRequested);
        // Written last to match the final read in the Parcel constructor.
        dest.writeTypedList(requestedMedicationCourses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
