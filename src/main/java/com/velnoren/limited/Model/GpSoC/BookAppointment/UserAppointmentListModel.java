/*
 * Holds the result of the booked appointments call as parsed by Gson: a list, a status code and a
 * message.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's booked appointments with the call's status and message.
 */
public class UserAppointmentListModel {

    @SerializedName("appointments")
    @Expose
    private List<AppointmentModel> appointments;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Returns the list as parsed, which is null when the appointments key is absent.
     */
    public List<AppointmentModel> getAppointments() {
        return appointments;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
