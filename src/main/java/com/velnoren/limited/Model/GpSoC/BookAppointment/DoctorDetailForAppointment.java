/*
 * Describes a bookable clinician parsed by Gson and keeps the slots part of the response as an
 * untyped JsonObject. It is Parcelable: on write the object is turned into JSON text, and on read
 * that text is parsed back into an object.
 */
package com.velnoren.limited.Model.GpSoC.BookAppointment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A clinician who can be booked, with the raw slots answer passed on to the purpose screen.
 */
public class DoctorDetailForAppointment implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("specialization")
    @Expose
    private String specialization;

    @SerializedName("clinician_id")
    @Expose
    private String clinicianId;

    /**
     * Kept raw; callers read its inner keys through getSlotsObject.
     */
    @SerializedName("slots")
    @Expose
    private JsonObject slotsObject;

    protected DoctorDetailForAppointment(Parcel in) {
        name = in.readString();
        specialization = in.readString();
        clinicianId = in.readString();
        // A null string means no slots were written, so the field stays null instead of being
        // parsed.
        String slots = in.readString();
        slotsObject = slots == null ? null : JsonParser.parseString(slots).getAsJsonObject();
    }

    public static final Creator<DoctorDetailForAppointment> CREATOR = new Creator<DoctorDetailForAppointment>() {
        @Override
        public DoctorDetailForAppointment createFromParcel(Parcel in) {
            return new DoctorDetailForAppointment(in);
        }

        @Override
        public DoctorDetailForAppointment[] newArray(int size) {
            return new DoctorDetailForAppointment[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getClinicianId() {
        return clinicianId;
    }

    public JsonObject getSlotsObject() {
        return slotsObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(specialization);
        dest.writeString(clinicianId);
        // Writes the object as its JSON text, so {"a":[1]} goes in as the string {"a":[1]} and the
        // Parcel constructor parses it back. A null object is written as a null string.
        dest.writeString(slotsObject == null ? null : slotsObject.toString());
    }
}
