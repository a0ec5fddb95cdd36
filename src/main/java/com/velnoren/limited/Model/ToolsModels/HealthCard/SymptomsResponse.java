/*
 * Carries a list of allergy symptom entries and a nullable status code, filled from JSON by Gson
 * and parcelable for passing between components. The parcel layout is the list first, then a
 * presence byte, then the status int only when status is set.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class SymptomsResponse implements Type,Parcelable {

    @SerializedName("all_allergie_symptoms")
    @Expose
    private List<AllAllergieSymptom> allAllergieSymptoms = null;

    @SerializedName("status")
    @Expose
    private Integer status;

    protected SymptomsResponse(Parcel in) {
        allAllergieSymptoms = in.createTypedArrayList(AllAllergieSymptom.CREATOR);
        // Byte 0 means writeToParcel saw a null status and wrote no int. Any other value means the
        // int follows.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    public static final Creator<SymptomsResponse> CREATOR = new Creator<SymptomsResponse>() {
        @Override
        public SymptomsResponse createFromParcel(Parcel in) {
            return new SymptomsResponse(in);
        }

        @Override
        public SymptomsResponse[] newArray(int size) {
            return new SymptomsResponse[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1 and read back as null, and an empty list stays
        // empty.
        dest.writeTypedList(allAllergieSymptoms);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }
}
