/*
 * Bundles the newest blood pressure, haemoglobin and measurement records and passes them through a
 * Parcel, each as one Serializable object. Two different classes named LastRecord are used: the
 * imported BP one and the fully qualified Measurement one. The qualified name cannot be shortened
 * while the import stays.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.BP.LastRecord;

/**
 * The latest record of each pregnancy health card tool; the add screens start from these values.
 */
public class LastRecords implements Parcelable {

    @SerializedName("blood_pressure")
    private LastRecord bloodPressure;
    /**
     * Reuses the full Haemoglobin reading type rather than a LastRecord, so it can carry the id,
     * unit, result and test date as well.
     */
    @SerializedName("haemoglobin")
    private Haemoglobin haemoglobin;
    @SerializedName("measurement")
    private com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.Measurement.LastRecord measurement;

    protected LastRecords(Parcel in) {
        // Reads in the write order; each cast must name the same class that was written, or a
        // ClassCastException follows.
        bloodPressure = (LastRecord) in.readSerializable();
        haemoglobin = (Haemoglobin) in.readSerializable();
        measurement = (com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.Measurement.LastRecord) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(bloodPressure);
        dest.writeSerializable(haemoglobin);
        dest.writeSerializable(measurement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LastRecords> CREATOR = new Creator<LastRecords>() {
        @Override
        public LastRecords createFromParcel(Parcel in) {
            return new LastRecords(in);
        }

        @Override
        public LastRecords[] newArray(int size) {
            return new LastRecords[size];
        }
    };

    public LastRecord getBloodPressure() {
        return bloodPressure;
    }

    public Haemoglobin getHaemoglobin() {
        return haemoglobin;
    }

    public com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.Measurement.LastRecord getMeasurement() {
        return measurement;
    }
}
