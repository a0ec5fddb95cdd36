/*
 * Records which services are enabled as five on/off flags plus a nested HealthCard, mapped from
 * snake_case JSON keys by Gson and passed between components as a Parcelable. Each flag travels as
 * one byte, 1 for true and 0 for false, and is followed by the HealthCard. The HealthCard is
 * written with writeValue, which adds a type tag and the class name so that readValue can rebuild
 * it or return null. Reads and writes are positional, so the flag order in the constructor and in
 * writeToParcel must stay identical.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicServicesStatus implements Parcelable {

    /**
     * If the JSON body has no such key, this flag keeps its Java default, false; the same holds
     * for the four flags below.
     */
    @SerializedName("appointment_booking")
    @Expose
    private boolean appointmentBooking;
    @SerializedName("repeat_prescription")
    @Expose
    private boolean repeatPrescription;
    @SerializedName("view_health_records")
    @Expose
    private boolean viewHealthRecords;
    @SerializedName("manage_messages")
    @Expose
    private boolean manageMessages;
    @SerializedName("immunisations")
    @Expose
    private boolean immunisations;
    /**
     * Null when the JSON has no health_card object; writeValue and readValue carry that null
     * through the Parcel.
     */
    @SerializedName("health_card")
    @Expose
    private HealthCard healthCard;

    protected ClinicServicesStatus(Parcel in) {
        // Any nonzero byte reads as true, so the 1 or 0 written in writeToParcel restores the
        // original flag.
        appointmentBooking = in.readByte() != 0;
        repeatPrescription = in.readByte() != 0;
        viewHealthRecords = in.readByte() != 0;
        manageMessages = in.readByte() != 0;
        immunisations = in.readByte() != 0;
        // The HealthCard class loader lets readValue find the HealthCard CREATOR from the class
        // name stored in the parcel.
        healthCard = (HealthCard) in.readValue(HealthCard.class.getClassLoader());
    }

    public ClinicServicesStatus() {
    }

    public static final Creator<ClinicServicesStatus> CREATOR = new Creator<ClinicServicesStatus>() {
        @Override
        public ClinicServicesStatus createFromParcel(Parcel in) {
            return new ClinicServicesStatus(in);
        }

        @Override
        public ClinicServicesStatus[] newArray(int size) {
            return new ClinicServicesStatus[size];
        }
    };

    public boolean isAppointmentBooking() {
        return appointmentBooking;
    }

    public void setAppointmentBooking(boolean appointmentBooking) {
        this.appointmentBooking = appointmentBooking;
    }

    public boolean isRepeatPrescription() {
        return repeatPrescription;
    }

    public void setRepeatPrescription(boolean repeatPrescription) {
        this.repeatPrescription = repeatPrescription;
    }

    public boolean isViewHealthRecords() {
        return viewHealthRecords;
    }

    public void setViewHealthRecords(boolean viewHealthRecords) {
        this.viewHealthRecords = viewHealthRecords;
    }

    public boolean isManageMessages() {
        return manageMessages;
    }

    public void setManageMessages(boolean manageMessages) {
        this.manageMessages = manageMessages;
    }

    public boolean isImmunisations() {
        return immunisations;
    }

    public void setImmunisations(boolean immunisations) {
        this.immunisations = immunisations;
    }

    public HealthCard getHealthCard() {
        return healthCard;
    }

    public void setHealthCard(HealthCard healthCard) {
        this.healthCard = healthCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (appointmentBooking ? 1 : 0));
        dest.writeByte((byte) (repeatPrescription ? 1 : 0));
        dest.writeByte((byte) (viewHealthRecords ? 1 : 0));
        dest.writeByte((byte) (manageMessages ? 1 : 0));
        dest.writeByte((byte) (immunisations ? 1 : 0));
        dest.writeValue(healthCard);
    }

    @Override
    public String toString() {
        // The nested healthCard prints through Object.toString, because HealthCard declares no
        // toString, or prints as null.
        return "ClinicServicesStatus{" +
                "appointmentBooking=" + appointmentBooking +
                ", repeatPrescription=" + repeatPrescription +
                ", viewHealthRecords=" + viewHealthRecords +
                ", manageMessages=" + manageMessages +
                ", immunisations=" + immunisations +
                ", healthCard=" + healthCard +
                '}';
    }
}
