/*
 * Carries one jab's record between JSON and Android components. Gson fills the eight String fields
 * by their keys, and writeToParcel and the Parcel constructor move the same eight values through
 * an Intent or Bundle. The no-argument constructor and the setters let callers build or edit a
 * record by hand before sending it. Both Parcel methods must keep one field order, because a
 * Parcel holds values by position, not by name.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the member's record says about one jab: its status, when and where it was given, and the
 * source of the record ("nems" for records that came from the NHS).
 */
public class MemberVaccinationStatusModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("jab_location")
    @Expose
    private String jabLocation;
    @SerializedName("doctor_name")
    @Expose
    private String doctorName;
    @SerializedName("hospital_facility")
    @Expose
    private String hospitalFacility;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("source")
    @Expose
    private String source;

    /**
     * Android looks up this static field by name to rebuild instances; newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Creator<MemberVaccinationStatusModel> CREATOR = new Creator<MemberVaccinationStatusModel>() {
        @Override
        public MemberVaccinationStatusModel createFromParcel(Parcel in) {
            return new MemberVaccinationStatusModel(in);
        }

        @Override
        public MemberVaccinationStatusModel[] newArray(int size) {
            return new MemberVaccinationStatusModel[size];
        }
    };

    /**
     * Left empty so a record can be built field by field with the setters; until then every field
     * is null.
     */
    public MemberVaccinationStatusModel() {
    }

    /** Reads in writeToParcel's order. */
    protected MemberVaccinationStatusModel(Parcel in) {
        // If status and date were swapped here, a record's status would be read into date and its
        // date into status, with no error raised.
        status = in.readString();
        date = in.readString();
        time = in.readString();
        jabLocation = in.readString();
        doctorName = in.readString();
        hospitalFacility = in.readString();
        note = in.readString();
        source = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString returns null, so unset fields come
        // back as null.
        dest.writeString(status);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(jabLocation);
        dest.writeString(doctorName);
        dest.writeString(hospitalFacility);
        dest.writeString(note);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJabLocation() {
        return jabLocation;
    }

    public void setJabLocation(String jabLocation) {
        this.jabLocation = jabLocation;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalFacility() {
        return hospitalFacility;
    }

    public void setHospitalFacility(String hospitalFacility) {
        this.hospitalFacility = hospitalFacility;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSource() {
        return source;
    }
}
