/*
 * Holds one appointment record that Gson fills from JSON, with each field bound to a snake_case
 * key through @SerializedName, and lets that record pass between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because a Parcel is a flat stream with no field names in it. CREATOR rebuilds instances
 * through that constructor. Getters and setters only read and replace fields, with no checks, so
 * any String field is null when its key is absent from the JSON.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Type declares no abstract methods, so implementing it adds nothing that must be overridden here.
 */
public class AppointmentModel implements Type, Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("appointment_id")
    private String appointmentId;
    @Expose
    @SerializedName("purpose")
    private String purpose;
    @Expose
    @SerializedName("appointment_purpose")
    private String appointmentPurpose;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("doctor_name")
    private String doctorName;
    @Expose
    @SerializedName("doctor_clinic_id")
    private String doctorClinicId;
    /**
     * Primitive booleans default to false, so a response that omits can_cancel or can_reschedule
     * reads as not allowed rather than unknown.
     */
    @Expose
    @SerializedName("can_cancel")
    private boolean canCancel;
    @Expose
    @SerializedName("can_reschedule")
    private boolean canReschedule;
    @Expose
    @SerializedName("doctor_specialization")
    private String doctorSpecialization;
    @Expose
    @SerializedName("organization_uid")
    private String organizationUid;
    @Expose
    @SerializedName("member_id")
    private String memberId;
    @Expose
    @SerializedName("appointment_status")
    private String appointmentStatus;
    @Expose
    @SerializedName("booking_uid")
    private String bookingUid;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("doctor_code")
    private String doctorCode;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives: a String, a Double for a
     * number, a Boolean, a Map for an object or a List for an array.
     */
    @Expose
    @SerializedName("cancel_time")
    private Object cancelTime;


    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * read here without the matching write shifts every later value into the wrong field.
     */
    protected AppointmentModel(Parcel in) {
        id = in.readString();
        appointmentId = in.readString();
        purpose = in.readString();
        appointmentPurpose = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        doctorName = in.readString();
        doctorClinicId = in.readString();
        // Each boolean comes back from one byte, and any non-zero byte means true, matching the 1
        // or 0 that writeToParcel stores.
        canCancel = in.readByte() != 0;
        canReschedule = in.readByte() != 0;
        doctorSpecialization = in.readString();
        organizationUid = in.readString();
        memberId = in.readString();
        appointmentStatus = in.readString();
        bookingUid = in.readString();
        createdAt = in.readString();
        doctorCode = in.readString();
        message = in.readString();
        updatedAt = in.readString();
    }

    public String getBookingUid() {
        return bookingUid;
    }

    public void setBookingUid(String bookingUid) {
        this.bookingUid = bookingUid;
    }

    /**
     * The runtime type of the returned value depends on the JSON, so callers must check it before
     * casting.
     */
    public Object getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getAppointmentPurpose() {
        return appointmentPurpose;
    }

    public void setAppointmentPurpose(String appointmentPurpose) {
        this.appointmentPurpose = appointmentPurpose;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorClinicId() {
        return doctorClinicId;
    }

    public void setDoctorClinicId(String doctorClinicId) {
        this.doctorClinicId = doctorClinicId;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanReschedule() {
        return canReschedule;
    }

    public void setCanReschedule(boolean canReschedule) {
        this.canReschedule = canReschedule;
    }

    public String getDoctorSpecialization() {
        return doctorSpecialization;
    }

    public void setDoctorSpecialization(String doctorSpecialization) {
        this.doctorSpecialization = doctorSpecialization;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    /**
     * Writes a fixed sequence of strings and bytes, and the Parcel constructor depends on that
     * exact sequence, so the two must always change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(appointmentId);
        dest.writeString(purpose);
        dest.writeString(appointmentPurpose);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(doctorName);
        dest.writeString(doctorClinicId);
        // A boolean is stored as byte 1 or 0 so it can be read back with readByte.
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeByte((byte) (canReschedule ? 1 : 0));
        dest.writeString(doctorSpecialization);
        dest.writeString(organizationUid);
        dest.writeString(memberId);
        dest.writeString(appointmentStatus);
        dest.writeString(bookingUid);
        dest.writeString(createdAt);
        dest.writeString(doctorCode);
        dest.writeString(message);
        dest.writeString(updatedAt);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray lets it
     * allocate typed arrays of them.
     */
    public static final Creator<AppointmentModel> CREATOR = new Creator<AppointmentModel>() {
        @Override
        public AppointmentModel createFromParcel(Parcel in) {
            return new AppointmentModel(in);
        }

        @Override
        public AppointmentModel[] newArray(int size) {
            return new AppointmentModel[size];
        }
    };
}
