/*
 * Holds one symptom's id and name, parsed from JSON and parcelled as two strings, so that Allergy
 * can carry its symptom list.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A symptom recorded on one allergy.
 */
public class AllergySymptom implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public static final Creator<AllergySymptom> CREATOR = new Creator<AllergySymptom>() {
        @Override
        public AllergySymptom createFromParcel(Parcel in) {
            return new AllergySymptom(in);
        }

        @Override
        public AllergySymptom[] newArray(int size) {
            return new AllergySymptom[size];
        }
    };

    /**
     * Reads id and then name, the order writeToParcel writes them; Allergy's createTypedArrayList
     * calls this through CREATOR for each list element.
     */
    protected AllergySymptom(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id or name is written as a null string and read back as null.
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
