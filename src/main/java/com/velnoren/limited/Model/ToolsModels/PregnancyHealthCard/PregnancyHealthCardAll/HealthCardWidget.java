/*
 * Moves three reading lists through a Parcel by writing each List as one Serializable object, so
 * the list and its BloodPressure, Haemoglobin or Measurement items go through Java serialization.
 * The Parcel constructor reads them back in the order written: blood pressure, haemoglobin,
 * measurement.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One widget of the pregnancy health card: the list is ordered blood pressure, haemoglobin,
 * measurement, and each widget fills only its own list.
 */
public class HealthCardWidget implements Parcelable {

    @SerializedName("blood_pressure")
    private List<BloodPressure> bloodPressure;
    @SerializedName("haemoglobin")
    private List<Haemoglobin> haemoglobin;
    @SerializedName("measurement")
    private List<Measurement> measurement;

    @SuppressWarnings("unchecked")
    protected HealthCardWidget(Parcel in) {
        // The cast is unchecked because Java serialization returns a plain Object; a null list
        // written by writeToParcel comes back as null.
        bloodPressure = (List<BloodPressure>) in.readSerializable();
        haemoglobin = (List<Haemoglobin>) in.readSerializable();
        measurement = (List<Measurement>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The cast needs the runtime List to be Serializable, as the ArrayList that Gson creates
        // for a List field is. Every element must be Serializable too, or writing throws.
        dest.writeSerializable((java.io.Serializable) bloodPressure);
        dest.writeSerializable((java.io.Serializable) haemoglobin);
        dest.writeSerializable((java.io.Serializable) measurement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthCardWidget> CREATOR = new Creator<HealthCardWidget>() {
        @Override
        public HealthCardWidget createFromParcel(Parcel in) {
            return new HealthCardWidget(in);
        }

        @Override
        public HealthCardWidget[] newArray(int size) {
            return new HealthCardWidget[size];
        }
    };

    public List<BloodPressure> getBloodPressure() {
        return bloodPressure;
    }

    public List<Haemoglobin> getHaemoglobin() {
        return haemoglobin;
    }

    public List<Measurement> getMeasurement() {
        return measurement;
    }
}
