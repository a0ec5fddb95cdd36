/*
 * Holds the reply to adding an allergy symptom. Gson fills it from the JSON keys named on each
 * field, and it can travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: the single symptom, then the
 * symptom list, then a flag byte and the status. The error and message fields stay in memory only
 * and are not written to the parcel, so a copy rebuilt through CREATOR has both of them null.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class AddNewSymptomsResponse implements Type, Parcelable {

    @SerializedName("all_allergie_symptoms")
    @Expose
    private List<AllAllergieSymptom> allAllergieSymptoms = null;
    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("message")
    @Expose
    private Object message;
    @SerializedName("allergy_symptom")
    @Expose
    private AllAllergieSymptom allergySymptom;

    @SerializedName("status")
    @Expose
    private Integer status;

    public static final Creator<AddNewSymptomsResponse> CREATOR = new Creator<AddNewSymptomsResponse>() {
        @Override
        public AddNewSymptomsResponse createFromParcel(Parcel in) {
            return new AddNewSymptomsResponse(in);
        }

        @Override
        public AddNewSymptomsResponse[] newArray(int size) {
            return new AddNewSymptomsResponse[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later read onto the wrong bytes.
     */
    protected AddNewSymptomsResponse(Parcel in) {
        allergySymptom = in.readParcelable(AllAllergieSymptom.class.getClassLoader());
        allAllergieSymptoms = in.createTypedArrayList(AllAllergieSymptom.CREATOR);
        // A zero flag byte means status was null when it was written, so no int follows it.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(allergySymptom, flags);
        dest.writeTypedList(allAllergieSymptoms);
        // Example: status 200 is written as byte 1 and then int 200, while a null status is
        // written as the single byte 0.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }



    public AllAllergieSymptom getAllergySymptom() {
        return allergySymptom;
    }

    public void setAllergySymptom(AllAllergieSymptom allergySymptom) {
        this.allergySymptom = allergySymptom;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }


    public List<AllAllergieSymptom> getAllAllergieSymptoms() {
        return allAllergieSymptoms;
    }

    public void setAllAllergieSymptoms(List<AllAllergieSymptom> allAllergieSymptoms) {
        this.allAllergieSymptoms = allAllergieSymptoms;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
