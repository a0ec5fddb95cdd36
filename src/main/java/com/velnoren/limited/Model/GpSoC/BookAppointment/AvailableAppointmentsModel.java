/*
 * Holds the state of a slot picker: a list of date entries with their slot counts, a map from a
 * string key to the time slots under that key, response status fields, and the selected date and
 * time positions. The constructor creates both collections empty, so they are non-null until a
 * setter replaces them.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailableAppointmentsModel {

    private List<DateSlotCountModel> mDateSlotCountModels;
    private Map<String, List<AppointmentTimeSlotModel>> mAppointmentSlotMap;
    private boolean reauthenticationRequired;
    private int status;
    private String error;
    /**
     * The value -1 stands for no selection; the setters store any other value as given, with no
     * bounds check.
     */
    private int selectedDateSlotIndex = -1, selectedTimeSlotIndex = -1;

    public AvailableAppointmentsModel() {
        mDateSlotCountModels = new ArrayList<>();
        mAppointmentSlotMap = new HashMap<>();
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DateSlotCountModel> getDateSlotCountModels() {
        return mDateSlotCountModels;
    }

    /**
     * Replaces the list outright, so passing null makes getDateSlotCountModels return null.
     */
    public void setDateSlotCountModels(List<DateSlotCountModel> dateSlotCountModels) {
        mDateSlotCountModels = dateSlotCountModels;
    }

    public Map<String, List<AppointmentTimeSlotModel>> getAppointmentSlotMap() {
        return mAppointmentSlotMap;
    }

    public void setAppointmentSlotMap(Map<String, List<AppointmentTimeSlotModel>> appointmentSlotMap) {
        mAppointmentSlotMap = appointmentSlotMap;
    }

    /**
     * For an absent key this returns a fresh empty list that is not put into the map, so adding to
     * it changes nothing stored; a key mapped to null still returns null, because getOrDefault
     * falls back only when the key is missing.
     */
    public List<AppointmentTimeSlotModel> getTimeSlotModelsByDateAsKeyId(String dateKey) {
        return mAppointmentSlotMap.getOrDefault(dateKey, new ArrayList<>());
    }

    public int getSelectedTimeSlotIndex() {
        return selectedTimeSlotIndex;
    }

    public void setSelectedTimeSlotIndex(int selectedTimeSlotIndex) {
        this.selectedTimeSlotIndex = selectedTimeSlotIndex;
    }

    public int getSelectedDateSlotIndex() {
        return selectedDateSlotIndex;
    }

    public void setSelectedDateSlotIndex(int selectedDateSlotIndex) {
        this.selectedDateSlotIndex = selectedDateSlotIndex;
    }
}
