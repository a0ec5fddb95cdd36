package com.velnoren.limited.Model.GpSoC.BookAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One free slot of a day: ids to book it, start and end time (hh:mm) and its slot type text.
 */
public class AppointmentTimeSlotModel {

    @SerializedName("appointment_id")
    @Expose
    private String appointmentId;

    @SerializedName("slot_id")
    @Expose
    private String slotId;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("slot_type_status")
    @Expose
    private String slotTypeStatus;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSlotTypeStatus() {
        return slotTypeStatus;
    }
}
