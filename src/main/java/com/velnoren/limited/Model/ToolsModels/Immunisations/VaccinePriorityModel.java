/*
 * Holds a vaccine priority entry with its status text, colours and due information, read by Gson
 * from the annotated JSON keys and passed between Android components as a Parcelable. Nine String
 * fields go through the parcel in one fixed order shared by writeToParcel and the Parcel
 * constructor. dueOn is the one field left out, so it is null after a round trip.
 */
package com.velnoren.limited.Model.ToolsModels.Immunisations;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class VaccinePriorityModel implements Parcelable ,Type{

    @SerializedName("vaccine_name")
    @Expose
    private String vaccineName;
    @SerializedName("status_text")
    @Expose
    private String statusText;
    @SerializedName("status_color_code")
    @Expose
    private String statusColorCode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * Typed as Object, so Gson stores the JSON value in its own generic form, such as a String, a
     * Double, a map or a list; it is not parcelled.
     */
    @SerializedName("due_on")

    @Expose
    private Object dueOn;
    @SerializedName("est_due_time")
    @Expose
    private String estDueTime;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("vaccine_id")
    @Expose
    private String vaccineId;
    /**
     * The JSON key includes a trailing space, and Gson matches names exactly, so only a key
     * spelled with that space fills this field.
     */
    @SerializedName("immunisation_type ")
    @Expose
    private String immunisationType;

    /**
     * Reads the nine String fields in the order writeToParcel writes them; dueOn is not read, so
     * it stays null.
     */
    protected VaccinePriorityModel(Parcel in) {
        vaccineName = in.readString();
        statusText = in.readString();
        statusColorCode = in.readString();
        name = in.readString();
        color = in.readString();
        estDueTime = in.readString();
        id = in.readString();
        vaccineId = in.readString();
        immunisationType = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same nine Strings in the order the constructor reads them, so any change here
     * needs a matching change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(vaccineName);
        dest.writeString(statusText);
        dest.writeString(statusColorCode);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(estDueTime);
        dest.writeString(id);
        dest.writeString(vaccineId);
        dest.writeString(immunisationType);

    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances;
     * createFromParcel calls the protected constructor.
     */
    public static final Parcelable.Creator<VaccinePriorityModel> CREATOR = new Parcelable.Creator<VaccinePriorityModel>() {
        @Override
        public VaccinePriorityModel createFromParcel(Parcel source) {
            return new VaccinePriorityModel(source);
        }

        @Override
        public VaccinePriorityModel[] newArray(int size) {
            return new VaccinePriorityModel[size];
        }
    };
    public String getVaccineName() {
        return vaccineName;
    }
    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }
    public String getStatusText() {
        return statusText;
    }
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
    public String getStatusColorCode() {
        return statusColorCode;
    }
    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }
    /**
     * Returns whatever Gson stored, or null after unparcelling, so callers must check its runtime
     * type before use.
     */
    public Object getDueOn() {
        return dueOn;
    }
    public void setDueOn(Object dueOn) {
        this.dueOn = dueOn;
    }
    public String getEstDueTime() {
        return estDueTime;
    }
    public void setEstDueTime(String estDueTime) {
        this.estDueTime = estDueTime;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getVaccineId() {
        return vaccineId;
    }
    public void setVaccineId(String vaccineId) {
        this.vaccineId = vaccineId;
    }
    public String getImmunisationType() {
        return immunisationType;
    }
    public void setImmunisationType(String immunisationType) {
        this.immunisationType = immunisationType;
    }


}
